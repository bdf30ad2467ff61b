/*
 * Serves a phone client: logging in by login name and password, listing workflow records, and
 * returning image attachments with their file bytes. Login resolves the user, the user's primary
 * unit and first role, then checks the password and writes a fastjson `ReturnMessage` straight to
 * the response. Attachment lookup queries image rows, makes sure each file exists under the local
 * `homepath` directory (downloading it from FTP with the injected connection settings when
 * absent), and loads the file content into each row. The FTP and path fields are shared state read
 * by `getImagesByModuleAndId`.
 */
package com.evrirel.phone.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.common.JsonResultUtils;
import com.dranolor.framework.common.ResponseData;
import com.dranolor.framework.common.ResponseMapData;
import com.dranolor.framework.components.CodeRepositoryUtil;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.framework.core.controller.WrapUpResponseBody;
import com.dranolor.framework.core.dao.PageQueryResult;
import com.dranolor.framework.security.model.DranolorPasswordEncoder;
import com.dranolor.framework.system.dao.UnitInfoDao;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.framework.system.po.UserInfo;
import com.dranolor.framework.system.service.SysUnitManager;
import com.dranolor.framework.system.service.SysUserManager;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.common.controller.CommonController;
import com.evrirel.phone.dao.HomeDao;
import com.evrirel.phone.po.ReturnMessage;
import com.evrirel.utils.po.Images;
import com.evrirel.utils.service.AttachmentManager;
import com.evrirel.utils.service.ImagesManager;
import com.evrirel.utils.service.PmpWfRecordManager;
import com.evrirel.utils.service.impl.FtpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/phone/home")
public class HomeController extends BaseController {

    @Resource
    private CommonController commoncontroller;

    @Resource
    private SysUnitManager unitManager;

    @Resource
    private SysUserManager sysUserManager;

    @Resource
    private UnitInfoDao unitInfoDao;

    /**
     * Checks a submitted pin against the stored pin during login; the user code is passed as the
     * third argument.
     */
    @Resource
    @NotNull
    private DranolorPasswordEncoder passwordEncoder;

    @Resource
    private HomeDao homeDao;

    @Resource
    private PmpWfRecordManager pmpWfRecordManager;

    @Resource
    private CommonController commonController;

    @Resource
    private AttachmentManager attachmentManager;

    @Resource
    private ImagesManager imagesManager;

    /**
     * FTP connection settings and the local directory `homepath`, read from configuration;
     * `getImagesByModuleAndId` uses them to fetch and cache image files.
     */
    @Value("${ftp.ip}")
    public String ftpip;
    @Value("${ftp.username}")
    public String ftpusername;
    @Value("${ftp.password}")
    public String ftppassword;
    @Value("${ftp.port}")
    public int ftpport;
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
     * Returns nothing; every outcome is written to the response as a `ReturnMessage` JSON. The
     * outcomes are: empty input, unknown user, wrong password, or success carrying the user and
     * unit.
     */
    @RequestMapping(value = "/loginByPhone", method = {RequestMethod.POST})
    public void LoginByPhone(HttpServletRequest request, HttpServletResponse response) {
        String loginName = request.getParameter("loginName");
        String userPin = request.getParameter("userPin");
        ReturnMessage returnMessage = new ReturnMessage();
        // Both parameters must be present and non-empty before any lookup runs.
        if ((loginName == null) || (userPin == null) || (loginName.equals("")) || (userPin.equals(""))) {
            returnMessage.setFlag(false);
            returnMessage.setMessage("用户名或者密码为空!");
            String reuturnValue = JSONObject.toJSONString(returnMessage);
            JsonResultUtils.writeOriginalJson(reuturnValue, response);
            return;
        } else {
            UserInfo userInfo = null;
            UnitInfo unitInfo = null;
            try {
                userInfo = sysUserManager.loadUserByLoginname(loginName);
                if (userInfo == null) {
                    // Throwing here sends a missing user into the catch block. A missing unit or
                    // any lookup exception also ends there, so all three are reported as the same
                    // "user does not exist" message.
                    throw new Exception();
                }
                unitInfo = unitInfoDao.getObjectById(userInfo.getPrimaryUnit());
                if (unitInfo == null) {
                    throw new Exception();
                }
                // Only the first role returned decides `userOrder`. Codes 0010 to 0013 map to 0 to
                // 3, and any other code or an empty role list leaves `userOrder` as loaded.
                JSONArray jsonArray = homeDao.getRoles(userInfo.getUserCode());
                if (jsonArray.size() > 0) {
                    String roleCode = jsonArray.getJSONObject(0).getString("roleCode");
                    if ("0010".equals(roleCode))
                        userInfo.setUserOrder(0L);
                    else if ("0011".equals(roleCode))
                        userInfo.setUserOrder(1L);
                    else if ("0012".equals(roleCode))
                        userInfo.setUserOrder(2L);
                    else if ("0013".equals(roleCode))
                        userInfo.setUserOrder(3L);
                }
            } catch (Exception e) {
                returnMessage.setFlag(false);
                returnMessage.setMessage("用户名不存在!");
                String reuturnValue = JSONObject.toJSONString(returnMessage);
                JsonResultUtils.writeOriginalJson(reuturnValue, response);
                return;
            }
            // Reached only when both user and unit were found, so `userInfo` is non-null here.
            boolean passwordValid = passwordEncoder.isPasswordValid(userInfo.getUserPin(), userPin,
                    userInfo.getUserCode());

            if (!passwordValid) {
                returnMessage.setFlag(false);
                returnMessage.setMessage("密码错误!");
                String reuturnValue = JSONObject.toJSONString(returnMessage);
                JsonResultUtils.writeOriginalJson(reuturnValue, response);
                return;
            } else {
                // On success the serialized message includes the full user and unit objects for
                // the client.
                returnMessage.setFlag(true);
                returnMessage.setMessage("登录成功");
                returnMessage.setUserInfo(userInfo);
                returnMessage.setUnitInfo(unitInfo);
                String reuturnValue = JSONObject.toJSONString(returnMessage);
                JsonResultUtils.writeOriginalJson(reuturnValue, response);
                return;
            }
        }
    }

    /**
     * Sort is forced to `worder` descending, overriding any client-supplied sort. The manager
     * receives a null page, so it fetches all matching rows and `pageDesc` only wraps the result.
     */
    @GetMapping
    @WrapUpResponseBody
    public PageQueryResult<Object> list(String[] filed, PageDesc pageDesc, HttpServletRequest request,
                                        HttpServletResponse response) {
        Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);
        searchColumn.put("sort", "worder");
        searchColumn.put("order", "desc");
        JSONArray listObjects = pmpWfRecordManager.listObjectsAsJson(searchColumn, null);
        if ((listObjects != null) && (listObjects.size() > 0)) {
            for (int i = 0; i < listObjects.size(); i++) {
                JSONObject item = listObjects.getJSONObject(i);
                String ideaCode = (String) item.get("ideaCode");
                if (StringUtils.isNotBlank(ideaCode)) {
                    // Replaces the stored idea code with its display value from the "operations"
                    // code table; blank codes stay as they are.
                    item.put("ideaCode", CodeRepositoryUtil.getValue("operations", ideaCode));
                }
            }
        }
        return PageQueryResult.createJSONArrayResult(listObjects, pageDesc);
    }

    /**
     * Returns the module's images for record `eid`, with file bytes, under the key `fjList`. The
     * optional `userCode` parameter narrows the search.
     */
    @RequestMapping(value = "/getAttachmentsBTY/{emodule}/{eid}", method = { RequestMethod.GET })
    public ResponseData getAttachmentsBTY(@PathVariable Long emodule, @PathVariable String eid,
                                          HttpServletRequest request, HttpServletResponse response) {
        String userCode = request.getParameter("userCode");
        List<Images> images = getImagesByModuleAndId(emodule, eid, userCode);
        ResponseMapData resData = new ResponseMapData();
        resData.addResponseData("fjList", images);
        return resData;

    }

    /**
     * `userCode` is added to the filter only when non-blank. Rows come back ordered by `eorder`
     * ascending.
     */
    public List<Images> getImagesByModuleAndId(Long emodule, String eid, String userCode) {
        Map<String, Object> searchColumn = new HashMap<String, Object>();
        if (StringUtils.isNotBlank(userCode))
            searchColumn.put("userCode", userCode);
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
        // 同步ftp图片
        if (list != null && list.size() > 0) {
            for (Images image : list) {
                filename = image.getEname();
                Date date = image.getCreatetime();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                // The remote folder is built from module, creation year and 1-based month, without
                // zero padding. For example, module 5 created in month 3 of year Y gives
                // "/images/5/Y/3/".
                ftpPath = "/images/" + image.getEmodule() + "/" + year + "/" + month + "/";
                // The extension keeps its dot: "a.jpg" gives ".jpg", and a name without a dot
                // gives "". The local and remote file name is the image id plus that extension,
                // e.g. "abc.jpg".
                fileTyle = filename.lastIndexOf(".") < 0 ? "" : filename.substring(filename.lastIndexOf("."), filename.length());
                iid = image.getIid();
                saveName = iid + fileTyle;
                File file = new File(localpath + "/" + saveName);
                // The local directory acts as a cache: the FTP download happens only when the file
                // is not already there, and it is saved under the same name.
                if (!file.exists()) {
                    FtpUtil.downloadFtpFile(ftpip, ftpusername, ftppassword, ftpport, ftpPath, localpath, saveName,
                            saveName);
                }
                try {
                    // If the file is still missing after the download attempt, opening it throws,
                    // the exception is printed, and that image's `efj` stays unset while the loop
                    // continues.
                    FileInputStream is = new FileInputStream(file);
                    int num = is.available();
                    byte[] buffer = new byte[is.available()];
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    int len = -1;
                    if (num > 0) {
                        // The buffer is sized to the bytes reported as available, and reads repeat
                        // until end of stream.
                        for (int i = 0; (len = is.read(buffer)) != -1 && num >= i; i++) {
                            outStream.write(buffer, 0, len);
                        }
                    }
                    outStream.close();
                    is.close();
                    // Attaches the file bytes to the row so they are serialized with the rest of
                    // the image data.
                    image.setEfj(outStream.toByteArray());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }
}
