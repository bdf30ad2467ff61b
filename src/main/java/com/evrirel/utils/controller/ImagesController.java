/*
 * Stores image attachments as database records with their file bodies on an FTP server, and serves
 * them back. Each record is tied to a module number (emodule) and an owning record id (eid) and
 * ordered by eorder. Its file lives at /images/{emodule}/{year}/{month}/{iid}{extension}, with
 * year and month taken from the create time. Uploads merge the record first so its iid exists
 * before the file is named and sent. Readers rebuild the same path, keep a local copy under
 * homepath and fill efj with the bytes. Listing limits rows to the caller's user codes and adds a
 * description built from related records.
 */
package com.evrirel.utils.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.common.JsonResultUtils;
import com.dranolor.framework.common.ResponseData;
import com.dranolor.framework.common.ResponseMapData;
import com.dranolor.framework.common.WebOptUtils;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.framework.security.model.DranolorUserDetails;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.framework.system.service.SysUnitManager;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.common.controller.CommonController;
import com.evrirel.common.po.FilterUtil;
import com.evrirel.common.service.CommonManager;
import com.evrirel.sjcj.po.Farmhousejbxx;
import com.evrirel.sjcj.po.Householdregisterjbxx;
import com.evrirel.sjcj.po.Newhousingjbxx;
import com.evrirel.sjcj.po.Villagejbxx;
import com.evrirel.sjcj.service.FarmhousejbxxManager;
import com.evrirel.sjcj.service.HouseholdregisterjbxxManager;
import com.evrirel.sjcj.service.NewhousingjbxxManager;
import com.evrirel.sjcj.service.VillagejbxxManager;
import com.evrirel.utils.po.Images;
import com.evrirel.utils.service.ImagesManager;
import com.evrirel.utils.service.impl.FtpUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.disk.DiskFileItem;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.PropertySource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.multipart.commons.CommonsMultipartFile;

@RestController
@RequestMapping("/utils/images")
@PropertySource(value = { "classpath:system.properties" })
public class ImagesController extends BaseController {
	private static final Log log = LogFactory.getLog(ImagesController.class);
	private static final long serialVersionUID = 1L;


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
	// FTP connection settings are read from system.properties through the @PropertySource on the
	// class, and every FTP call in this controller uses them.
	@Value("${ftp.ip}")
	public String ftpip;
	@Value("${ftp.username}")
	public String ftpusername;
	@Value("${ftp.password}")
	public String ftppassword;
	@Value("${ftp.port}")
	public int ftpport;
	// Local directory for files fetched from FTP; a file found here is read directly and not
	// downloaded again.
	@Value("${ftp.homepath}")
	public String homepath;

	public String getFtpip() {
		return ftpip;
	}

	public void setFtpip(String ftpip) {
		this.ftpip = ftpip;
	}

	public String getHomepath() {
		return homepath;
	}

	public void setHomepath(String homepath) {
		this.homepath = homepath;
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
	 * 保存
	 *
	 * @param file
	 * @param request
	 * @param response
	 * @Title: saveAttachmentsB
	 */
	@RequestMapping(value = "/saveAttachmentsB", method = RequestMethod.POST)
	public void saveAttachmentsB(@RequestParam(value = "file", required = false) MultipartFile file,
			HttpServletRequest request, HttpServletResponse response) {

		// The current user supplies the user code, user name and unit code stored on the new
		// record.
		DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
		String typestr = request.getParameter("type");
		String ridstr = request.getParameter("rid");
		String orderNumberstr = request.getParameter("orderNumber");
		String filename = request.getParameter("filename");
		String eremark = request.getParameter("eremark");
		JSONArray arr = null;
		// Both type and rid must be present; if either is blank nothing is stored, yet the success
		// JSON at the end is still written.
		if (StringUtils.isNoneBlank(typestr) && StringUtils.isNoneBlank(ridstr)) {
			// Long.valueOf throws NumberFormatException for a non-numeric type before any query or
			// save.
			Long type = Long.valueOf(typestr);
			// Without an explicit order, the next one is the highest eorder for the same emodule
			// and eid plus one: with eorders 1, 2 and 5 the new image gets 6.
			if (StringUtils.isBlank(orderNumberstr)) {
				String sql = "select max(eorder)+1 eorder from images ";
				List<FilterUtil> flist = new ArrayList<FilterUtil>();
				flist.add(new FilterUtil("emodule", typestr, "=", "long"));
				flist.add(new FilterUtil("eid", ridstr, "=", null));
				arr = commonManager.listObjectsBySqlAsJson(sql, null, flist, null);
				// An aggregate query with no grouping returns exactly one row; with no matching
				// images max is null, so eorder is null and numbering starts at "1".
				if (arr.getJSONObject(0).get("eorder") != null) {
					JSONObject o = arr.getJSONObject(0);
					orderNumberstr = o.getString("eorder");
				} else {
					orderNumberstr = "1";
				}
			}
			Long ordernum = Long.valueOf(orderNumberstr);
			Images image = new Images();
			// The file check comes after the order lookup, so an empty upload costs one query but
			// stores nothing.
			if (file == null || file.isEmpty()) {
				JsonResultUtils.writeErrorMessageJson("上传的文件不存在，请重新上传", response);
				return;
			}

			byte[] fj = null;
			try {
				fj = file.getBytes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			image.setEmodule(Long.valueOf(typestr));
			image.setEid(ridstr);
			image.setEorder(ordernum);
			image.setEname(filename);
			image.setUserCode(loginUser.getUserCode());
			image.setUserName(loginUser.getUserInfo().getString("userName"));
			image.setUnitCode(loginUser.getCurrentUnitCode());
			image.setCreatetime(new Date());
			image.setUpdatetime(new Date());
			image.setEremark(eremark);
			// The merge must run before uploadEfj, because the FTP file name is built from
			// getIid().
			imagesManager.mergeObject(image);
			System.out.println(image.getIid());
			// efj is set only after the merge and is the content that uploadEfj streams to FTP.
			image.setEfj(fj);
			// If the upload fails, uploadEfj throws, so the success JSON is not written, while the
			// record merged above is kept.
			uploadEfj(image);
		}
		JsonResultUtils.writeSuccessJson(response);
	}

	@ResponseBody
	@RequestMapping(value="/uploadFile")
	public ResponseData uploadFile(HttpServletRequest request, HttpServletResponse response) {
		try {
			DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
			String typestr = request.getParameter("type");
			String ridstr = request.getParameter("rid");
			String orderNumberstr = request.getParameter("orderNumber");
			String type1 = request.getParameter("type1");
			String eremark = request.getParameter("eremark");

			// A request that is not multipart fails this cast, and the outer catch turns the
			// ClassCastException into the "失败" error.
			MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) request;
			MultipartFile multipartFile = multipartRequest.getFile("src");

			JSONArray arr = null;
			if (StringUtils.isNoneBlank(typestr) && StringUtils.isNoneBlank(ridstr)) {
				if (StringUtils.isBlank(orderNumberstr)) {
					String sql = "select max(eorder)+1 eorder from images ";
					List<FilterUtil> flist = new ArrayList<FilterUtil>();
					flist.add(new FilterUtil("emodule", typestr, "=", "long"));
					flist.add(new FilterUtil("eid", ridstr, "=", null));
					arr = commonManager.listObjectsBySqlAsJson(sql, null, flist, null);
					if (arr.getJSONObject(0).get("eorder") != null) {
						JSONObject o = arr.getJSONObject(0);
						orderNumberstr = o.getString("eorder");
					} else {
						orderNumberstr = "1";
					}
				}
				Long ordernum = Long.valueOf(orderNumberstr);
				Images image = new Images();
				if (multipartFile == null || multipartFile.isEmpty()) {
					return ResponseData.makeErrorMessage("上传的文件不存在，请重新上传");
				}

				byte[] fj = null;
				try {
					fj = multipartFile.getBytes();
				} catch (IOException e) {
					e.printStackTrace();
				}
				image.setEmodule(Long.valueOf(typestr));
				image.setEid(ridstr);
				image.setEorder(ordernum);
				image.setType1(type1);
				// The original file name is read from the commons-fileupload item, so this cast
				// only works when the commons multipart resolver produced the file.
				String ename = ((DiskFileItem) ((CommonsMultipartFile) multipartFile).getFileItem()).getName();
				// The extension is checked before the merge, so an extension rejected by
				// fileExtension stores no record.
				String fileTyle = fileExtension(ename);
				image.setEname(ename);
				image.setUserCode(loginUser.getUserCode());
				image.setUserName(loginUser.getUserInfo().getString("userName"));
				image.setUnitCode(loginUser.getCurrentUnitCode());
				image.setCreatetime(new Date());
				image.setUpdatetime(new Date());
				image.setEremark(eremark);
				imagesManager.mergeObject(image);
				//上传文件
				String filename = image.getEname();
				String saveName = "";
				String hostname = ftpip; // ftp服务器
				String username = ftpusername; // 用户名
				String password = ftppassword; // 密码
				String ftpPath = ""; // FTP服务器上文件的位置
				int port = ftpport;
				InputStream fileInputStream = null;
				try {
					fileInputStream = multipartFile.getInputStream();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH) + 1;
				// The path uses the current year and month, which match the createtime set just
				// above, so readers that rebuild the path from createtime find the file.
				ftpPath = "/images/" + image.getEmodule() + "/" + year + "/" + month + "/";
				// For iid "abc" and file name "house.jpg" the stored name is "abc.jpg".
				saveName = image.getIid() + fileTyle;
				// A false result returns an error, but the record merged above remains.
				if (!FtpUtil.uploadFile(hostname, username, password, port, ftpPath, saveName, fileInputStream)) {
					return ResponseData.makeErrorMessage("失败");
				}
			}
		}catch (Exception e){
			return ResponseData.makeErrorMessage("失败");
		}
		return ResponseData.makeSuccessResponse();
	}

	/**
	 * 通过模块和编号获得图片列表
	 *
	 * @param emodule
	 * @param eid
	 * @param request
	 * @param response
	 * @return
	 * @Title: getAttachmentsBTY
	 */
	@RequestMapping(value = "/getAttachmentsBTY/{emodule}/{eid}", method = RequestMethod.GET)
	public ResponseData getAttachmentsBTY(@PathVariable Long emodule, @PathVariable String eid,
			HttpServletRequest request, HttpServletResponse response) {
		List<Images> images = getImagesByModuleAndId(emodule, eid);
		ResponseMapData resData = new ResponseMapData();
		resData.addResponseData("fjList", images);
		return resData;
	}

	// Lists the records for one emodule and eid in ascending eorder and loads each file body into
	// efj, from the local copy or else from FTP first.
	public List<Images> getImagesByModuleAndId(Long emodule, String eid) {
		Map<String, Object> searchColumn = new HashMap<String, Object>();
		searchColumn.put("emodule", emodule);
		searchColumn.put("eid", eid);
		searchColumn.put("sort", "eorder");
		searchColumn.put("order", "asc");
		List<Images> list = imagesManager.listObjects(searchColumn);
		String iid = "";
		String saveName = "";
		String fileTyle = "";
		String filename = "";
		String ftpPath = "";
		String localpath = homepath;
		if (list != null && list.size() > 0) {
			for (Images image : list) {
				filename = image.getEname();
				Date date = image.getCreatetime();
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH) + 1;
				ftpPath = "/images/" + image.getEmodule() + "/" + year + "/" + month + "/";
				fileTyle = fileExtension(filename);
				iid = image.getIid();
				saveName = iid + fileTyle;
				// The local copy is named only iid plus extension, without the module and date
				// folders used on FTP.
				File file = new File(localpath + "/" + saveName);
				// The download writes into localpath under the same saveName, so the File object
				// above then points at the fetched copy.
				if (!file.exists()) {
					// 到FTP服务器取数据
					FtpUtil.downloadFtpFile(ftpip, ftpusername, ftppassword, ftpport, ftpPath, localpath, saveName,
							saveName);
				}
				// If the file is still missing, FileInputStream throws FileNotFoundException,
				// which is caught here; that image is returned with efj unset and the loop moves
				// on.
				try {
					FileInputStream is = new FileInputStream(file);
					// The buffer is at least one byte, because a zero-length buffer makes read
					// return 0 instead of -1 and the loop would never end; an empty file gives a
					// 1-byte buffer.
					byte[] buffer = new byte[Math.max(is.available(), 1)];
					ByteArrayOutputStream outStream = new ByteArrayOutputStream();
					int len = -1;
					while ((len = is.read(buffer)) != -1) {
						outStream.write(buffer, 0, len);
					}
					outStream.close();
					is.close();
					image.setEfj(outStream.toByteArray());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * 通过iid下载
	 *
	 * @param iid
	 * @param request
	 * @param response
	 * @return
	 * @Title: downloadTY
	 */
	@RequestMapping(value = "/downloadTY/{iid}", method = RequestMethod.GET)
	public String downloadTY(@PathVariable String iid, HttpServletRequest request, HttpServletResponse response) {
		// Streams the file straight from FTP to the client and does not use or fill the local
		// copy.
		Images images = imagesManager.getObjectById(iid);
		String ftpPath = "";
		Date date = images.getCreatetime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		ftpPath = "/images/" + images.getEmodule() + "/" + year + "/" + month + "/";
		String filename = images.getEname();
		String fileTyle = fileExtension(filename);
		String saveName = iid + fileTyle;
		InputStream in = FtpUtil.downloadFtpFileAsStream(ftpip, ftpusername, ftppassword, ftpport, ftpPath, saveName);
		// Copies in 1 MiB chunks and flushes after each one.
		byte[] buff = new byte[1024 * 1024];
		int len = 0;
		// reset clears headers or body already buffered on the response before the attachment
		// headers are set.
		response.reset();
		try {
			// The download name is URL-encoded as UTF-8, and a null ename becomes an empty name.
			response.addHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(StringUtils.defaultString(images.getEname()), "utf-8"));
			OutputStream toClient = new BufferedOutputStream(response.getOutputStream());
			response.setContentType("application/vnd.ms-excel;charset=utf-8");

			while ((len = in.read(buff)) != -1) {
				toClient.write(buff, 0, len);
				toClient.flush();
			}
			if (in != null)
				in.close();
			if (toClient != null)
				toClient.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The body has already been written to the response, so there is nothing to return.
		return null;
	}

	@GetMapping
	public ResponseData list(String[] field, PageDesc pageDesc, HttpServletRequest request,
							 HttpServletResponse response) {

		// Request parameters become the search map, and the userCode filter limits rows to the
		// caller and the users below them.
		Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);
		String[] usercodes = commonController.getSelfAndChildUserCodeArray(null, request);
		searchColumn.put("userCode", usercodes);
		JSONArray jsonArr = imagesManager.listObjectsAsJson(searchColumn, pageDesc);
		String fslog = "";
		Map<String,Object> properties = new HashMap<String, Object>();
		// Each row gets an fslog description chosen by its module; rows whose module is neither 1
		// nor 2 get an empty string.
		for(int i=0;i<jsonArr.size();i++) {
			fslog = "";
			JSONObject obj = jsonArr.getJSONObject(i);
			// Appending "" turns a numeric emodule into a string for the comparisons below; a
			// missing emodule becomes "null" and matches neither branch.
			String emodule = obj.get("emodule") + "";
			String eid = (String)obj.get("eid");
			// Module 1 combines the unit name of the village's district, the administrative
			// village and the household head's name.
			if(emodule.equals("1")) {
				String un = "";
				Farmhousejbxx farmhousejbxx = farmhousejbxxMag.getObjectById(eid);
				if(farmhousejbxx!=null) {
					if(farmhousejbxx.getVid()!=null&&!"".equals(farmhousejbxx.getVid())) {
					// One properties map is reused for every lookup, so it is cleared before each
					// new set of criteria.
					properties.clear();
					properties.put("vid", farmhousejbxx.getVid());
					Villagejbxx villagejbxx = villagejbxxMag.getObjectByProperties(properties);
					String districtcode = villagejbxx.getDistrictcode();
					if (districtcode != null && !"".equals(districtcode)) {
						UnitInfo uf = sysUnitManager.getObjectById(districtcode);
						if (uf.getUnitName() != null) {
							un = uf.getUnitName();
						}
					}
					fslog = un + villagejbxx.getAdministrativevillage();
					}
				}
				// The household head lookup, with isHz set to "T", runs even when no farmhouse was
				// found, so fslog can hold just the head's name.
				properties.clear();
				properties.put("fid", eid);
				properties.put("isHz", "T");
				Householdregisterjbxx householdregisterjbxx = householdregisterjbxxManager.getObjectByProperties(properties);
				if(householdregisterjbxx!=null) {
					fslog += householdregisterjbxx.getFname();
				}
			}else if(emodule.equals("2")) {
				Newhousingjbxx newhousingjbxx = newhousingjbxxManager.getObjectById(eid);
				if(newhousingjbxx!=null) {
					fslog = newhousingjbxx.getHaddress();
				}
			}
			obj.put("fslog", fslog);
		}
		ResponseMapData resData = new ResponseMapData();
		resData.addResponseData("objList", jsonArr);
		resData.addResponseData("pageDesc", pageDesc);
		return resData;
	}

	@RequestMapping(value = "/{iid}", method = RequestMethod.GET)
	public void getImages(@PathVariable String iid, HttpServletResponse response) {

		Images images = imagesManager.getObjectById(iid);
		String filename = images.getEname();

		String fileTyle = fileExtension(filename);
		String saveName = iid + fileTyle;
		Date date = images.getCreatetime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		String ftpPath = "/images/" + images.getEmodule() + "/" + year + "/" + month + "/";
		String localpath = homepath;
		// The local copy sits directly under homepath as iid plus extension, and the FTP path is
		// built from the record's create time.
		File file = new File(localpath + "/" + saveName);
		if (!file.exists()) {
			// 到FTP服务器取数据
			FtpUtil.downloadFtpFile(ftpip, ftpusername, ftppassword, ftpport, ftpPath, localpath, saveName, saveName);
		}
		try {
			FileInputStream is = new FileInputStream(file);
			// At least one byte, so an empty file still reaches -1 rather than looping on 0-byte
			// reads.
			byte[] buffer = new byte[Math.max(is.available(), 1)];
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			int len = -1;
			while ((len = is.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			outStream.close();
			is.close();
			images.setEfj(outStream.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		JsonResultUtils.writeSingleDataJson(images, response);
	}

	/**
	 * 删除对象
	 *
	 * @param iid
	 * @param response
	 * @Title: delete
	 */
	@RequestMapping(value = "/{iid}", method = RequestMethod.DELETE)
	public ResponseData delete(@PathVariable String iid, HttpServletRequest request, HttpServletResponse response) {
		// the same users' images that the list shows: those of the user's unit and its sub-units
		Images images = imagesManager.getObjectById(iid);
		if (!ArrayUtils.contains(commonController.getSelfAndChildUserCodeArray(null, request), images.getUserCode())) {
			return ResponseData.makeErrorMessage("无权删除该图片");
		}
		// After the ownership check passes, work is handed to the overload, which loads the record
		// again and removes both the row and the file.
		return delete(iid);
	}

	// Performs no ownership check, so it deletes whatever iid it is given; the HTTP handler above
	// calls it only after its check.
	public ResponseData delete(String iid) {
		Images images = imagesManager.getObjectById(iid);
		String hostname = ftpip; // ftp服务器
		String username = ftpusername; // 用户名
		String password = ftppassword; // 密码
		String ftpPath = ""; // FTP服务器上文件的位置
		String filename = images.getEname();

		String fileTyle = fileExtension(filename);
		String saveName = iid + fileTyle;

		Date date = images.getCreatetime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		// The path is rebuilt from the stored create time, which is the same rule used when the
		// file was uploaded.
		ftpPath = "/images/" + images.getEmodule() + "/" + year + "/" + month + "/";
		int port = ftpport;
		boolean isOk = true;
		String msg = "";
		// The record is deleted before the FTP file; an exception from either step sets isOk to
		// false with its message.
		try {
			imagesManager.deleteObjectById(iid);
			FtpUtil.deleteFile(hostname, username, password, port, ftpPath, saveName);
		} catch (Exception e) {
			isOk = false;
			msg = e.getMessage();
		}
		JSONObject obj = new JSONObject();
		obj.put("isOk", isOk);
		obj.put("msg", msg);
		// Failures still come back as a data response, so callers must read isOk and msg instead
		// of relying on an error status.
		return ResponseData.makeResponseData(obj);
	}

	/**
	 * 保存推送来的图片（Images 的 JSON）：记录入库，efj 文件内容按 getImages 读取的路径传到 FTP
	 */
	public void saveImageData(JSONObject json) {
		// The pushed JSON is mapped field by field onto Images, so whether the merge inserts or
		// updates depends on the data it carries.
		Images image = json.toJavaObject(Images.class);
		// A create time is required, because uploadEfj builds the FTP year and month folders from
		// it.
		if (image.getCreatetime() == null) {
			image.setCreatetime(new Date());
		}
		imagesManager.mergeObject(image);
		// Without efj only the record is stored, and no FTP upload is attempted.
		if (image.getEfj() != null) {
			uploadEfj(image);
		}
	}

	/** Puts the saved image's efj on FTP at the path that getImages and downloadTY read. */
	private void uploadEfj(Images image) {
		// Relies on createtime, iid and ename being set; both callers merge the record first, so
		// iid exists when the name is built.
		Calendar cal = Calendar.getInstance();
		cal.setTime(image.getCreatetime());
		String ftpPath = "/images/" + image.getEmodule() + "/" + cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/";
		if (!FtpUtil.uploadFile(ftpip, ftpusername, ftppassword, ftpport, ftpPath, image.getIid() + fileExtension(image.getEname()),
				new ByteArrayInputStream(image.getEfj()))) {
			// The failure is thrown as an unchecked exception, so callers do not need to handle
			// it, and it ends the current request.
			throw new IllegalStateException("图片上传失败");
		}
	}

	// Returns the text from the last dot to the end, dot included: "photo.v2.JPG" gives ".JPG",
	// while a null name or one without a dot gives "".
	private static String fileExtension(String filename) {
		if (filename == null || filename.lastIndexOf(".") < 0) {
			return "";
		}
		String ext = filename.substring(filename.lastIndexOf("."), filename.length());
		// An extension containing '/', '\' or NUL, such as ".b/../x" taken from "a.b/../x", is
		// rejected, so the built name cannot point into another directory.
		if (ext.indexOf('/') >= 0 || ext.indexOf('\\') >= 0 || ext.indexOf('\0') >= 0) {
			throw new IllegalArgumentException("文件扩展名无效");
		}
		return ext;
	}
}
