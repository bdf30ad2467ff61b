/*
 * Static helpers that open one Apache Commons Net FTPClient session per call to download a file to
 * disk, read a file into memory, delete a file or upload one. Each call gets its client from
 * getFTPClient, sets the encoding, binary type and passive mode where it transfers data, runs its
 * commands, logs out and disconnects in finally. Exceptions are caught and printed rather than
 * thrown. uploadFile reports failure as false and downloadFtpFileAsStream can return null, while
 * the other two return nothing.
 */
package com.evrirel.utils.service.impl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.Util;

public class FtpUtil {

	/**
	 * Returns the client even when connect or login fails. It is already disconnected after a
	 * negative reply and may never have connected after an exception, so a returned client does
	 * not prove a session: isConnected and getReplyCode show the outcome.
	 */
	public static FTPClient getFTPClient(String ftpHost, 
			String ftpUserName, 
			String ftpPassword,int ftpPort) {  
        FTPClient ftpClient = new FTPClient();  
        try {  
        	ftpClient = new FTPClient();  
        	ftpClient.connect(ftpHost, ftpPort);// 连接FTP服务器  
        	ftpClient.login(ftpUserName, ftpPassword);// 登陆FTP服务器  
            // The reply code from login decides success. Bad credentials show up as a non-positive
            // code here rather than as an exception.
            if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {  
                 System.out.println("未连接到FTP，用户名或密码错误。");  
                 ftpClient.disconnect();  
            } else {  
                 System.out.println("FTP连接成功。");  
            }  
        } catch (SocketException e) {  
            e.printStackTrace();  
            System.out.println("FTP的IP地址可能错误，请正确配置。");  
        } catch (IOException e) {  
            e.printStackTrace();  
            System.out.println("FTP的端口错误,请正确配置。");  
        }  
        return ftpClient;  
	} 
	
	/**
	 * Saves fileName from ftpPath as localPath plus separator plus localfileName, creating missing
	 * parent directories first. For example, localPath "/data" with localfileName "a/b.jpg" writes
	 * /data/a/b.jpg after creating /data/a.
	 */
	public static void downloadFtpFile(String ftpHost,
									   String ftpUserName,
									   String ftpPassword,
									   int ftpPort,
									   String ftpPath,
									   String localPath,
									   String fileName,
									   String localfileName){
		System.out.println("ftpUtil.downloadFtpFile");
		FTPClient ftpClient = null;
		OutputStream os = null;
        try {
        	      
        	ftpClient = getFTPClient(ftpHost, ftpUserName, ftpPassword, ftpPort);
        	ftpClient.setControlEncoding("UTF-8"); // 中文支持  
        	ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
        	ftpClient.enterLocalPassiveMode();
        	// The result of changeWorkingDirectory is not checked, so retrieveFile resolves
        	// fileName against whatever directory the session is in afterwards.
        	ftpClient.changeWorkingDirectory(ftpPath);  
        	 //先判断本地文件夹是否存在,如果不存在则创建
        	File localFile = new File(localPath+File.separatorChar+localfileName);  
        	File fileParent = localFile.getParentFile();  
            if(!fileParent.exists()){  
            	fileParent.mkdirs();  
            }  
            // createNewFile simply returns false when the file already exists, and the
            // FileOutputStream then truncates it, so an existing local file is overwritten.
            localFile.createNewFile();  
        	os = new FileOutputStream(localFile);          	
        	if (!ftpClient.retrieveFile(fileName, os)) {
        		// no such file on the server, or the transfer was refused: no empty local copy stays
        		os.close();
        		localFile.delete();
        	}
        	// Closing a FileOutputStream that is already closed does nothing. That covers the
        	// failure branch above and the close in finally, which matters on the exception paths.
        	os.close();
        	ftpClient.logout();  
           
        }catch (FileNotFoundException e) {  
            System.out.println("没有找到" + ftpPath +"文件");  
            e.printStackTrace();  
        }  
        catch (SocketException e) {  
            System.out.println("连接FTP失败.");  
            e.printStackTrace();  
        }catch (IOException e) {  
            e.printStackTrace();  
            System.out.println("文件读取错误。");  
            e.printStackTrace();
        }finally{   
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            // Runs on every exit, so the control connection is dropped whether or not logout was
            // reached.
            if(ftpClient.isConnected()){  
                try {  
                    ftpClient.disconnect();  
                } catch (IOException ioe) {  
                    ioe.printStackTrace();  
                }  
            }  
        }  
	}
	
	/**
	 * Reads ftpPath/fileName fully into memory and returns it as a ByteArrayInputStream, so the
	 * stream stays readable after finally disconnects. The first character of ftpPath is dropped:
	 * "/img/2020" with "a.jpg" requests "img/2020/a.jpg". An empty ftpPath makes substring throw,
	 * and the Throwable catch then leaves the result null.
	 */
	public static InputStream downloadFtpFileAsStream(String ftpHost, String ftpUserName, String ftpPassword, int ftpPort, String ftpPath, String fileName){
		FTPClient ftpClient = null;
		InputStream is = null;  
		try {

			ftpClient = getFTPClient(ftpHost, ftpUserName, ftpPassword, ftpPort);
			ftpClient.setBufferSize(1024);
        	ftpClient.setControlEncoding("UTF-8"); // 中文支持  
			ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
			ftpClient.enterLocalPassiveMode();
			String path = ftpPath.substring(1,ftpPath.length());
			String remoteName = path+"/"+fileName;
			is = ftpClient.retrieveFileStream(new String(remoteName.getBytes("GBK"),"ISO-8859-1"));
			// retrieveFileStream yields null when the transfer cannot start, and the method then
			// returns null.
			if (is != null) {
				// the whole file is read before the transfer's reply, which the server sends only after it
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				Util.copyStream(is, bytes);
				is.close();
				is = new ByteArrayInputStream(bytes.toByteArray());
				// Consumes the transfer's completion reply so the control connection is back in
				// step before logout.
				ftpClient.getReply();
			}
			System.out.println("下载成功");
			ftpClient.logout();

		}catch (FileNotFoundException e) {
			System.out.println("没有找到" + ftpPath +"文件");
			e.printStackTrace();
		}
		catch (SocketException e) {
			System.out.println("连接FTP失败.");
			e.printStackTrace();
		}catch (Throwable e) {
			e.printStackTrace();
			System.out.println("文件读取错误。");
			e.printStackTrace();
		}finally{
			if(ftpClient.isConnected()){
				try {
					ftpClient.disconnect();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}


		return is;
	}
	
	/**
	 * Changes into ftpPath and sends DELE for fileName. The replies of both commands go unread, so
	 * the outcome shows only in standard output and stack traces.
	 */
	public static void deleteFile(String ftpHost, String ftpUserName, 
			String ftpPassword, int ftpPort,String ftpPath,String fileName) {
		boolean flag = false;
		FTPClient ftpClient = null;
		System.out.println("开始删除文件");
		 try{   
			 ftpClient = getFTPClient(ftpHost, ftpUserName, ftpPassword, ftpPort);
			 ftpClient.changeWorkingDirectory(ftpPath);
			 ftpClient.dele(fileName);
			 ftpClient.logout();
			 flag = true;
			System.out.println("删除文件成功");
        }catch (Exception e) {  
        	System.out.println("删除文件失败");
            e.printStackTrace();
        }finally{  
            if(ftpClient.isConnected()){  
                try {  
                    ftpClient.disconnect();  
                } catch (IOException ioe) {  
                    ioe.printStackTrace();  
                }  
            }  
        }  
	}

	
		/**
		 * Returns true only when the server took the file into ftpPath and logout finished without
		 * an IOException. A negative reply after login returns false.
		 */
		public static boolean uploadFile(String ftpHost, String ftpUserName,
					 String ftpPassword, int ftpPort, String ftpPath,
					 String fileName, InputStream input) {
		boolean success = false;
		FTPClient ftpClient = null;
		try {
			int reply;
			ftpClient = getFTPClient(ftpHost, ftpUserName, ftpPassword, ftpPort);  
			// Checks the reply left by the login inside getFTPClient before any transfer settings
			// are applied.
			reply=ftpClient.getReplyCode();
			if (!FTPReply.isPositiveCompletion(reply)) {  
				ftpClient.disconnect();  
                return success;  
			}  
        	ftpClient.setControlEncoding("UTF-8"); // 中文支持  
        	ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
        	ftpClient.enterLocalPassiveMode();
        	ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
        	
			// Rebuilds ftpPath one component at a time, so "img/2020" is visited as "/img" and
			// then "/img/2020". A leading slash gives an empty first part: "/img" yields "/" and
			// then "//img". For each prefix, makeDirectory runs only when listDirectories returns
			// no entries for that path.
			String []dirArr=ftpPath.split("/");
			ftpPath="";
			
			for(int i=0;i<dirArr.length;i++){
					ftpPath+="/"+dirArr[i];
					Boolean isExsit=false;
					System.out.println(ftpPath);
					FTPFile[] dirs=ftpClient.listDirectories(ftpPath);
		            for(int j=0;j<dirs.length;j++){  
		                if(dirs[j].getName().equals(dirArr[i])){
		                }  
		                isExsit=true;
		            } 
		            if (!isExsit){
		            	ftpClient.makeDirectory(ftpPath);
		            }
			}
			// The file is stored relative to the last path built by the loop, and only there.
			boolean inPath = ftpClient.changeWorkingDirectory(ftpPath);
			// Same GBK-to-ISO-8859-1 conversion as in downloadFtpFileAsStream.
			fileName =new String( fileName.getBytes("GBK"),"iso-8859-1");
         	// Because of the short circuit, storeFile is never attempted when changing into the
         	// built path failed, and stored is then false.
         	boolean stored = inPath && ftpClient.storeFile(fileName, input);
        	// The caller's stream is closed only on this path. It stays open after an
        	// IOException.
        	input.close();  
        	ftpClient.logout();  
        	success = stored;

        } catch (IOException e) {  
            e.printStackTrace();  
        }
		finally{  
            // Disconnect errors are swallowed here, so they never change the value returned below.
            if(ftpClient.isConnected()){  
                try {  
                    ftpClient.disconnect();  
                } catch (IOException ioe) {  
                }  
            }  
        }
		return success;
	}
}
