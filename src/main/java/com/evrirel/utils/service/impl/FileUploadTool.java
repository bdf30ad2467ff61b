/*
 * Saves uploaded content to the local file system under the rootPath set in ftp.properties, and
 * reads and deletes local files. The upload overloads build a target path from rootPath, catalogue
 * and saveName and use isUnderRoot to check that its canonical form stays inside rootPath. They
 * then create the file and write it, through MultipartFile.transferTo or copyInputStreamToFile.
 * Upload failures are logged and returned as false. Several methods with FTP-style names are empty
 * and return false or null.
 */
package com.evrirel.utils.service.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.net.ftp.FTPClient;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.web.multipart.MultipartFile;

public class FileUploadTool {
	private static final Log log = LogFactory.getLog(FileUploadTool.class);

	/**
	 * Only static methods are offered, so the private constructor blocks instantiation.
	 */
	private FileUploadTool() {

	}

	/**
	 * 空实现，始终返回false
	 * 
	 * @param fileInputStream
	 *            文件流
	 * @param saveName
	 *            文件名
	 * @throws IOException
	 */
	public static boolean upload(InputStream fileInputStream, String saveName) throws IOException {
		return false;

	}

	/**
	 * 上传文件，本地服务器
	 * 
	 * @param file
	 *            文件
	 * @param saveName
	 *            文件名
	 * @param catalogue
	 *            文件夹
	 */
	public static boolean uploadByCatalogue(MultipartFile file, String saveName,
			String catalogue) {
		boolean flag = false;
		Resource resource = new ClassPathResource("/ftp.properties");
		Properties properties = null;
		log.info("本地-文件保存开始,路径："+catalogue + "/"+saveName);
		try {
			properties = PropertiesLoaderUtils.loadProperties(resource);
			String rootPath = (String) properties.get("rootPath");
			// A slash is inserted here. For example, rootPath /data, catalogue /img and saveName
			// a.jpg give /data/img/a.jpg.
			String path=rootPath+catalogue + "/"+saveName;
			File savefile=new File(path);
			// Canonical resolution rejects a catalogue or saveName whose .. segments would lead
			// outside rootPath. The resulting IOException is caught below and turns into false.
			if(!isUnderRoot(rootPath, savefile)){
				throw new IOException("文件路径超出根目录：" + path);
			}
			// Parent directories are not created in this overload, so a missing catalogue
			// directory makes createNewFile throw and the method returns false.
			if(!savefile.exists()){
				//如果不存在就创建文件
				savefile.createNewFile();
			}
			file.transferTo(savefile);
			flag=true;
			log.info("本地-文件保存成功，路径："+ path);
		} catch (IOException e) {
			log.error("本地-文件保存失败，原因：" + e.getMessage());
		}
		
		return flag;
	}

	/**
	 * 上传文件流，本地服务器
	 * 
	 * @param input
	 *            文件流
	 * @param saveName
	 *            文件名
	 * @param catalogue
	 *            文件夹
	 */
	public static boolean uploadByCatalogue(InputStream input, String saveName, String catalogue) {
		boolean flag = false;
		Resource resource = new ClassPathResource("/ftp.properties");
		Properties properties = null;
		log.info("本地-文件保存开始,路径："+catalogue + "/"+saveName);
		try {
			properties = PropertiesLoaderUtils.loadProperties(resource);
			String rootPath = (String) properties.get("rootPath");
			// No separator is inserted, unlike the MultipartFile overload, so catalogue must end
			// with a slash. For example, /data, /img/ and a.jpg give /data/img/a.jpg.
			String path=rootPath+catalogue + saveName;
			File savefile=new File(path);
			// Checks the directory and the final file separately, so neither part can resolve
			// outside rootPath.
			if(!isUnderRoot(rootPath, new File(rootPath+catalogue)) || !isUnderRoot(rootPath, savefile)){
				throw new IOException("文件路径超出根目录：" + path);
			}
			if(!savefile.exists()){
				//如果不存在就创建文件
				File pathFile=new File(rootPath+catalogue);
				if(!pathFile.exists()){
					//不存在创建文件夹
					pathFile.mkdirs();
				}
				savefile.createNewFile();
			}
			// copyInputStreamToFile closes input, so the caller must not use the stream
			// afterwards.
			copyInputStreamToFile(input, savefile);
			flag=true;
			log.info("本地-文件保存成功，路径："+ path);
		} catch (IOException e) {
			log.error("本地-文件保存失败，原因：" + e.getMessage());
		}
		
		return flag;
	}

	/**
	 * 上传上传音视频文件文件，本地服务器
	 * 
	 * @param multipartFile
	 *            文件
	 * @param saveName
	 *            文件名
	 * @param catalogue
	 *            文件夹
	 * @throws IOException
	 */
	public static boolean uploadVideosByCatalogue(MultipartFile multipartFile, String saveName,
			String catalogue) throws IOException {
		boolean flag = false;
		Resource resource = new ClassPathResource("/ftp.properties");
		Properties properties = null;
		log.info("本地-文件保存开始,路径："+catalogue + "/"+saveName);
		try {
			properties = PropertiesLoaderUtils.loadProperties(resource);
			String rootPath = (String) properties.get("rootPath");
			// Same path rule as the stream overload: catalogue must end with a separator.
			String path=rootPath+catalogue + saveName;
			File savefile=new File(path);
			if(!isUnderRoot(rootPath, new File(rootPath+catalogue)) || !isUnderRoot(rootPath, savefile)){
				throw new IOException("文件路径超出根目录：" + path);
			}
			if(!savefile.exists()){
				//如果不存在就创建文件
				File pathFile=new File(rootPath+catalogue);
				if(!pathFile.exists()){
					//不存在创建文件夹
					pathFile.mkdirs();
				}
				savefile.createNewFile();
			}
			multipartFile.transferTo(savefile);
			flag=true;
			log.info("本地-文件保存成功，路径："+ path);
		} catch (IOException e) {
			log.error("本地-文件保存失败，原因：" + e.getMessage());
		}
		
		return flag;
	}

	/**
	 * A null or empty rootPath disables the check and returns true. The trailing separator in the
	 * prefix stops sibling names from matching. For example, with root /data the path /data2/x is
	 * rejected because it does not start with /data/.
	 */
	private static boolean isUnderRoot(String rootPath, File target) throws IOException {
		if (rootPath == null || rootPath.isEmpty()) {
			return true;
		}
		String base = new File(rootPath).getCanonicalPath();
		String dest = target.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return dest.equals(base) || dest.startsWith(prefix);
	}

	/**
	 * Copies in 1 KB chunks and closes both the file and input on success and on failure.
	 * Exceptions are printed and then rethrown to the caller.
	 */
	public static void copyInputStreamToFile(InputStream input, File file) throws IOException {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			byte[] bytes = new byte[1024];
			int read=0;
			while((read = input.read(bytes)) != -1){
				out.write(bytes, 0, read);
			}
			out.close();
			input.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}finally{
			if(out != null){
				out.close();
			}
			if(input != null){
				input.close();
			}
		}
	}

	/**
	 * 空实现
	 * 
	 * @param ftpPath
	 * @param localPath
	 * @param fileName
	 * @param localfileName
	 * @throws IOException
	 */
	public static void downloadFtpFile(String ftpPath, String localPath, String fileName,
			String localfileName) throws IOException {

	}

	/**
	 * Does nothing with its arguments and always reports failure.
	 */
	public static boolean storeFile(FTPClient ftpClient, String saveName,
			InputStream fileInputStream) {
		return false;
	}

	/**
	 * 下载文件
	 * @param path
	 * @return
	 */
	public static InputStream downloadFile(String path) {
		// Returns an open FileInputStream that the caller must close, or null when the path is
		// missing or is a directory, since both raise FileNotFoundException.
		InputStream is = null;
		log.info("本地-文件下载开始,文件路径："+path);
		File file = new File(path);
		try {
			is=new FileInputStream(file);
			log.info("本地-文件下载结束,文件路径："+ path);
		} catch (FileNotFoundException e) {
			log.info("本地-文件下载失败,文件路径："+ path +"原因：" + e.getMessage());
		}
		return is;
	}

	/**
	 * 空实现，始终返回null
	 * 
	 * @param ftpPaths
	 * @throws IOException
	 */
	public static InputStream[]downloadFtpFiles(String[] ftpPaths)
			throws IOException {
		return null;
	}
	
	//删除文件
	public static void deleteFile(String path) {
		// Missing paths are skipped. File.delete removes a directory only when it is empty, and
		// its false result is not reported.
		File file=new File(path);
		if(file.exists()){
			file.delete();
		}
	}
}
