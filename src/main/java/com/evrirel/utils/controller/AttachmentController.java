/*
 * Keeps attachment files on an FTP server and their metadata records in AttachmentManager, and
 * exposes upload, list, download and delete over REST. A stored file is named by the record's iid
 * plus the extension of its original name (ename), in the folder /attachment/<emodule>/. Upload
 * writes that name, and download and delete rebuild the same path from the record alone, so iid,
 * emodule and ename must stay consistent with the file on the server. The FTP connection settings
 * and the local working folder are injected from system.properties and read on every request.
 */
package com.evrirel.utils.controller;

import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.common.ResponseData;
import com.dranolor.framework.common.WebOptUtils;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.framework.security.model.DranolorUserDetails;
import com.dranolor.framework.system.service.SysUnitManager;
import com.evrirel.common.controller.CommonController;
import com.evrirel.common.service.CommonManager;
import com.evrirel.sjcj.service.FarmhousejbxxManager;
import com.evrirel.sjcj.service.HouseholdregisterjbxxManager;
import com.evrirel.sjcj.service.NewhousingjbxxManager;
import com.evrirel.sjcj.service.VillagejbxxManager;
import com.evrirel.utils.po.Attachment;
import com.evrirel.utils.service.AttachmentManager;
import com.evrirel.utils.service.ImagesManager;
import com.evrirel.utils.service.impl.FtpUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.PropertySource;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping(value = "/attachment")
@PropertySource("classpath:system.properties")
public class AttachmentController extends BaseController {
    private static final long serialVersionUID = 1L;
    private static final Log log = LogFactory.getLog(AttachmentController.class);
    @Resource
    private AttachmentManager attachmentManager;
    @Resource
    private ImagesManager imagesManager;
    @Resource
    private CommonManager commonManager;
    @Resource
    private CommonController commonController;
    @Resource
    private VillagejbxxManager villagejbxxMag;
    @Resource
    private NewhousingjbxxManager newhousingjbxxManager;
    @Resource
    private HouseholdregisterjbxxManager householdregisterjbxxManager;
    @Resource
    private FarmhousejbxxManager farmhousejbxxMag;
    @Resource
    private SysUnitManager sysUnitManager;

    /**
     * FTP connection settings resolved from system.properties. They are public and have setters,
     * but the handlers read them directly when building each call.
     */
    @Value("${ftp.ip}")
    public String ftpip;
    @Value("${ftp.username}")
    public String ftpusername;
    @Value("${ftp.password}")
    public String ftppassword;
    @Value("${ftp.port}")
    public int ftpport;
    /**
     * Local folder where download keeps its temporary copy of the FTP file until that copy has
     * been streamed to the client.
     */
    @Value("${ftp.homepath}")
    public String homepath;
    
    
    
    public String getHomepath() {
		return homepath;
	}

	public void setHomepath(String homepath) {
		this.homepath = homepath;
	}

	public String getFtpip() {
		return ftpip;
	}

	public void setFtpip(String ftpip) {
		this.ftpip = ftpip;
	}

	public String getFtpusername() {
		return ftpusername;
	}

	public void setFtpusername(String ftpusername) {
		this.ftpusername = ftpusername;
	}

	public String getFtppassword() {
		return ftppassword;
	}

	public void setFtppassword(String ftppassword) {
		this.ftppassword = ftppassword;
	}

	public int getFtpport() {
		return ftpport;
	}

	public void setFtpport(int ftpport) {
		this.ftpport = ftpport;
	}

	/**
	 * Handles both a new upload and a replacement. The file goes to FTP first, and the record is
	 * merged only after FtpUtil.uploadFile reports success, so a failed transfer leaves the
	 * database unchanged.
	 */
	@RequestMapping(value = "/uploadfj", method = RequestMethod.POST)
    public ResponseData uploadFj(@RequestParam(value = "file") MultipartFile file, HttpServletRequest request, HttpServletResponse response) {
        DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
        String iid = request.getParameter("iid");
        String filename = request.getParameter("fileName");
        String eid = request.getParameter("eid");
        String emodoule = request.getParameter("types");
        String eorderstr = request.getParameter("eorder");
        String type1 = request.getParameter("type1");
        String saveName="";
        String hostname = ftpip;
    	String username= ftpusername;
    	String password= ftppassword;
    	String ftpPath="";
    	
    	int port= ftpport;   //FTP服务器端口
        InputStream fileInputStream = null;
		try {
			// The stream is opened before any parameter is checked, so an unreadable upload fails
			// with a message before anything is written.
			fileInputStream = file.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			return ResponseData.makeErrorMessage("附件读取失败");
		}
        
        if (StringUtils.isNotBlank(emodoule)) {
            // Normalises the module code so the folder name matches the integer stored in the
            // record. For example, " 07 " becomes "7". Non-numeric text throws
            // NumberFormatException.
            emodoule = String.valueOf(Integer.valueOf(emodoule.trim()));
        }
        // The extension is taken from the last dot onward, so "plan.v2.docx" gives ".docx". A name
        // with no dot makes substring(-1) throw, and a missing fileName throws
        // NullPointerException.
        String fileTyle = filename.substring(filename.lastIndexOf("."), filename.length());
        // The extension becomes part of the stored file name, so a separator in it would move the
        // file out of the module folder.
        if (fileTyle.contains("/") || fileTyle.contains("\\")) {
            throw new IllegalArgumentException("Invalid file name: " + filename);
        }

        ftpPath = "/attachment/"+emodoule+"/";

        File uploadDir = new File(ftpPath);
        if (!uploadDir.exists()) {
            uploadDir.mkdirs();
        }
        // 32 hex characters once the dashes are removed. On the new-record path this same value
        // becomes the record's iid, which keeps the stored name equal to iid plus extension.
        String index= UUID.randomUUID().toString().replaceAll("-","");
    	
    	saveName=index+fileTyle;
    	
        Attachment attachment = null;
        // A real iid means replacement. The file is saved under the existing iid with the new
        // file's extension, and the existing record is loaded and has only its update time
        // refreshed.
        if (iid != null && !"undefined".equals(iid)) {//修改
        	
        	// iid becomes part of the stored file name, so separators are rejected for the same
        	// reason as in the extension.
        	if (iid.contains("/") || iid.contains("\\")) {
        		throw new IllegalArgumentException("Invalid iid: " + iid);
        	}
        	saveName=iid+fileTyle;
        	
        	if (!FtpUtil.uploadFile(hostname, username, password, port, ftpPath, saveName, fileInputStream)) {
        		return ResponseData.makeErrorMessage("附件上传失败");
        	}
        	
            attachment = attachmentManager.getObjectById(iid);
            attachment.setUpdateTime(new Date());
         } else {//新增
        	if (!FtpUtil.uploadFile(hostname, username, password, port, ftpPath, saveName, fileInputStream)) {
        		return ResponseData.makeErrorMessage("附件上传失败");
        	}
        	attachment = new Attachment();
            attachment.setIid(index);
            attachment.setUserCode(loginUser.getUserCode());
            attachment.setUnitCode(loginUser.getCurrentUnitCode());
            attachment.setUserName(loginUser.getUserInfo().getString("userName"));
            attachment.setCreateTime(new Date());
            attachment.setUpdateTime(new Date());
        }
        // Each optional field is overwritten only when the request supplies it. On replacement,
        // omitted values keep what the record already had.
        if (StringUtils.isNotBlank(eid)) {
            attachment.setEid(eid);
        }
        if (StringUtils.isNotBlank(emodoule)) {
            attachment.setEmodule(Integer.valueOf(emodoule));
        }
        if (StringUtils.isNotBlank(eorderstr)) {
            attachment.setEorder(Integer.valueOf(eorderstr));
        }
        if (StringUtils.isNotBlank(type1)) {
            attachment.setType1(type1);
        }
        attachment.setEname(filename);//文件名称
        // Assigns the next free position when no usable order is given. It takes the highest
        // eorder among records sharing this eid and module and adds one, so existing orders 1 and
        // 3 give 4, and an empty group gives 1. On replacement the record's own order is part of
        // that search.
        if (attachment.getEorder() == null||attachment.getEorder()<1) {//排序

        	Integer ordernum = 0;
        	Map<String, Object> searchColumn = new HashMap();
            searchColumn.put("eid", eid);
            searchColumn.put("emodule", emodoule);
            
            List<Attachment> attachmentList = attachmentManager.listObjects(searchColumn);
            if(attachmentList!=null && attachmentList.size()>0){
            	List<Integer> list = new ArrayList<Integer>(); 
            	for(Attachment att : attachmentList){
            		list.add(att.getEorder());
            	}
            	ordernum = Collections.max(list)+1;
            }else{
            	ordernum = 1;
            }
           
            attachment.setEorder(ordernum);
        }

        // mergeObject covers both branches: an insert for a new Attachment and an update for one
        // loaded by id.
        attachmentManager.mergeObject(attachment);
        return ResponseData.makeSuccessResponse();
    }

    /**
     * GET 方式请求的get方法
     */
    @RequestMapping(value = "/getAttachments/{emodule}/{eid}", method = RequestMethod.GET)
    public ResponseData getAttachments(@PathVariable Integer emodule,@PathVariable String eid,  HttpServletRequest request, HttpServletResponse response) {
    	// Lists every record for one module and owning entity. The JSON key fjlist is what callers
    	// read.
    	Map<String, Object> searchColumn = new HashMap();
        searchColumn.put("emodule", emodule);
        searchColumn.put("eid", eid);
        List<Attachment> attachmentList = attachmentManager.listObjects(searchColumn);
        JSONObject obj = new JSONObject();
        obj.put("fjlist", attachmentList);
        return ResponseData.makeResponseData(obj);
    }


    /**
     * 下载附件
     *
     * @param iid
     */
    @RequestMapping(value = "/downloadFJ/{iid}", method = RequestMethod.GET)
    public String downloadFj(@PathVariable String iid, HttpServletRequest request, HttpServletResponse response) {
        // The stored file name is rebuilt from the record in the same way uploadFj built it, so it
        // depends on ename still carrying the extension used at upload.
        Attachment attachment = attachmentManager.getObjectById(iid);
        String saveName="";
    	String ftpPath="";
    	
    	Integer emodule = attachment.getEmodule();
        ftpPath = "/attachment/"+emodule+"/";
        String fileName=attachment.getEname();
        String fileTyle = fileName.substring(fileName.lastIndexOf("."), fileName.length());
        saveName = iid+fileTyle;
        String localpath=homepath;
        // a local copy of its own for each download, as another download may be reading or deleting one
        String localName=UUID.randomUUID()+"-"+saveName;
        File file=new File(localpath+"/"+localName);
        // With a fresh UUID prefix the file normally does not exist yet, so the FTP fetch runs on
        // every request.
        if(!file.exists()){
        	FtpUtil.downloadFtpFile(ftpip, ftpusername, ftppassword, ftpport, ftpPath, localpath, saveName, localName);
        }
        
            int len = -1;
            OutputStream toClient = null;
            FileInputStream is = null;
            try {
                // The original name is URL-encoded as UTF-8 for the header. URLEncoder turns
                // spaces into '+'.
                response.addHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(attachment.getEname(), "utf-8"));
                toClient = new BufferedOutputStream(response.getOutputStream());
                // The content type is fixed for every attachment, whatever its real extension.
                response.setContentType("application/vnd.ms-excel;charset=utf-8");
		    	is=new FileInputStream(file);
		    	
		    	// Copies in 1024-byte chunks and flushes after each one, so the client starts
		    	// receiving data before the whole file is read.
		    	byte[] buffer = new byte[1024];
		        while ((len = is.read(buffer)) != -1) {
		            toClient.write(buffer, 0, len);
		            toClient.flush();
		        }
		        if(is!=null){
		        	is.close();
		        }
                
                if (toClient != null) {
                    toClient.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while writing the response is rethrown unchecked with the stored
                // name. The finally block still runs first and removes the temporary copy.
                throw new IllegalStateException("Attachment download failed: " + saveName, e);
            }finally{
            	if (is != null) {
            		try {
            			is.close();
            		} catch (IOException e) {
            			e.printStackTrace();
            		}
            	}
            	// The temporary copy is deleted whether or not streaming succeeded, so homepath
            	// does not keep one file per download.
            	File tempFile =new File(localpath+"/"+localName);
                if (tempFile.exists()) {
                    tempFile.delete();
                    System.out.println("删除文件成功!path="+localpath+"/"+localName);
                }
            }

        // The body has already been written to the servlet output stream, so there is nothing to
        // return.
        return null;
    }
    

    /**
     * 删除单个附件
     *
     * @param iid
     */
    @RequestMapping(value = "{iid}", method = RequestMethod.DELETE)
    public ResponseData deleteAttachment(@PathVariable String iid) {
        // Deletes the record first, then the FTP file at the path rebuilt from that record. The
        // path is computed before the delete, while the record is still available.
        Attachment attachment = attachmentManager.getObjectById(iid);
        
        String saveName="";
        String hostname = ftpip;
    	String username= ftpusername;
    	String password= ftppassword;
    	String ftpPath="";
    	
    	int port= ftpport;   //FTP服务器端口
    	Integer emodule = attachment.getEmodule();
        ftpPath = "/attachment/"+emodule+"/";
        String fileName=attachment.getEname();
        String fileTyle = fileName.substring(fileName.lastIndexOf("."), fileName.length());
        saveName = iid+fileTyle;
        
        boolean isOk = true;
        String msg = "";
        // An exception from either call is reported as isOk false with the exception's message,
        // rather than as an HTTP error.
        try {
            attachmentManager.deleteObjectById(iid);
            //删除附件
            FtpUtil.deleteFile(hostname, username, password, port, ftpPath, saveName);
        } catch (Exception e) {
            isOk = false;
            e.printStackTrace();
            msg = e.getMessage();
        }
        JSONObject obj = new JSONObject();
        obj.put("isOk", isOk);
        obj.put("msg", msg);
        return ResponseData.makeResponseData(obj);
    }

}
