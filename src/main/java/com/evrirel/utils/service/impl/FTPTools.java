/*
 * Static helpers that move files between this process and an FTP server whose host, port and login
 * come from the classpath file ftp.properties. Each operation creates its own FTPClient and opens
 * it through connect, which configures the client and logs in. It then works relative to the
 * server's working directory and calls disconnect when done. Uploads end in storeFile. Downloads
 * either buffer the whole remote file in memory or cache it as a local file that is reused on
 * later calls and deleted when a retrieval fails. Most failures are logged and reported as false
 * or null rather than thrown.
 */
package com.evrirel.utils.service.impl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.io.Util;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

public class FTPTools {
	private static final Log log = LogFactory.getLog(FTPTools.class);
	
	/**
	 * Only static methods are offered, so the private constructor blocks instantiation.
	 */
	private FTPTools() {

	}
	
	/**
	 * 连接ftp
	 * @param ftpClient
	 * @return
	 */
	public static Boolean connect(FTPClient ftpClient) {
		// The result becomes true only after a successful login. Every failure path leaves it
		// false.
		boolean isConnect = false;
		try {
			
			// The properties are reloaded on every call. A missing or non-numeric connect.port
			// makes parseInt throw NumberFormatException, which the IOException catch below does
			// not handle.
			Resource resource = new ClassPathResource("/ftp.properties");
			Properties properties = PropertiesLoaderUtils.loadProperties(resource);
			String hostname = (String) properties.get("connect.hostname");
			int port = Integer.parseInt((String) properties.get("connect.port"));
			String username = (String) properties.get("connect.username");
			String password = (String) properties.get("connect.password");
			
			// The control encoding is set before connect so that commands and file names on the
			// control channel use UTF-8.
			ftpClient.setControlEncoding("UTF-8");
			ftpClient.connect(hostname, port);
			// Passive mode only records that later data transfers open from the client side. It
			// must be set before any transfer.
			ftpClient.enterLocalPassiveMode();
			ftpClient.setBufferSize(1024 * 1024);
			if (ftpClient.login(username, password)) {
				log.info("连接ftp成功");
				// Binary type is set after login so transfers are byte-for-byte, without ASCII
				// line-ending conversion.
				ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
				isConnect = true;
			}else{
				log.error("连接ftp失败，可能用户名或密码错误");
				try {
					// A rejected login still leaves the socket open, so it is closed here.
					disconnect(ftpClient);
				} catch (Exception e2) {
					log.error("ftpClient关闭失败");
					e2.printStackTrace();
				}
			}
		} catch (IOException e) {
			log.error("连接失败，可能ip或端口错误");
			try {
				// Reached when loading the properties, connecting or logging in throws an
				// IOException. The half-open client is closed before returning false.
				disconnect(ftpClient);
			} catch (Exception e1) {
				log.error("ftpClient关闭失败");
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		return isConnect;
	}

	/**
	 * 关闭ftp
	 * @param ftpClient
	 */
	public static void disconnect(FTPClient ftpClient) {
		// Does nothing for null or an unconnected client, so callers can call it after any outcome
		// of connect.
		if (null != ftpClient && ftpClient.isConnected()) {
			try {
				ftpClient.disconnect();
				log.error("已关闭连接");
			} catch (IOException e) {
				log.error("没有关闭连接");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 上传文件
	 * @param fileInputStream
	 * @param saveName
	 * @return
	 */
	public static boolean upload(InputStream fileInputStream, String saveName) {
		boolean flag = false;
		FTPClient ftpClient = new FTPClient();
		boolean isConnect = connect(ftpClient);
		// storeFile is skipped when connect fails. fileInputStream is never closed in this method,
		// so the caller keeps ownership of it.
		if (isConnect && storeFile(ftpClient, saveName, fileInputStream)) {
			flag = true;
			disconnect(ftpClient);
		}
		return flag;
	}

	/**
	 * 上传文件和创建文件夹
	 * @param fileInputStream
	 * @param saveName
	 * @param catalogue
	 * @throws IOException 
	 */
	public static boolean uploadByCatalogue(InputStream fileInputStream, String saveName,
			String catalogue) throws IOException {
		boolean flag = false;
		FTPClient ftpClient = new FTPClient();
		try {
			if (connect(ftpClient)) {
				log.error("文件上传开始-地址："+catalogue+"/"+saveName);
				// 目录集合
				String[] dirArr = catalogue.split("/");
				catalogue = "";
				// 遍历目录
				for (int i = 0; i < dirArr.length; i++) {
					catalogue += "/" + dirArr[i];
					Boolean isExsit = false;
					FTPFile[] dirs = ftpClient.listDirectories(catalogue);
					for (int j = 0; j < dirs.length; j++) {
						if (dirs[j].getName().equals(dirArr[i])) {
						}
						isExsit = true;
					}
					if (!isExsit) {
						ftpClient.makeDirectory(catalogue);
					}
				}
				// storeFile writes relative to the working directory, so the file lands in
				// catalogue only if this change succeeds. Otherwise nothing is stored and the
				// method returns false.
				boolean inCatalogue = ftpClient.changeWorkingDirectory(catalogue);
				if (inCatalogue && storeFile(ftpClient, saveName, fileInputStream)) {
					flag = true;
					log.error("文件上传成功-地址："+catalogue+"/"+saveName);
				}
				disconnect(ftpClient);
			}
		} catch (IOException e) {
			log.error("工作目录不存在");
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 下载文件
	 * @param ftpPath
	 * @return 文件流，失败时为null
	 */
	public static InputStream downloadFtpFile(String ftpPath)  {
		// 创建客户端
		FTPClient ftpClient = new FTPClient();
		InputStream is = null;
		// Strips the local root prefix d:/ftpRoot so a stored local path becomes a server path.
		// For example, d:/ftpRoot/img/a.jpg becomes /img/a.jpg, and after the substring below it
		// becomes img/a.jpg, relative to the login directory.
		ftpPath=ftpPath.replaceAll("d:/ftpRoot", "");
		log.error("文件下载开始,文件路径："+ftpPath);
		try {
			if (connect(ftpClient)) {
				// Drops the leading slash. An empty ftpPath makes substring throw, which falls
				// into the Exception catch, and the method returns null.
				String path=ftpPath.substring(1,ftpPath.length());
				is=ftpClient.retrieveFileStream(path);
				if (is != null) {
					// read in full before the disconnect below, which ends the transfer
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					// Holds the whole file in memory, so very large files cost their full size in
					// heap.
					Util.copyStream(is, bytes);
					is.close();
					is = new ByteArrayInputStream(bytes.toByteArray());
				}
				// On a ByteArrayInputStream, available() is the number of bytes left, so this
				// tells an empty remote file apart from one with content. An empty file still
				// returns a non-null empty stream.
				if(is!=null&&is.available()>0){
					log.error("文件下载成功,文件路径："+ftpPath);
				}else {
					log.error("文件下载失败,获取空文件!!!!，文件路径："+ftpPath);
				}
				// 关闭
				disconnect(ftpClient);
			}
		} catch(FileNotFoundException e){
			log.error("没有找到" + ftpPath +"文件");
			e.printStackTrace();
		} catch(SocketException e){
			log.error("连接FTP失败.");
			e.printStackTrace();
		}catch (Exception e) {
			log.error("文件读取错误。");
		} catch (Throwable e) {
			e.printStackTrace();
			log.error("文件读取错误。");
			e.printStackTrace();
		}
		// Null when the connection fails, the server returns no stream, or an exception occurs
		// before a stream is assigned.
		return is;
	}
	/**
	 * Caches the remote file at localPath/fileName, downloading it only when that local file is
	 * absent, then reads the local file into a byte array. The result is an empty array for an
	 * empty file, or null if the local file cannot be opened.
	 */
	public static byte[] downloadFtpFile(String ftpPath, String localPath, String fileName) {
		byte[] fj=null;
		File file = new File(localPath + "/" + fileName);
		if(!file.exists()){
			OutputStream os = null;
			boolean retrieved = false;
			try {
				FTPClient ftpClient = new FTPClient();
				if (connect(ftpClient)) {
					// 切换到远程目录
					ftpClient.changeWorkingDirectory(ftpPath);
					// 如果不存在就创建文件夹
					File fileParent = file.getParentFile();
					// The parent always exists in the path because a slash is inserted above.
					// Missing local directories are created before the file.
					if (!fileParent.exists()) {
						fileParent.mkdirs();
					}
					file.createNewFile();
					os = new FileOutputStream(file);
					retrieved = ftpClient.retrieveFile(fileName, os);
					// 关闭
					disconnect(ftpClient);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Also true when connect failed, so a local file is never left behind that would
				// be mistaken for a cached copy.
				if (!retrieved) {
					// 未取到文件时不留空文件，下次重新下载
					file.delete();
				}
			}
		}
			FileInputStream is = null;
			ByteArrayOutputStream outStream = null;
			try {
				is = new FileInputStream(file);
				int num=is.available();
				byte[] buffer = new byte[is.available()];
				outStream=new ByteArrayOutputStream();
				int len = -1;
				// An empty file skips the read loop, so toByteArray returns an empty array.
				if(num > 0){
					int tempi = 0;
					while((len=is.read(buffer)) != -1){
						if(num < tempi){
							break;
						}
						outStream.write(buffer, 0, len);
						tempi++;
					}
				}
				fj=outStream.toByteArray();
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if(is != null){
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(outStream != null){
					try {
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		return fj;
	}

	/**
	 * 下载文件至本地
	 * @param ftpPath 远程服务器地址或者远程文件地址
	 * @param localPath 保存地址（本地），ftpPath远程文件地址时，地址+文件名；
	 * @param fileName 文件名 或者空
	 */
	public static boolean downFtpFileToLocal(String ftpPath, String localPath, String fileName) {
		// True when the local file already exists or the retrieval succeeds.
		boolean rlt=false;
		// fileName is appended with no separator, so localPath must end with a slash. For example,
		// /data/ plus a.jpg gives /data/a.jpg.
		if(StringUtils.isNotBlank(fileName))
			localPath+=fileName;
		File file = new File(localPath);
		if(!file.exists()){
			OutputStream os = null;
			try {
				FTPClient ftpClient = new FTPClient();
				if (connect(ftpClient)) {
					// 如果不存在就创建文件夹
					File fileParent = file.getParentFile();
					if (!fileParent.exists()) {
						fileParent.mkdirs();
					}
					file.createNewFile();
					String tmpath=ftpPath;
					// 切换到远程目录
					if(StringUtils.isBlank(fileName)){
						// Splits a full remote path into directory and name. For example,
						// img/2/a.jpg gives fileName a.jpg and tmpath img/2/.
						String[] ss=tmpath.split("/");
						fileName = ss[ss.length-1];
						tmpath=tmpath.replace(fileName, "");
					}
					ftpClient.changeWorkingDirectory(tmpath);
					
					os = new FileOutputStream(file);
					rlt=ftpClient.retrieveFile(fileName, os);
					// 关闭
					disconnect(ftpClient);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (!rlt) {
					// 未取到文件时不留空文件，下次重新下载
					file.delete();
				}
			}
		}else{
			// An existing local file counts as success without contacting the server and without
			// checking its size.
			rlt=true;
		}
		return rlt;
	}

	/**
	 * Changes into ftpPath and sends DELE for fileName relative to it. Every exception is logged
	 * and swallowed, so the caller learns nothing about the outcome.
	 */
	public static void deleteFile(String ftpPath, String fileName) throws IOException {
		boolean flag = false;
		log.error("开始删除文件");
		FTPClient ftpClient = new FTPClient();
		try {
			if (connect(ftpClient)) {
				ftpClient.changeWorkingDirectory(ftpPath);
				ftpClient.dele(fileName);
				flag = true;
				log.error("删除文件成功");
				disconnect(ftpClient);
			}
		} catch (Exception e) {
			log.error("删除文件失败");
			e.printStackTrace();
		}
	}

	/**
	 * 将流保存到ftp当前工作目录
	 * @param ftpClient
	 * @param saveName
	 * @param fileInputStream
	 * @return
	 */
	public static boolean storeFile(FTPClient ftpClient, String saveName,
			InputStream fileInputStream) {
		// False covers both a negative server reply and an IOException. The name is resolved
		// against the current working directory, and the stream is not closed here.
		boolean flag = false;
		try {
			if (ftpClient.storeFile(saveName, fileInputStream)) {
				flag = true;
				log.error("上传成功!");
			}
		} catch (IOException e) {
			log.error("上传失败");
			e.printStackTrace();
		}
		return flag;
	}
}
