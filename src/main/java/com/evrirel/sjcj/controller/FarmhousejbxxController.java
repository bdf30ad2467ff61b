/*
 * Handles farmhouse records under /sjcj/farmhousejbxx. Its lists and map feeds are filtered by the
 * unit tree that CommonController caches, and its create, update and delete calls keep the
 * head-of-household and member rows, the HOUSETO links to new housing and the two yearly
 * statistics tables in step with the farmhouse. Further endpoints import farmhouses from Excel,
 * export them, and build county reports with city subtotals and a grand total from SQL assembled
 * as strings. list3 returns the farmhouses of a unit tree only after
 * DataExchangeSaveController.securityData accepts the shared secret, and it encrypts them with
 * StaticVariable.
 */
package com.evrirel.sjcj.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.common.JsonResultUtils;
import com.dranolor.framework.common.ResponseData;
import com.dranolor.framework.common.ResponseMapData;
import com.dranolor.framework.common.WebOptUtils;
import com.dranolor.framework.components.CodeRepositoryUtil;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.framework.core.controller.WrapUpResponseBody;
import com.dranolor.framework.core.dao.PageQueryResult;
import com.dranolor.framework.model.basedata.IUnitInfo;
import com.dranolor.framework.security.model.DranolorUserDetails;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.framework.system.service.SysUnitManager;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.check.po.Projectcheck;
import com.evrirel.check.service.ProjectcheckManager;
import com.evrirel.common.StaticVariable;
import com.evrirel.common.controller.CommonController;
import com.evrirel.common.po.FarmHouseStatistics;
import com.evrirel.common.po.FarmHouseStatistics2;
import com.evrirel.common.po.FilterUtil;
import com.evrirel.common.po.StatisticsList;
import com.evrirel.common.service.CommonManager;
import com.evrirel.common.service.FarmHouseStatistics2Manager;
import com.evrirel.common.service.FarmHouseStatisticsManager;
import com.evrirel.common.service.StatisticsListManager;
import com.evrirel.sjcj.po.Farmhousejbxx;
import com.evrirel.sjcj.po.Fundsummary;
import com.evrirel.sjcj.po.Householdregisterjbxx;
import com.evrirel.sjcj.po.Houseto;
import com.evrirel.sjcj.po.Newhousingjbxx;
import com.evrirel.sjcj.po.Villagejbxx;
import com.evrirel.sjcj.po.Zklinfo;
import com.evrirel.sjcj.service.FarmhousejbxxManager;
import com.evrirel.sjcj.service.FundsummaryManager;
import com.evrirel.sjcj.service.HouseholdregisterjbxxManager;
import com.evrirel.sjcj.service.HousetoManager;
import com.evrirel.sjcj.service.NewhousingjbxxManager;
import com.evrirel.sjcj.service.VillagejbxxManager;
import com.evrirel.sjcj.service.ZklinfoManager;
import com.evrirel.utils.controller.ImagesController;
import com.evrirel.utils.po.ArrUtil;
import com.evrirel.utils.po.DateUtil;
import com.evrirel.utils.po.DictionaryUtil;
import com.evrirel.utils.po.ExcelUtil;
import com.evrirel.utils.po.FarmhousejbxxHouseVillage;
import com.evrirel.utils.po.IDCardUtil;
import com.evrirel.utils.po.Images;
import com.evrirel.utils.service.FarmhousejbxxHouseVillageManager;
import com.evrirel.utils.service.ImagesManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Resource;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import static com.evrirel.utils.po.ExcelUtil.TYPE_DOUBLE;
import static com.evrirel.utils.po.ExcelUtil.TYPE_INT;

/**
 * <p>农房档案信息 前端控制器</p>
 *
 */
@RestController
@RequestMapping("/sjcj/farmhousejbxx")
public class FarmhousejbxxController extends BaseController {
	private static final Log log = LogFactory.getLog(FarmhousejbxxController.class);

	private static final long serialVersionUID = 1L;

	@Resource
	private FarmhousejbxxManager farmhousejbxxMag;

	@Resource
	private HousetoManager housetoManager;

	@Resource
	private HouseholdregisterjbxxManager householdregisterjbxxManager;

	/**
	 * Supplies request-parameter collection, the cached unit tree and the code-to-name lookups
	 * that most endpoints here rely on.
	 */
	@Resource
	private CommonController commonController;

	@Resource
	private CommonManager commonManager;

	@Resource
	private VillagejbxxManager villagejbxxManager;

	@Resource
	private SysUnitManager sysUnitManager;

	@Resource
	private VillagejbxxManager villagejbxxMag;

	@Resource
	private StatisticsListManager statisticsListManager;

	@Resource
	private FarmHouseStatisticsManager farmHouseStatisticsManager;

	@Resource
	private FarmHouseStatistics2Manager farmHouseStatistics2Manager;

	@Resource
	private NewhousingjbxxManager newhousingjbxxManager;
	
	@Resource
	private FarmhousejbxxHouseVillageManager farmhousejbxxHouseVillageManager;
	
	 private String[] dis;
	 
	 @Resource 
	 private HousetoManager housetoMag;
	 
	 @Resource 
	 private ProjectcheckManager projectcheckManager;
	 
	 @Resource
	 private FundsummaryManager fundsummaryMag;
	 
	 @Resource
	 private ZklinfoManager zklinfoMag;
	 

	 @Resource
	 private ImagesManager imagesManager;
	 
	 @Resource
	 private ImagesController imagesController;

	/**
	 * 查询分页参数详细请见PageQueryResult
	 */
	@GetMapping
	@WrapUpResponseBody
	public PageQueryResult<Object> list(String[] field, PageDesc pageDesc, HttpServletRequest request,
			HttpServletResponse response) {
		// Set before selfCollectRequestParameters runs, so that call sees the flag; list2, export,
		// getListForHeatmap and farmhouseList open the same way.
		request.setAttribute("addUserCodes", "T");
		// subUnitcodeFlag is read straight from the request, not from the collected search
		// columns.
		String subUnitcodeFlag = request.getParameter("subUnitcodeFlag");
		String realityyears = request.getParameter("realityyears");
		Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);
		// A parentUnitCode is replaced by the codes of its non-village sub-units from the cache.
		// With subUnitcodeFlag=true, a unit that is a key of CommonController.subUnitcodeMap also
		// pulls in the sub-units of each comma-separated code in its value.
		String parentUnitCode = (String) searchColumn.get("parentUnitCode");
		if (StringUtils.isNotBlank(parentUnitCode)) {
			List<IUnitInfo> units = commonController.listSubUnitsNotIncludedVillageOfCache(parentUnitCode);
			if (units != null && units.size() >= 1) {
				String str = "";
				for (int i = 0; i < units.size(); i++) {
					IUnitInfo iu = units.get(i);
					str += iu.getUnitCode() + ",";
					if ("true".equals(subUnitcodeFlag)) {
						for (String key : CommonController.subUnitcodeMap.keySet()) {
							if (key.equals(iu.getUnitCode())) {
								String value = CommonController.subUnitcodeMap.get(key);
								String[] vs = value.split(",");
								for (String v : vs) {
									str = commonController.listSubUnitsNotIncludedVillageOfCacheToStr(v, str);
								}
							}
						}
					}
				}
				// A comma follows each unit code, and split drops the trailing empty piece: A,B,
				// gives [A, B].
				String[] s = str.split(",");
				searchColumn.put("unitCodes", s);
			} else {
				// With no sub-units, the filter still gets a value, the single string -1, rather
				// than being left off.
				searchColumn.put("unitCodes", "-1");
			}
		}
		if (StringUtils.isNotBlank(realityyears)) {
			// Several years arrive joined by the letter a: 2019a2020 becomes [2019, 2020].
			String[] as = realityyears.split("a");
			searchColumn.put("realityyear", as);
		}    
		
		//按改善状态筛选
		String isbetters=request.getParameter("isbetters");
		String isbeterr=(String)searchColumn.get("isbetter");
		if(StringUtils.isBlank(isbeterr)&&StringUtils.isNotBlank(isbetters)){
			// split("") yields one element per character, so isbetters=ST becomes [S, T]. It is
			// used only when no single isbetter was sent.
			String[] isb=isbetters.split("");
			searchColumn.put("isbetter",isb);
		}
		//多选的改善状态和改善类型，用逗号分割
		String isbetterStr =(String)searchColumn.get("isbetterStr");
		// A comma list in isbetterStr overrides both of the above, and bettertypeStr does the same
		// for bettertype.
		if(StringUtils.isNotBlank(isbetterStr)){
			searchColumn.put("isbetter", isbetterStr.split(","));
		}
		String bettertypeStr =(String)searchColumn.get("bettertypeStr");
		if(StringUtils.isNotBlank(bettertypeStr)){
			searchColumn.put("bettertype", bettertypeStr.split(","));
		}
		
		// Each page row is then enriched one at a time with head-of-household fields and village
		// names, so one page costs two lookups per row.
		JSONArray listObjects = farmhousejbxxMag.listObjectsAsJson(searchColumn, pageDesc);
		for (int i = 0; i < listObjects.size(); i++) {
			JSONObject obj = listObjects.getJSONObject(i);
			Map<String, Object> properties = new HashMap<String, Object>();
			properties.put("fid", obj.getString("fid"));
			properties.put("isHz", "T");
			// The head is the member row with this fid and isHz T. Without one, the row keeps no
			// fname, pid, tel or familyNum.
			Householdregisterjbxx householdregisterjbxx = householdregisterjbxxManager
					.getObjectByProperties(properties);
			if (householdregisterjbxx != null) {
				obj.put("fname", householdregisterjbxx.getFname());
				obj.put("pid", householdregisterjbxx.getPid());
				obj.put("tel", householdregisterjbxx.getTel());
				obj.put("familyNum", householdregisterjbxx.getFamilyNum());
			}
			// A missing village leaves the row's unit fields as they came from the query.
			Villagejbxx villagejbxx = villagejbxxMag.getObjectById(obj.getString("vid"));
			if (villagejbxx != null) {
				String districtcode = villagejbxx.getDistrictcode();
				String town = villagejbxx.getTown();
				String administrativevillage = villagejbxx.getAdministrativevillage();
				String[] dis={districtcode,town,administrativevillage};
				// names[0] to names[2] are taken as the district, town and administrative-village
				// names, in the order of dis.
				String[] names = commonController.getUnitNames(dis);
				obj.put("districtcode", names[0]);
				obj.put("town", names[1]);
				obj.put("administrativevillage", names[2]);
				obj.put("naturalvillage", villagejbxx.getNaturalvillage());
			}
		}
		return PageQueryResult.createJSONArrayResult(listObjects, pageDesc);
	}  
	
	@RequestMapping(value="/farmListByNewId", method = RequestMethod.GET)
	 public PageQueryResult<Object> farmListByNewId(PageDesc pageDesc,HttpServletRequest request, HttpServletResponse response) { 
		// Lists farmhouses linked through HOUSETO to one new-housing project (hid). isbetter,
		// planyear and realityyear are optional filters taken from the collected parameters.
		Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);
		String hid=request.getParameter("hid");
		String isbetter=(String) searchColumn.get("isbetter");
		String planyear=(String) searchColumn.get("planyear");
		String realityyear=(String) searchColumn.get("realityyear");
		
		JSONArray listObjects = null;
		if(hid!=null) {
			// 拼入SQL的参数：字符串转义单引号，年份只保留数字
			String sql="select t.* from FARMHOUSEJBXX t left join HOUSETO t2 on(t.fid = t2.fid) where t2.hid='" +hid.replace("'", "''")+"'";
			// Values are pasted into the SQL text. hid and isbetter have each single quote
			// doubled, and the years keep digits only, so planyear=2020年 becomes planyear=2020.
			if(StringUtils.isNotBlank(isbetter))sql=sql+"  and isbetter='" +isbetter.replace("'", "''") +"' ";
			if(StringUtils.isNotBlank(planyear))sql=sql+"  and planyear="+ planyear.replaceAll("\\D", "");
			if(StringUtils.isNotBlank(realityyear))sql=sql+"  and realityyear="+ realityyear.replaceAll("\\D", "");
			// No filter list is passed; paging comes from pageDesc alone.
			listObjects = commonManager.listObjectsBySqlAsJson(sql, null, null, pageDesc);
			
			// Same per-row enrichment as in list: head-of-household fields and village names.
			for (int i = 0; i < listObjects.size(); i++) {
				JSONObject obj = listObjects.getJSONObject(i);
				Map<String, Object> properties = new HashMap<String, Object>();
				properties.put("fid", obj.getString("fid"));
				properties.put("isHz", "T");
				Householdregisterjbxx householdregisterjbxx = householdregisterjbxxManager
						.getObjectByProperties(properties);
				if (householdregisterjbxx != null) {
					obj.put("fname", householdregisterjbxx.getFname());
					obj.put("pid", householdregisterjbxx.getPid());
					obj.put("tel", householdregisterjbxx.getTel());
					obj.put("familyNum",householdregisterjbxx.getFamilyNum());
				}
				Villagejbxx villagejbxx = villagejbxxMag.getObjectById(obj.getString("vid"));
				if (villagejbxx != null) {
					String districtcode = villagejbxx.getDistrictcode();
					String town = villagejbxx.getTown();
					String administrativevillage = villagejbxx.getAdministrativevillage();
					String[] dis={districtcode,town,administrativevillage};
					String[] names = commonController.getUnitNames(dis);
					obj.put("districtcode", names[0]);
					obj.put("town", names[1]);
					obj.put("administrativevillage", names[2]);
					obj.put("naturalvillage", villagejbxx.getNaturalvillage());
				}
			}
		}
		// Without hid, no query runs and listObjects is still null when it is passed here.
		return PageQueryResult.createJSONArrayResult(listObjects, pageDesc);
	}

	@RequestMapping(value = "/list2", method = RequestMethod.GET)
	public JSONArray list2(HttpServletRequest request, HttpServletResponse response) {
		request.setAttribute("addUserCodes", "T");
		Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);
		// vid may carry several ids separated by commas, and it becomes an array filter.
		String vid=request.getParameter("vid");
		//多个vid 用逗号分割
		if (StringUtils.isNotBlank(vid)) {
			String[] vids = vid.split(",");
			searchColumn.put("vid", vids);
		}
		String isbetters=request.getParameter("isbetters");
		if (StringUtils.isNotBlank(isbetters)) {
			// One element per character, as in list: ST gives [S, T].
			String[] isb=isbetters.split("");
			searchColumn.put("isbetter",isb);
		}
		//未计划
		String planYear = request.getParameter("planYear");
		// planYear=F with a sid looks up that statistics list and filters by unPlanyear, set to
		// the list's year. A missing list or year leaves that filter off.
		if("F".equals(planYear)){
			String sid = request.getParameter("sid");
			if(StringUtils.isNotBlank(sid)){
				StatisticsList sl = statisticsListManager.getObjectById(sid);
				if(sl!=null && sl.getSyear() != null){
					searchColumn.put("unPlanyear", sl.getSyear());
				}
			}
		}
		// The raw helper parameters are removed, so only the translated filters reach the query.
		searchColumn.remove("isbetters");
		searchColumn.remove("planYear");
		searchColumn.remove("sid");
		// No paging: every matching row of the joined farmhouse and village view is returned.
		List<FarmhousejbxxHouseVillage> listObjects = farmhousejbxxHouseVillageManager.listObjects(searchColumn);
		JSONArray arr = new JSONArray();
		for (int i=0;i<listObjects.size();i++) {
			FarmhousejbxxHouseVillage fh = listObjects.get(i);
			// Each view row is turned into JSON so that its district, town and
			// administrative-village codes can be replaced by names in place.
			JSONObject obj=(JSONObject)JSONObject.toJSON(fh);
			String districtcode = (String) obj.get("districtcode");
			String town = (String) obj.get("town");
			String administrativevillage = (String) obj.get("administrativevillage");
			String[] dis={districtcode,town,administrativevillage};
			String[] names = commonController.getUnitNames(dis);
			obj.put("districtcode", names[0]);
			obj.put("town", names[1]);
			obj.put("administrativevillage", names[2]);
			arr.add(obj);
		}
		return arr;
	}

	/***
	 * 查询已改善农户改善前后的坐标，用于地图展示
	 */
	@RequestMapping(value = "/listMap", method = RequestMethod.GET)
	public JSONArray listMap(HttpServletRequest request, HttpServletResponse response) {
		JSONArray rlt=new JSONArray();
		// Uses the base collectRequestParameters rather than CommonController's version, and sets
		// no addUserCodes flag.
		Map<String, Object> searchColumn = collectRequestParameters(request);
		// Only households with isbetter S or T are plotted.
		searchColumn.put("isbetter", new String[]{"S","T"});
		String mcode=(String)searchColumn.get("mcode");
		try {
			// For any mcode other than 320000000000, a code prefix is cut by unit type: type*2
			// characters below type 4, and type*2+1 from type 4 up. Type 3 with 320321000000 gives
			// the filter 320321%; type 4 keeps nine characters.
			if(!"320000000000".equals(mcode)){
				IUnitInfo unit = CodeRepositoryUtil.getUnitInfoByCode(mcode);
				int type=Integer.valueOf(unit.getUnitType());
				mcode=mcode.substring(0, type>=4? type*2+1 :type*2);
				searchColumn.put("unitCodeLike", mcode + "%");
			}
		}catch (Exception e) {
			// Any failure above, such as an unknown or null mcode, applies a fixed unitCode filter
			// in place of the prefix.
			searchColumn.put("unitCode","11111111111");
		}
		List<Farmhousejbxx> list=farmhousejbxxMag.listObjects(searchColumn);
		if(list!=null&&list.size()>0){
			for (Farmhousejbxx fa : list) {
				// Only rows with all four coordinates are kept. Each entry is [[lng, lat], [lng2,
				// lat2]], the points before and after the improvement.
				if(fa!=null&&fa.getLongit()!=null&&fa.getLat()!=null&&fa.getLongit2()!=null&&fa.getLat2()!=null){
					double[][] obj={{fa.getLongit(),fa.getLat()},{fa.getLongit2(),fa.getLat2()}}; 
					rlt.add(obj);
				}
			}
		}
		return rlt;
		
	}

	/**
	 * 根据fid查询当前农户的信息和住户的信息
	 *
	 * @param fid
	 */
	@GetMapping("/{fid}")
	public void getFarmhousejbxx(@PathVariable String fid, HttpServletResponse response) {
		// Loads one farmhouse and fills in derived fields: the address text, the member list, the
		// head's id number and name, and the new-housing details. A missing farmhouse is still
		// passed to the writer, as null.
		Farmhousejbxx farmhousejbxx = farmhousejbxxMag.getObjectById(fid);
		if (farmhousejbxx != null) {
			String vid = farmhousejbxx.getVid();
			if(StringUtils.isNotBlank(vid)) {
				Villagejbxx villagejbxx = villagejbxxManager.getObjectById(vid);
				if (villagejbxx != null) {
					farmhousejbxx.setAdministrativeVillage(villagejbxx.getAdministrativevillage());
					String districtcode = villagejbxx.getDistrictcode();
					String town = villagejbxx.getTown();
					String administrativevillage = villagejbxx.getAdministrativevillage();
					String[] dis = { districtcode, town, administrativevillage };
					String[] names = commonController.getUnitNames(dis);
					// dz joins the three unit names with hyphens and appends the natural village
					// with no separator: names A, B, C and village D give A-B-CD.
					farmhousejbxx.setDz(names[0] + "-" + names[1] + "-" + names[2] + villagejbxx.getNaturalvillage());
				}
			}
			List<Householdregisterjbxx> hds = householdregisterjbxxManager.listObjectsByProperty("fid", fid);
			if (hds != null && hds.size() > 0) {
				farmhousejbxx.setHouseholdregisterjbxxList(hds);
				for (Householdregisterjbxx hd : hds) {
					// The first member marked isHz T supplies pid and fname; any later head is
					// ignored.
					if (hd != null && "T".equals(hd.getIsHz())) {
						farmhousejbxx.setPid(hd.getPid());
						farmhousejbxx.setFname(hd.getFname());
						break;
					}
				}
			}
			List<Houseto> tos = housetoManager.listObjectsByProperty("fid", fid);
			if (tos != null && tos.size() > 0) {
				// Only the first HOUSETO link is used when a farmhouse has several.
				Houseto to = tos.get(0);
				Newhousingjbxx newhousingjbxx = newhousingjbxxManager.getObjectById(to.getHid());
				if (newhousingjbxx != null) {
					farmhousejbxx.copyNewhousingjbxx(newhousingjbxx);
				}
			}

		}
		JsonResultUtils.writeSingleDataJson(farmhousejbxx, response);
	}

	@RequestMapping(method = RequestMethod.POST)
	public Farmhousejbxx createFarmhousejbxx(@Valid Farmhousejbxx farmhousejbxx, HttpServletRequest request,
			HttpServletResponse response) {
		// Creates or updates a farmhouse together with its head of household and members, then
		// syncs the HOUSETO links and both statistics tables. Rejections are written to the
		// response as JSON error messages, and the method returns null.
		DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
		// 户主记录的hid，为空时新增户主
		String hid = request.getParameter("hid");
		String userCode = loginUser.getUserCode();
		String userName = loginUser.getUserInfo().getString("userName");
		String unitCode = loginUser.getCurrentUnitCode();
		Date date = new Date();
		Long oldRealityyear = null;
		String fid = farmhousejbxx.getFid();
		// An empty fid string becomes null, so the record is saved as new.
		if (fid != null && fid.length() < 1) {
			fid = null;
			farmhousejbxx.setFid(fid);
		}
		// 新安置小区的hid
		String newHid = farmhousejbxx.getNewHid();
		// The update path needs both the head's member id (hid) and fid. A fid without hid goes to
		// the else branch, which stamps the creator fields and createtime onto the submitted
		// object.
		if (StringUtils.isNotBlank(hid) && StringUtils.isNotBlank(fid)) {
			// The stored farmhouse must exist. The overlay keeps the stored value wherever the
			// submitted field is null.
			Farmhousejbxx dbf = farmhousejbxxMag.getObjectById(fid);
			oldRealityyear = dbf.getRealityyear();
			dbf.copyNotNullProperty(farmhousejbxx);
			farmhousejbxx = dbf;
		} else {
			if (StringUtils.isBlank(farmhousejbxx.getIsbetter())) {
				farmhousejbxx.setIsbetter("F");
			}
			farmhousejbxx.setUserCode(userCode);
			farmhousejbxx.setUserName(userName);
			farmhousejbxx.setUnitCode(unitCode);
			farmhousejbxx.setCreatetime(date);
		}
		farmhousejbxx.setUpdatetime(date);
		String pid = request.getParameter("pid");
		// Every check that can reject the request runs before the first write at mergeObject, so a
		// rejected save stores nothing.
		if (!IDCardUtil.isIDCard(pid)) {
			JsonResultUtils.writeErrorMessageJson("户主身份证校验失败！信息保存失败！", response);
			return null;
		}
		int memberCnt = 0;
		if (StringUtils.isNotBlank(request.getParameter("memberCnt"))) {
			memberCnt = Integer.parseInt(request.getParameter("memberCnt"));
		}
		int familyNum = 1;
		// familyNum counts the head plus each pid_i longer than one character: memberCnt=3 with
		// pid_0 and pid_2 filled gives 3. An invalid member id aborts with that member's position,
		// and an explicit familyNum parameter replaces the count.
		for (int i = 0; i < memberCnt; i++) {
			String pidi = request.getParameter("pid_" + i);
			if (pidi != null && pidi.length() > 1) {
				familyNum++;
				if (!IDCardUtil.isIDCard(pidi)) {
					JsonResultUtils.writeErrorMessageJson("第" + (i + 1) + "个家庭成员身份证校验失败！信息保存失败！", response);
					return null;
				}
			}
		}
		if (StringUtils.isNotBlank(request.getParameter("familyNum"))) {
			familyNum = Integer.parseInt(request.getParameter("familyNum"));
		}

		Householdregisterjbxx householdregisterjbxx;
		// 判断是更新还是新增户主信息
		if (StringUtils.isNotBlank(hid)) {
			householdregisterjbxx = householdregisterjbxxManager.getObjectById(hid);
			// 更改户主身份证号
			if (!pid.equals(householdregisterjbxx.getPid())) {
				// A changed head id number must not already belong to a head in the login unit.
				if (idIsNotRepeat(pid, unitCode)) {
					householdregisterjbxx.setPid(pid);
				} else {
					JsonResultUtils.writeErrorMessageJson("更改的户主身份证已录入系统！请勿重复录入！信息保存失败！", response);
					return null;
				}
			}
		} else {
			// 新增户主身份证号
			if (!idIsNotRepeat(pid, unitCode)) {
				// A new head's id number must not be in use by any head in the login unit.
				JsonResultUtils.writeErrorMessageJson("新增的户主身份证已录入系统！请勿重复录入！信息保存失败！", response);
				return null;
			}

			householdregisterjbxx = new Householdregisterjbxx();
			householdregisterjbxx.setPid(pid);
			householdregisterjbxx.setUserCode(userCode);
			householdregisterjbxx.setUserName(userName);
			householdregisterjbxx.setUnitCode(unitCode);
			householdregisterjbxx.setCreateTime(date);
		}
		// Missing coordinates fall back to the village's coordinates, and only when vid is set.
		if (farmhousejbxx.getLongit() == null || farmhousejbxx.getLat() == null) {
			if (farmhousejbxx.getVid() != null) {
				Villagejbxx villagejbxx = villagejbxxMag.getObjectById(farmhousejbxx.getVid());
				if (villagejbxx.getLongit() != null) {
					farmhousejbxx.setLongit(villagejbxx.getLongit());
				}
				if (villagejbxx.getLat() != null) {
					farmhousejbxx.setLat(villagejbxx.getLat());
				}
			}
		}
		farmhousejbxxMag.mergeObject(farmhousejbxx);
		// For a new record, the id is read back from the merged object, relying on mergeObject to
		// set it.
		if (fid == null) {
			fid = farmhousejbxx.getFid();
		}

		/*
		 * 改善类型不是3或5时，解除和新安置小区的关系；
		 * 是3或5且传了newHid时，按newHid重建关系
		 */
		if (!"3".equals(farmhousejbxx.getBettertype()) && !"5".equals(farmhousejbxx.getBettertype())) {
			// A bettertype other than 3 or 5 removes every HOUSETO link. Type 3 or 5 with newHid
			// replaces the links with a single one to newHid, and type 3 or 5 without newHid
			// leaves the links as they are.
			List<Houseto> tos = housetoManager.listObjectsByProperty("fid", fid);
			if (tos != null && tos.size() > 0) {
				for (Houseto to : tos) {
					housetoManager.deleteObject(to);
				}
			}
		} else if (StringUtils.isNotBlank(newHid)) {
			List<Houseto> tos = housetoManager.listObjectsByProperty("fid", fid);
			if (tos != null && tos.size() > 0) {
				for (Houseto to : tos) {
					housetoManager.deleteObject(to);
				}
			}
			Houseto model = new Houseto(fid, newHid);
			housetoManager.mergeObject(model);
		}

		// The head row is written with isHz T before the cleanup below, and that cleanup deletes
		// only rows not marked T.
		householdregisterjbxx.setUpdateTime(date);
		householdregisterjbxx.setFid(fid);
		householdregisterjbxx.setFname(request.getParameter("fname"));
		householdregisterjbxx.setIsHz("T");
		householdregisterjbxx.setTel(request.getParameter("tel"));
		householdregisterjbxx.setFamilyIncome(request.getParameter("familyIncome"));
		householdregisterjbxx.setFamilyNum(familyNum);

		householdregisterjbxxManager.mergeObject(householdregisterjbxx);

		List<Householdregisterjbxx> householdregisterjbxxList = householdregisterjbxxManager
				.listObjectsByProperty("fid", fid);
		if (householdregisterjbxxList != null && householdregisterjbxxList.size() > 0) {
			for (Householdregisterjbxx h : householdregisterjbxxList) {
				// Every non-head member is deleted here and then re-created from the pid_i,
				// fname_i and tel_i parameters.
				if (!"T".equals(h.getIsHz())) {
					householdregisterjbxxManager.deleteObject(h);
				}
			}
		}
		// 其他人员，保存householdregisterjbxx
		List<Householdregisterjbxx> qt = new ArrayList<>();
		// A blank pid_i is skipped. Each member saved gets the household's familyNum and isLeave
		// F.
		if (memberCnt > 0) {
			for (int i = 0; i < memberCnt; i++) {
				String pidi = request.getParameter("pid_" + i);
				if (StringUtils.isNotBlank(pidi)) {
					Householdregisterjbxx mHouseholdregisterjbxx = new Householdregisterjbxx();
					mHouseholdregisterjbxx.setFid(fid);
					mHouseholdregisterjbxx.setPid(request.getParameter("pid_" + i));
					mHouseholdregisterjbxx.setFname(request.getParameter("fname_" + i));
					mHouseholdregisterjbxx.setTel(request.getParameter("tel_" + i));
					mHouseholdregisterjbxx.setIsHz("F");
					mHouseholdregisterjbxx.setFamilyNum(familyNum);
					mHouseholdregisterjbxx.setUserCode(userCode);
					mHouseholdregisterjbxx.setUserName(userName);
					mHouseholdregisterjbxx.setUnitCode(unitCode);
					mHouseholdregisterjbxx.setCreateTime(date);
					mHouseholdregisterjbxx.setUpdateTime(date);
					mHouseholdregisterjbxx.setIsLeave("F");
					householdregisterjbxxManager.mergeObject(mHouseholdregisterjbxx);
					// 回显
					Householdregisterjbxx temp = new Householdregisterjbxx();
					// qt keeps the name, id number and member id of each saved member. It is
					// stored as JSON in otherMember on both statistics tables.
					temp.setFname(mHouseholdregisterjbxx.getFname());
					temp.setPid(mHouseholdregisterjbxx.getPid());
					temp.setHid(mHouseholdregisterjbxx.getHid());
					qt.add(temp);
				}
			}
		}

		// FarmHouseStatistics rows are refreshed only when their statistics list has status 01 or
		// 04; rows under any other status keep their old copy.
		List<FarmHouseStatistics> fsList = farmHouseStatisticsManager.listObjectsByProperty("fid", fid);
		if (fsList != null && fsList.size() > 0) {
			for (FarmHouseStatistics fs : fsList) {
				StatisticsList statisticsList = statisticsListManager.getObjectById(fs.getSid());
				if (statisticsList != null
						&& ("01".equals(statisticsList.getStatus()) || "04".equals(statisticsList.getStatus()))) {
					fs.setFname(householdregisterjbxx.getFname());
					fs.setPid(householdregisterjbxx.getPid());
					fs.setNum(householdregisterjbxx.getFamilyNum());
					fs.setOtherMember(JSONArray.toJSONString(qt));
					fs.setPersonType(farmhousejbxx.getPersontype());
					fs.setOldArea(farmhousejbxx.getOldarea());
					fs.setOutArea(farmhousejbxx.getOutarea());
					fs.setBetterType(farmhousejbxx.getBettertype());
					fs.setTel(householdregisterjbxx.getTel());
					farmHouseStatisticsManager.mergeObject(fs);
				}
			}
		}

		Long realityyear = farmhousejbxx.getRealityyear();
		// 如果是改善户，realityyear !=null
		if (("S".equals(farmhousejbxx.getIsbetter()) || "T".equals(farmhousejbxx.getIsbetter()))
				&& realityyear != null) {
			// b stays true until a FarmHouseStatistics2 row for realityyear is found, and rows for
			// other years are deleted. With rows for 2019 and 2020 and realityyear 2020, the 2019
			// row is removed, the 2020 row is updated and no new row is made.
			boolean b = true;
			List<FarmHouseStatistics2> fsList2 = farmHouseStatistics2Manager.listObjectsByProperty("fid", fid);
			if (fsList2 != null && fsList2.size() > 0) {
				for (FarmHouseStatistics2 fs2 : fsList2) {
					if (fs2.getFyear() != null && realityyear.longValue() == fs2.getFyear().longValue()) {
						b = false;
						fs2.setFname(householdregisterjbxx.getFname());
						fs2.setPid(householdregisterjbxx.getPid());
						fs2.setNum(householdregisterjbxx.getFamilyNum());
						fs2.setOtherMember(JSONArray.toJSONString(qt));
						fs2.setPersonType(farmhousejbxx.getPersontype());
						fs2.setOldArea2(farmhousejbxx.getOldarea2());
						fs2.setOutArea2(farmhousejbxx.getOutarea2());
						fs2.setHousingArea(farmhousejbxx.getHousingarea2());
						fs2.setHousingAddress(farmhousejbxx.getHousingaddress());
						fs2.setBetterType(farmhousejbxx.getBettertype());
						fs2.setTel(householdregisterjbxx.getTel());
						farmHouseStatistics2Manager.mergeObject(fs2);
					} else {
						farmHouseStatistics2Manager.deleteObject(fs2);
					}
				}
			}
			if (b) {
				// 按改善实施年份生成统计记录
				Villagejbxx vj = villagejbxxMag.getObjectById(farmhousejbxx.getVid());
				// Finds the statistics list for the improvement year, the village's town and stype
				// 2, taking the first if several match. vj must exist, because vid is not checked
				// here.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("syear", realityyear);
				map.put("town", vj.getTown());
				map.put("stype", "2");
				List<StatisticsList> list = statisticsListManager.listObjects(map);
				StatisticsList statisticsList;
				if (list != null && list.size() >= 1) {
					statisticsList = list.get(0);
				} else {
					// 如果没有此年度的，就新建一个此年度的
					statisticsList = new StatisticsList();
					// A missing list is created with status 01 and the login user and unit as
					// creator. It is saved first so that its sid can be used below.
					statisticsList.setStype("2");
					statisticsList.setSyear(realityyear.intValue());
					statisticsList.setDistrictcode(vj.getDistrictcode());
					statisticsList.setTown(vj.getTown());
					statisticsList.setUsercode(loginUser.getUserCode());
					statisticsList.setUsername(loginUser.getUserInfo().getString("userName"));
					statisticsList.setUnitcode(loginUser.getCurrentUnitCode());
					statisticsList.setCreateTime(date);
					statisticsList.setUpdateTime(date);
					statisticsList.setStatus("01");
					statisticsListManager.mergeObject(statisticsList);
				}
				// The new row takes its sid and year from the list, and its head, member and area
				// values from the records just saved.
				FarmHouseStatistics2 fs2 = new FarmHouseStatistics2();
				fs2.setSid(statisticsList.getSid());
				fs2.setFyear(statisticsList.getSyear());
				fs2.setDistrictcode(statisticsList.getDistrictcode());
				fs2.setTown(statisticsList.getTown());
				fs2.setAdministrativeVillage(vj.getAdministrativevillage());
				fs2.setNaturalVillage(vj.getNaturalvillage());
				fs2.setFname(householdregisterjbxx.getFname());
				fs2.setPid(householdregisterjbxx.getPid());
				fs2.setNum(householdregisterjbxx.getFamilyNum());
				fs2.setOtherMember(JSONArray.toJSONString(qt));
				fs2.setPersonType(farmhousejbxx.getPersontype());
				fs2.setOldArea2(farmhousejbxx.getOldarea2());
				fs2.setOutArea2(farmhousejbxx.getOutarea2());
				fs2.setHousingArea(farmhousejbxx.getHousingarea2());
				fs2.setHousingAddress(farmhousejbxx.getHousingaddress());
				fs2.setBetterType(farmhousejbxx.getBettertype());
				fs2.setTel(householdregisterjbxx.getTel());
				fs2.setFid(fid);
				farmHouseStatistics2Manager.mergeObject(fs2);
			}
		}
		// Returns the saved farmhouse; the error paths above return null after writing their
		// message.
		return farmhousejbxx;
	}

	/**
	 * 判断该单位下是否还没有以此身份证号登记的户主
	 *
	 * @param pid 身份证号
	 * @param unitCode 单位编码
	 */
	public boolean idIsNotRepeat(String pid, String unitCode) {
		// True when no head row (isHz T) in unitCode has this id number. The same number under
		// another unit, or on a non-head member, passes.
		boolean b = true;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("unitCode", unitCode);
		map.put("pid", pid);
		map.put("isHz", "T");
		List<Householdregisterjbxx> list = householdregisterjbxxManager.listObjects(map);
		if (list != null && list.size() > 0) {
			b = false;
		}
		return b;

	}

	/**
	 * 根据id删除对象
	 *
	 * @param fid
	 */

	@RequestMapping(value = "/{fid}", method = RequestMethod.DELETE)
	public ResponseData deleteFarmhousejbxx(@PathVariable String fid, HttpServletRequest request, HttpServletResponse response) {
		// 与列表一致，只能删除本单位及下级单位用户录入的农房
		Farmhousejbxx farmhousejbxx = farmhousejbxxMag.getObjectById(fid);
		// The caller's own and child user codes must include the farmhouse's creator. An unknown
		// fid skips this check and goes on to the delete.
		if (farmhousejbxx != null && !commonController.getSelfAndChildUserCodes(null, request).contains(farmhousejbxx.getUserCode())) {
			JsonResultUtils.writeErrorMessageJson("无权删除其他单位的农房信息！", response);
			return null;
		}
		// Wraps the isOk and msg object returned by the delete in ResponseData.
		return ResponseData.makeResponseData(deleteFarmhousejbxx(fid));
	}

	/**
	 * Deletes in this order: HOUSETO links, member rows, images, the farmhouse, then both
	 * statistics tables. Failures in the first four steps are caught, set isOk false and leave the
	 * last message in msg while the other steps still run. The statistics deletes are not caught,
	 * so an error there propagates.
	 */
	public JSONObject deleteFarmhousejbxx(String fid) {
		boolean isOk = true;
		String msg = "";
		// Links are removed one by one so that each project can be handled right after its own
		// link.
		List<Houseto> housetoList = housetoManager.listObjectsByProperty("fid", fid);
		if (housetoList != null && housetoList.size() > 0) {
			for (Houseto hl : housetoList) {
				try {
					housetoManager.deleteObject(hl);
					// updateHousehold is called with the project's hid only after the link row is
					// gone.
					newhousingjbxxManager.updateHousehold(hl.getHid());
				} catch (Exception e) {
					e.printStackTrace();
					isOk = false;
					msg = e.getMessage();
				}
			}
		}

		List<Householdregisterjbxx> householdregisterjbxxList = householdregisterjbxxManager
				.listObjectsByProperty("fid", fid);
		if (householdregisterjbxxList != null && householdregisterjbxxList.size() > 0) {
			for (Householdregisterjbxx hj : householdregisterjbxxList) {
				try {
					householdregisterjbxxManager.deleteObject(hj);
				} catch (Exception e) {
					e.printStackTrace();
					isOk = false;
					msg = e.getMessage();
				}
			}
		}
		
		//将影像资料也删了
		List<Images> images = imagesManager.listObjectsByProperty("eid", fid);
		if (images != null && images.size() > 0) {
			for (Images image : images) {
				try {
					// Images are removed through ImagesController.delete for each iid rather than
					// through the manager.
					imagesController.delete(image.getIid());
				} catch (Exception e) {
					e.printStackTrace();
					isOk = false;
					msg = e.getMessage();
				}
			}
		}

		try {
			farmhousejbxxMag.deleteObjectById(fid);
		} catch (Exception e) {
			e.printStackTrace();
			isOk = false;
			msg = e.getMessage();
		}

		// The statistics rows are removed last, after the farmhouse itself.
		List<FarmHouseStatistics> fs = farmHouseStatisticsManager.listObjectsByProperty("fid", fid);
		if (fs != null && fs.size() > 0) {
			for (FarmHouseStatistics f : fs) {
				farmHouseStatisticsManager.deleteObject(f);
			}
		}

		List<FarmHouseStatistics2> fs2 = farmHouseStatistics2Manager.listObjectsByProperty("fid", fid);
		if (fs2 != null && fs2.size() > 0) {
			for (FarmHouseStatistics2 f2 : fs2) {
				farmHouseStatistics2Manager.deleteObject(f2);
			}
		}
		JSONObject obj = new JSONObject();
		obj.put("isOk", isOk);
		obj.put("msg", msg);
		return obj;
	}

	/**
	 * 更新农户信息的接口
	 *
	 * @param fid
	 * @param farmhousejbxx
	 */
	@RequestMapping(value = "/{fid}", method = RequestMethod.PUT)
	public void updateFarmhousejbxx(@PathVariable String fid, @Valid Farmhousejbxx farmhousejbxx,
			HttpServletRequest request, HttpServletResponse response) {

		// Rewrites the head row, replaces all members and copies the submitted farmhouse onto the
		// stored one. Every result is written to the response as JSON.
		DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
		Date date = new Date();
		String userCode = loginUser.getUserCode();
		String userName = loginUser.getUserInfo().getString("userName");
		String unitCode = loginUser.getCurrentUnitCode();

		Map hzFilter = new HashMap<String, Object>();
		hzFilter.put("fid", fid);
		hzFilter.put("isHz", "T");
		// The head is found by fid and isHz T; with no head, the answer is 当前对象不存在 and nothing is
		// written.
		Householdregisterjbxx householdregisterjbxx = householdregisterjbxxManager
				.getObjectByProperties(hzFilter);
		String pid = request.getParameter("pid");
		if (householdregisterjbxx == null) {
			JsonResultUtils.writeErrorMessageJson("当前对象不存在", response);
		} else if (IDCardUtil.isIDCard(pid)) {
			householdregisterjbxx.setPid(request.getParameter("pid"));
			householdregisterjbxx.setFname(request.getParameter("fname"));
			householdregisterjbxx.setTel(request.getParameter("tel"));
			householdregisterjbxx.setFamilyIncome(request.getParameter("familyIncome"));
			householdregisterjbxx.setUserCode(userCode);
			householdregisterjbxx.setUnitCode(unitCode);
			householdregisterjbxx.setUserName(userName);
			householdregisterjbxx.setUpdateTime(date);
			householdregisterjbxxManager.mergeObject(householdregisterjbxx);
			// 先删除除户主以外的人员的Householdregisterjbxx信息
			householdregisterjbxxManager.deleteMemberByFid(fid);
			// 其他人员，保存householdregisterjbxx
			if (request.getParameter("memberCnt") != null) {
				// After deleteMemberByFid, members are re-created from each pid_i that is present,
				// even an empty one. A non-numeric memberCnt throws.
				int memberCnt = Integer.parseInt(request.getParameter("memberCnt"));
				for (int i = 0; i < memberCnt; i++) {
					if (request.getParameter("pid_" + i) != null) {
						Householdregisterjbxx mHouseholdregisterjbxx = new Householdregisterjbxx();
						mHouseholdregisterjbxx.setFid(fid);
						mHouseholdregisterjbxx.setPid(request.getParameter("pid_" + i));
						mHouseholdregisterjbxx.setTel(request.getParameter("tel_" + i));
						mHouseholdregisterjbxx.setFname(request.getParameter("fname_" + i));
						mHouseholdregisterjbxx.setIsHz("F");
						mHouseholdregisterjbxx.setUserCode(userCode);
						mHouseholdregisterjbxx.setUnitCode(unitCode);
						mHouseholdregisterjbxx.setUserName(userName);
						mHouseholdregisterjbxx.setCreateTime(date);
						mHouseholdregisterjbxx.setUpdateTime(date);
						householdregisterjbxxManager.saveNewObject(mHouseholdregisterjbxx);
					}
				}
			}

			Farmhousejbxx dbFarmhousejbxx = farmhousejbxxMag.getObjectById(fid);
			if (null != dbFarmhousejbxx) {
				// copy overlays the submitted fields on the stored farmhouse, and updatetime is
				// reset before the merge.
				dbFarmhousejbxx.copy(farmhousejbxx);
				dbFarmhousejbxx.setUpdatetime(new Date());
				farmhousejbxxMag.mergeObject(dbFarmhousejbxx);

				JsonResultUtils.writeBlankJson(response);
			} else {
				JsonResultUtils.writeErrorMessageJson("当前对象不存在", response);
			}
		} else {
			JsonResultUtils.writeErrorMessageJson("身份证号码不正确", response);
		}
	}

	/**
	 * 通过POST方法，使用multipart/form-data方式上传表单,Excel导入信息
	 *
	 * @param file
	 */
	@PostMapping("/imp")
	public void imp(@RequestParam(value = "file", required = false) MultipartFile file, HttpServletRequest request,
			HttpServletResponse response) {
		// Imports farmhouses for one village (vid) from an Excel file. The reply carries succCnt
		// and failedArr, with one entry per rejected row.
		if (file == null || file.isEmpty()) {
			JsonResultUtils.writeErrorMessageJson("上传的文件不存在，请重新上传", response);
		} else {
			String vid = request.getParameter("vid");
			List<String[]> dataList = new ArrayList<String[]>();
			// Data starts at row 4, and cellTypes tells ExcelUtil whether to read each column as
			// int or double.
			int beginRow = 4;// 开始读取的行数位置
			// 列的单元类型 1为int，2为double
			int[] cellTypes = { TYPE_INT, TYPE_INT, TYPE_INT, TYPE_INT, TYPE_INT, TYPE_INT, TYPE_INT, TYPE_INT,
					TYPE_DOUBLE, TYPE_INT, TYPE_INT, TYPE_DOUBLE, TYPE_DOUBLE, TYPE_INT, TYPE_INT };
			try {// 调用读取类的方法
				dataList = ExcelUtil.GetExlData(file.getInputStream(), cellTypes, beginRow);
			} catch (IOException e) {
				// A read failure answers with an error message, and no row is processed.
				JsonResultUtils.writeErrorMessageJson("上传的文件读取失败，请重新上传", response);
				return;
			}

			// 返回给页面的数据
			JSONObject resultObj = new JSONObject();// 操作完的返回对象
			JSONArray failedArr = new JSONArray();// 失败的数据，记录序号和错误信息
			int succCnt = 0;// 成功个数

			DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
			Date date = new Date();
			String Empty_Msg = "不得为空";
			// 获取所属村
			Villagejbxx villagejbxx = villagejbxxManager.getObjectById(vid);
			// Each row is checked column by column in the order listed below. The first failure
			// adds an entry with rowNo, colName, errMsg and, when known, the value and the valid
			// values, and the row is skipped. Accepted rows are saved at once, so a file with some
			// failures is imported in part.
			for (String[] farmhouseData : dataList) {
				Farmhousejbxx farmhousejbxx = new Farmhousejbxx();
				Householdregisterjbxx householdregisterjbxx = new Householdregisterjbxx();
				// 0序号、1户主姓名、2户主身份证号、3户主联系电话、4家庭人口数、5家庭收入情况、6四类人群、7改善前农户就业情况、
				// 8改善前承包地面积、9改善前住房面积、10改善前房屋结构、11改善前层数、12协议拆除旧房面积、13协议退出宅基地面积、
				// 14改善前周边基础设施、15危房等级
				JSONObject failedObj = new JSONObject();
				// rowNo is the row's own number from column 0, not its position in the sheet.
				failedObj.put("rowNo", farmhouseData[0]);
				// 户主姓名
				if (StringUtils.isBlank(farmhouseData[1])) {
					failedObj.put("colName", "户主姓名");
					failedObj.put("errMsg", Empty_Msg);
					failedArr.add(failedObj);
					continue;
				} else if (farmhouseData[1].length() > 50) {
					failedObj.put("colName", "户主姓名");
					failedObj.put("errMsg", "长度过长，超过50字符");
					failedObj.put("value", farmhouseData[1]);
					failedArr.add(failedObj);
					continue;
				}
				householdregisterjbxx.setFname(farmhouseData[1]);
				// 户主身份证号
				if (StringUtils.isBlank(farmhouseData[2])) {
					failedObj.put("colName", "户主身份证号");
					failedObj.put("errMsg", Empty_Msg);
					failedArr.add(failedObj);
					continue;
				} else if (!IDCardUtil.isIDCard(farmhouseData[2])) {
					failedObj.put("colName", "户主身份证号");
					failedObj.put("errMsg", "身份证号不正确");
					failedObj.put("value", farmhouseData[2]);
					failedArr.add(failedObj);
					continue;
				} else if (!idIsNotRepeat(farmhouseData[2], loginUser.getCurrentUnitCode())) {
					// Duplicate id numbers are checked against the heads already stored under the
					// login unit.
					failedObj.put("colName", "户主身份证号");
					failedObj.put("errMsg", "身份证号已录入系统，请勿重复录入！");
					failedObj.put("value", farmhouseData[2]);
					failedArr.add(failedObj);
					continue;
				}
				householdregisterjbxx.setPid(farmhouseData[2]);
				// 户主联系电话
				if (StringUtils.isBlank(farmhouseData[3])) {
					failedObj.put("colName", "户主联系电话");
					failedObj.put("errMsg", Empty_Msg);
					failedArr.add(failedObj);
					continue;
				} else if (farmhouseData[3].length() > 50) {
					failedObj.put("colName", "户主联系电话");
					failedObj.put("errMsg", "长度过长，超过50字符");
					failedObj.put("value", farmhouseData[3]);
					failedArr.add(failedObj);
					continue;
				}
				householdregisterjbxx.setTel(farmhouseData[3]);
				// 家庭人口数
				if (StringUtils.isNotBlank(farmhouseData[4])) {
					try {
						int i = Integer.parseInt(farmhouseData[4]);
						householdregisterjbxx.setFamilyNum(i);
					} catch (NumberFormatException e) {
						failedObj.put("colName", "家庭人口数");
						failedObj.put("errMsg", "格式错误，需填写数字");
						failedObj.put("value", farmhouseData[4]);
						failedArr.add(failedObj);
						continue;
					}
				} else {
					// An empty family size defaults to 1.
					householdregisterjbxx.setFamilyNum(1);// 如果为空，赋值为1
				}
				// 家庭收入情况
				if (StringUtils.isNotBlank(farmhouseData[5])) {
					if (farmhouseData[5].length() > 300) {
						failedObj.put("colName", "家庭收入情况");
						failedObj.put("errMsg", "长度过长,超过300字符");
						failedObj.put("value", farmhouseData[5]);
						failedArr.add(failedObj);
						continue;
					}
					householdregisterjbxx.setFamilyIncome(farmhouseData[5]);
				}
				// 四类人群
				if (StringUtils.isNotBlank(farmhouseData[6])) {
					// Dictionary columns must hold a valid code of PersonType, housingStructure or
					// FarmhouseLevel. The error lists the valid values, joined with a slash.
					if (DictionaryUtil.isValidDictCode("PersonType", farmhouseData[6])) {
						farmhousejbxx.setPersontype(farmhouseData[6]);
					} else {
						failedObj.put("colName", "四类人群");
						failedObj.put("errMsg", "填写错误");
						failedObj.put("value", farmhouseData[6]);
						failedObj.put("validValue", DictionaryUtil.getValidDictValue("PersonType", "/"));
						failedArr.add(failedObj);
						continue;
					}
				}
				// 改善前农户就业情况
				if (StringUtils.isNotBlank(farmhouseData[7])) {
					if (farmhouseData[7].length() > 150) {
						failedObj.put("colName", "改善前-农户就业情况");
						failedObj.put("errMsg", "长度过长,超过150字符");
						failedObj.put("value", farmhouseData[7]);
						failedArr.add(failedObj);
						continue;
					}
					farmhousejbxx.setEmployment(farmhouseData[7]);
				}
				// 改善前承包地面积
				if (StringUtils.isNotBlank(farmhouseData[8])) {
					try {
						Double landcontrac = Double.parseDouble(farmhouseData[8]);
						farmhousejbxx.setLandcontract(landcontrac);
					} catch (NumberFormatException e) {
						failedObj.put("colName", "改善前-承包地面积");
						failedObj.put("errMsg", "格式错误，需填写数字");
						failedObj.put("value", farmhouseData[8]);
						failedArr.add(failedObj);
						continue;
					}
				}
				// 改善前住房面积
				if (StringUtils.isBlank(farmhouseData[9])) {
					// Blank numeric and structure columns are set to null explicitly.
					farmhousejbxx.setHousingarea(null);
				} else {
					try {
						Double housingarea = Double.parseDouble(farmhouseData[9]);
						farmhousejbxx.setHousingarea(housingarea);
					} catch (NumberFormatException e) {
						failedObj.put("colName", "改善前-住房面积");
						failedObj.put("errMsg", "格式错误，需填写数字");
						failedObj.put("value", farmhouseData[9]);
						failedArr.add(failedObj);
						continue;
					}
				}
				// 改善前房屋结构
				if (StringUtils.isBlank(farmhouseData[10])) {
					farmhousejbxx.setHousingstructure(null);
				} else {
					if (DictionaryUtil.isValidDictCode("housingStructure", farmhouseData[10])) {
						farmhousejbxx.setHousingstructure(farmhouseData[10]);
					} else {
						failedObj.put("colName", "改善前-房屋结构");
						failedObj.put("errMsg", "填写错误");
						failedObj.put("value", farmhouseData[10]);
						failedObj.put("validValue", DictionaryUtil.getValidDictValue("housingStructure", "/"));
						failedArr.add(failedObj);
						continue;
					}
				}
				// 改善前层数
				if (StringUtils.isBlank(farmhouseData[11])) {
					farmhousejbxx.setLayernum(null);
				} else {
					try {
						long layernum = Long.parseLong(farmhouseData[11]);
						farmhousejbxx.setLayernum(layernum);
					} catch (NumberFormatException e) {
						failedObj.put("colName", "改善前-层数");
						failedObj.put("errMsg", "格式错误，需填写数字");
						failedObj.put("value", farmhouseData[11]);
						failedArr.add(failedObj);
						continue;
					}
				}
				// 协议拆除旧房面积
				if (StringUtils.isBlank(farmhouseData[12])) {
					farmhousejbxx.setOldarea(null);
				} else {
					try {
						double oldarea = Double.parseDouble(farmhouseData[12]);
						farmhousejbxx.setOldarea(oldarea);
					} catch (NumberFormatException e) {
						failedObj.put("colName", "协议拆除旧房面积");
						failedObj.put("errMsg", "格式错误，需填写数字");
						failedObj.put("value", farmhouseData[12]);
						failedArr.add(failedObj);
						continue;
					}
				}
				// 协议退出宅基地面积
				if (StringUtils.isBlank(farmhouseData[13])) {
					farmhousejbxx.setOutarea(null);
				} else {
					try {
						double outarea = Double.parseDouble(farmhouseData[13]);
						farmhousejbxx.setOutarea(outarea);
					} catch (NumberFormatException e) {
						failedObj.put("colName", "协议退出宅基地面积");
						failedObj.put("errMsg", "格式错误，需填写整数");
						failedObj.put("value", farmhouseData[13]);
						failedArr.add(failedObj);
						continue;
					}
				}
				// 改善前周边基础设施
				if (StringUtils.isNotBlank(farmhouseData[14])) {
					if (farmhouseData[14].length() > 1000) {
						failedObj.put("colName", "改善前-周边基础设施");
						failedObj.put("errMsg", "长度过长,超过1000字符");
						failedObj.put("value", farmhouseData[14]);
						failedArr.add(failedObj);
						continue;
					}
					farmhousejbxx.setInfrastructure(farmhouseData[14]);
				}
				// 危房等级
				if (StringUtils.isNotBlank(farmhouseData[15])) {
					if (DictionaryUtil.isValidDictCode("FarmhouseLevel", farmhouseData[15])) {
						farmhousejbxx.setDangerlevel(farmhouseData[15]);
					} else {
						failedObj.put("colName", "危房等级");
						failedObj.put("errMsg", "填写错误");
						failedObj.put("value", farmhouseData[15]);
						failedObj.put("validValue", DictionaryUtil.getValidDictValue("FarmhouseLevel", "/"));
						failedArr.add(failedObj);
						continue;
					}
				}
				String userCode = loginUser.getUserCode();
				String userName = loginUser.getUserInfo().getString("userName");
				String unitCode = loginUser.getCurrentUnitCode();
				// Every imported farmhouse takes the request's vid and starts as not improved,
				// isbetter F.
				farmhousejbxx.setVid(vid);
				farmhousejbxx.setIsbetter("F");
				farmhousejbxx.setUserName(userName);
				farmhousejbxx.setUserCode(userCode);
				farmhousejbxx.setUnitCode(unitCode);
				farmhousejbxx.setUpdatetime(date);
				farmhousejbxx.setCreatetime(date);
				// Coordinates come from the village when the row has none and the village exists.
				if (farmhousejbxx.getLat() == null) {
					if (villagejbxx != null) {
						farmhousejbxx.setLat(villagejbxx.getLat());
					}
				}
				if (farmhousejbxx.getLongit() == null) {
					if (villagejbxx != null) {
						farmhousejbxx.setLongit(villagejbxx.getLongit());
					}
				}
				// The farmhouse is saved first so that its generated fid can be set on the head
				// row.
				farmhousejbxxMag.saveNewObject(farmhousejbxx);
				String fid = farmhousejbxx.getFid();
				householdregisterjbxx.setFid(fid);
				householdregisterjbxx.setIsHz("T");
				householdregisterjbxx.setUserCode(userCode);
				householdregisterjbxx.setUserName(userName);
				householdregisterjbxx.setUnitCode(unitCode);
				householdregisterjbxx.setCreateTime(date);
				householdregisterjbxx.setUpdateTime(date);
				householdregisterjbxxManager.saveNewObject(householdregisterjbxx);

				succCnt++;
			}

			// The reply counts the saved rows and lists the rejected ones; it does not list the
			// saved rows.
			resultObj.put("succCnt", succCnt);
			resultObj.put("failedArr", failedArr);
			// 将json对象返回给页面
			JsonResultUtils.writeResponseDataAsJson(ResponseData.makeResponseData(resultObj), response);
		}
	}

	/**
	 * 导出某个村的农房改善信息
	 * 
	 * @throws IOException
	 */
	@GetMapping("/export")
	public String export(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Exports every farmhouse matching the request, newest update first and with no paging, as
		// an .xlsx download written directly to the response.
		request.setAttribute("addUserCodes", "T");
		Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);
		searchColumn.put("sort", "updatetime");
		searchColumn.put("order", "desc");
		JSONArray listObjects = farmhousejbxxMag.listObjectsAsJson(searchColumn, null);
		String vid = (String) searchColumn.get("vid");
		Villagejbxx villagejbxx = villagejbxxManager.getObjectById(vid);
		String sd = "";
		// The title prefix joins, without separators, the parent of the district unit, the
		// district, town and administrative-village names and the natural village. Any unit that
		// is not found is left out.
		if (villagejbxx != null) {//上级单位+县级单位+乡镇+行政村+自然村
			UnitInfo unitInfo = sysUnitManager.getObjectById(villagejbxx.getDistrictcode());
			if (unitInfo != null) {
				UnitInfo parentUnitInfo = sysUnitManager.getObjectById(unitInfo.getParentUnit());
				if (parentUnitInfo != null) {
					sd += parentUnitInfo.getUnitName();
				}
				sd += unitInfo.getUnitName();
			}
			UnitInfo town = sysUnitManager.getObjectById(villagejbxx.getTown());
			if (town != null) {
				sd += town.getUnitName();
			}
			UnitInfo administrativevillage = sysUnitManager.getObjectById(villagejbxx.getAdministrativevillage());
			if (administrativevillage != null) {
				sd += administrativevillage.getUnitName();
			}
			sd += villagejbxx.getNaturalvillage();
		}
		// The file name is that prefix, the fixed suffix and DateUtil.getCurrentDate24YYYYMM().
		String excelName = sd + "--农房改善信息" + DateUtil.getCurrentDate24YYYYMM();
		// columnNames, keys and columnWidths match by position, 26 entries each, so a new column
		// must be added to all three.
		String[] columnNames = { "户主姓名", "户主身份证号", "四类人群", "改善类型", "联系电话", "计划改善时间", "协议拆除旧房面积（㎡）",
				"协议退出宅基地面积（㎡）", "改善前-住房面积（㎡）", "改善前-房屋结构", "改善前-层数", "改善前-周边基础设施", "改善前-经度", "改善前-纬度", "是否已改善", "改善后-住房面积（㎡）",
				"改善后-房屋结构", "改善后-层数", "现居住地详址", "改善后-经度", "改善后-纬度", "改善后-周边基础设施", "已拆除旧房面积（㎡）", "已退出宅基地面积（㎡）",
				"录入用户", "更新时间" };
		String[] keys = { "fname", "pid", "persontype", "bettertype", "tel", "bettertime", "oldarea", "outarea",
				"housingarea", "housingstructure", "layernum", "infrastructure", "longit", "lat", "isbetter",
				"housingarea2", "housingstructure2", "layernum2", "housingaddress", "longit2", "lat2",
				"infrastructure2", "oldarea2", "outarea2", "userName", "updatetime" };
		short[] columnWidths = { 3200, 5200, 3600, 3600, 3200, 3000, 2500, 2500, 2500, 2500, 2000, 5000, 2800, 2500,
				1500, 2500, 2500, 2000, 5000, 2800, 2500, 5000, 2500, 2500, 3000, 3000 };
		List<Map<String, Object>> dataList = new ArrayList<>();
		// The first map in dataList holds sheetName and titleText, and the data rows follow it.
		Map<String, Object> map = new HashMap<>();
		map.put("sheetName", "sheet1");
		map.put("titleText", excelName);
		dataList.add(map);
		for (int i = 0; i < listObjects.size(); i++) {
			JSONObject obj = listObjects.getJSONObject(i);
			Map<String, Object> mapValue = new HashMap<>();
			for (String key : keys) {
				mapValue.put(key, obj.getString(key));
			}
			// Codes are replaced by labels from the PersonType, BetterType and YesOrNo code lists.
			mapValue.put("persontype",
					CodeRepositoryUtil.getValue("PersonType", obj.getString("persontype")));
			mapValue.put("bettertype",
					CodeRepositoryUtil.getValue("BetterType", obj.getString("bettertype")));
			mapValue.put("isbetter",
					CodeRepositoryUtil.getValue("YesOrNo", obj.getString("isbetter")));
			// Date strings longer than 10 characters are cut to the date: 2020-05-01 10:00:00
			// gives 2020-05-01.
			if (obj.getString("bettertime") != null
					&& obj.getString("bettertime").length() > 10) {
				mapValue.put("bettertime",
						obj.getString("bettertime").substring(0, 10));
			}
			if (obj.getString("updatetime") != null
					&& obj.getString("updatetime").length() > 10) {
				mapValue.put("updatetime",
						obj.getString("updatetime").substring(0, 10));
			}
			// The head's name and id number from the isHz T member override the row's own values.
			Map<String, Object> properties = new HashMap<String, Object>();
			properties.put("fid", obj.getString("fid"));
			properties.put("isHz", "T");
			Householdregisterjbxx householdregisterjbxx = householdregisterjbxxManager
					.getObjectByProperties(properties);
			if (householdregisterjbxx != null) {
				mapValue.put("fname", householdregisterjbxx.getFname());
				mapValue.put("pid", householdregisterjbxx.getPid());
			}
			dataList.add(mapValue);
		}
		// The whole workbook is written to memory first, then copied to the response in 2048-byte
		// blocks.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			ExcelUtil.createWorkBook(dataList, keys, columnNames, columnWidths).write(os);
		} catch (IOException e) {
			throw e;
		}
		byte[] content = os.toByteArray();
		InputStream is = new ByteArrayInputStream(content);
		// 设置response参数，可以打开下载页面,application/vnd.openxmlformats-officedocument.spreadsheetml.sheet .xlsx格式
		// 如果是旧版excel格式，则修改文件后缀为.xls，contentType设为application/octet-stream
		response.reset();
		// reset clears any headers and buffered output before the download headers are set.
		response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet;charset=utf-8");
		// The name is turned into GB2312 bytes read as ISO-8859-1, so the header carries those
		// bytes unchanged for the Chinese file name.
		response.setHeader("Content-Disposition",
				"attachment;filename=" + new String((excelName + ".xlsx").getBytes("gb2312"), "iso-8859-1"));
		ServletOutputStream out = response.getOutputStream();
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			bis = new BufferedInputStream(is);
			bos = new BufferedOutputStream(out);
			byte[] buff = new byte[2048];
			int bytesRead = 0;
			while ((bytesRead = bis.read(buff)) > 0) {
				bos.write(buff, 0, bytesRead);
			}
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				if (bis != null)
					bis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (bos != null)
					bos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returns null because the body has already been written.
		return null;
	}

	@GetMapping("/getHouseCnt/{unitcode}")
	public void getHouseCnt(@PathVariable String unitcode, HttpServletRequest request, HttpServletResponse response) {
		JSONArray resArray = new JSONArray();
		// Counts farmhouses for map markers: per village when the unit has type 4, and otherwise
		// per direct sub-unit.
		UnitInfo unit = sysUnitManager.getObjectById(unitcode);
		if ("4".equals(unit.getUnitType())) {
			List<Villagejbxx> villagejbxxList = villagejbxxManager.listObjectsByProperty("town", unit.getUnitCode());
			for (Villagejbxx villagejbxx : villagejbxxList) {
				JSONObject obj = new JSONObject();
				obj.put("vid", villagejbxx.getVid());
				String name = (villagejbxx.getNaturalvillage() != null) ? villagejbxx.getNaturalvillage() : "";
				obj.put("name", name);
				// Each village gives its vid, its natural-village name or an empty string, its
				// count and its own coordinates.
				obj.put("count", farmhousejbxxMag.getCountByVillage(villagejbxx.getVid()));
				obj.put("lng", villagejbxx.getLongit());
				obj.put("lat", villagejbxx.getLat());
				resArray.add(obj);
			}
		} else {
			// 非乡镇层级，按下级单位统计
			List<IUnitInfo> dirSubUnitList = commonController.listSubUnitsOfCache(unitcode);
			for (IUnitInfo unitInfo : dirSubUnitList) {
				int cnt = 0;
				List<IUnitInfo> unitList = commonController.listSubUnitsNotIncludedVillageOfCache(unitInfo.getUnitCode());
				String units = "";
				if (unitList != null && unitList.size() > 0) {
					for (IUnitInfo iu : unitList) {
						// Builds a quoted list such as 'A','B', and the trailing comma is cut
						// below. A sub-unit with no non-village children is counted by its own
						// code.
						units += "'" + iu.getUnitCode() + "',";
					}
					if (units.length() > 0) {
						units = units.substring(0, units.length() - 1);
					}
				} else {
					units = "'" + unitInfo.getUnitCode() + "'";
				}
				// 查询
				String sql = "select count(*) sl from FARMHOUSEJBXX t ";
				List<FilterUtil> flist = new ArrayList<>();
				// The in filter with vtype string applies the quoted list to unit_code, and the
				// count is read from column sl of the first row.
				flist.add(new FilterUtil("unit_code", units, "in", "string"));
				JSONArray arr = commonManager.listObjectsBySqlAsJson(sql, null, flist, null);
				cnt = arr.getJSONObject(0).getInteger("sl");
				// 经纬度存放在单位的unitManager字段中，逗号分割
				String lng = "";
				String lat = "";
				if (unitInfo != null && unitInfo.getUnitManager() != null) {
					// Coordinates are kept in the unit's unitManager field as lng,lat: 118.1,32.2
					// gives lng 118.1 and lat 32.2. Without that field, both are empty strings.
					String[] lnglat = unitInfo.getUnitManager().split(",");
					lng = lnglat[0];
					lat = lnglat[1];
				}
				JSONObject obj = new JSONObject();
				obj.put("unitcode", unitInfo.getUnitCode());
				obj.put("name", unitInfo.getUnitName());
				obj.put("count", cnt);
				obj.put("lng", lng);
				obj.put("lat", lat);
				resArray.add(obj);
			}
		}
		JsonResultUtils.writeResponseDataAsJson(ResponseData.makeResponseData(resArray), response);
	}

	@GetMapping("/getListForHeatmap/{unitcode}")
	public void getListForHeatmap(@PathVariable String unitcode, HttpServletRequest request,
			HttpServletResponse response) {
		JSONArray resArray = new JSONArray();
		request.setAttribute("addUserCodes", "T");
		Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);
		List<String[]> listS = new ArrayList<>();
		// Collects the non-village sub-unit codes of unitcode in batches of at most 1000, queries
		// one batch at a time and concatenates the results.
		if (StringUtils.isNotBlank(unitcode)) {
			List<IUnitInfo> units = commonController.listSubUnitsNotIncludedVillageOfCache(unitcode);
			if (units != null && units.size() >= 1) {
				// 单位编码按每1000个分组
				List<List<IUnitInfo>> lists = splitList(units);
				for (List<IUnitInfo> list : lists) {
					String[] s = new String[list.size()];
					for (int i = 0; i < list.size(); i++) {
						IUnitInfo iu = list.get(i);
						s[i] = iu.getUnitCode();
					}
					listS.add(s);
				}
			} else {
				// With no sub-units, or with a blank unitcode, listS stays empty, no query runs
				// and the answer is an empty array.
				searchColumn.put("unitCodes", "-1");
			}
		}
		// 按单位分组分批查询
		List<Farmhousejbxx> farmhousejbxxList = new ArrayList<Farmhousejbxx>();
		for (String[] list : listS) {
			// Each batch replaces the previous unitCodes in the same search map before the next
			// query.
			searchColumn.put("unitCodes", list);
			farmhousejbxxList.addAll(farmhousejbxxMag.listObjects(searchColumn));
		}

		for (Farmhousejbxx farmhousejbxx : farmhousejbxxList) {
			// Each farmhouse with both coordinates becomes one point of weight 1.
			if (farmhousejbxx.getLongit() != null && farmhousejbxx.getLat() != null) {
				JSONObject obj = new JSONObject();
				obj.put("count", 1);
				obj.put("lng", farmhousejbxx.getLongit());
				obj.put("lat", farmhousejbxx.getLat());
				resArray.add(obj);
			}
		}
		JsonResultUtils.writeResponseDataAsJson(ResponseData.makeResponseData(resArray), response);
	}

	public List<List<IUnitInfo>> splitList(List<IUnitInfo> list) {
		List<List<IUnitInfo>> lists = new ArrayList<>();// 结果集
		// part is size/1000 + 1; the loop cuts full 1000-item views, and the rest goes last. 2500
		// units give 0–999, 1000–1999 and 2000–2499, while exactly 1000 gives 0–999 and then an
		// empty view. The views share the input list.
		int part = (list.size() / 1000) + 1;
		int index = 0;
		for (int i = 1; i < part; i++) {
			List<IUnitInfo> unitInfoList = list.subList(index, i * 1000);
			lists.add(unitInfoList);
			index += 1000;
		}
		lists.add(list.subList(index, list.size()));
		return lists;
	}

	@GetMapping("/farmhouseheatMapList/{unitCode}")
	public void farmhouseheatMapList(@PathVariable String unitCode, HttpServletRequest request,
			HttpServletResponse response) {
		Map<String, Object> searchColumn = new HashMap<>();
		// A blank unitCode or 320000000000 adds no unit filter.
		if (StringUtils.isNotBlank(unitCode) && !"320000000000".equals(unitCode)) {
			List<IUnitInfo> units = commonController.listSubUnitsNotIncludedVillageOfCache(unitCode);
			if (units != null && units.size() >= 1) {
				String[] s = new String[units.size()];
				for (int i = 0; i < units.size(); i++) {
					IUnitInfo iu = units.get(i);
					s[i] = iu.getUnitCode();
				}
				searchColumn.put("unitCodes", s);
			} else {
				searchColumn.put("unitCodes", "-1");
			}
		}

		// Only improved households, S or T, are mapped.
		searchColumn.put("isbetter", new String[] { "S", "T" });
		JSONArray resArray = new JSONArray();
		List<Farmhousejbxx> farmhousejbxxList = farmhousejbxxMag.listObjects(searchColumn);
		for (int i = 0; i < farmhousejbxxList.size(); i++) {
			Farmhousejbxx farmhousejbxx = farmhousejbxxList.get(i);
			if (farmhousejbxx.getLongit() != null && farmhousejbxx.getLat() != null) {
				JSONObject obj = new JSONObject();
				// Points need a longitude above 80 and a latitude above 10, which drops zero
				// coordinates such as 0,0.
				if (farmhousejbxx.getLongit() != null && farmhousejbxx.getLongit().doubleValue() > 80.0D
						&& farmhousejbxx.getLat() != null && farmhousejbxx.getLat().doubleValue() > 10.0D) {
					obj.put("count", Integer.valueOf(1));
					obj.put("lng", farmhousejbxx.getLongit());
					obj.put("lat", farmhousejbxx.getLat());
					resArray.add(obj);
				}
			}
		}
		JsonResultUtils.writeResponseDataAsJson(ResponseData.makeResponseData(resArray), response);
	}

	@GetMapping("/farmhouseChangeList/{unitCode}")
	public void farmhouseChangeList(@PathVariable String unitCode, HttpServletRequest request,
			HttpServletResponse response) {
		Map<String, Object> searchColumn = new HashMap<>();
		// Same unit scoping and S/T filter as farmhouseheatMapList.
		if (StringUtils.isNotBlank(unitCode) && !"320000000000".equals(unitCode)) {
			List<IUnitInfo> units = commonController.listSubUnitsNotIncludedVillageOfCache(unitCode);
			if (units != null && units.size() >= 1) {
				String[] s = new String[units.size()];
				for (int i = 0; i < units.size(); i++) {
					IUnitInfo iu = units.get(i);
					s[i] = iu.getUnitCode();
				}
				searchColumn.put("unitCodes", s);
			} else {
				searchColumn.put("unitCodes", "-1");
			}
		}
		searchColumn.put("isbetter", new String[] { "S", "T" });

		JSONArray resArray = new JSONArray();
		List<Farmhousejbxx> farmhousejbxxList = farmhousejbxxMag.listObjects(searchColumn);
		for (Farmhousejbxx farmhousejbxx : farmhousejbxxList) {
			if (farmhousejbxx.getLongit() != null && farmhousejbxx.getLat() != null && farmhousejbxx.getLongit2() != null
					&& farmhousejbxx.getLat2() != null) {
				// Each entry is [[lng, lat], [lng2, lat2], [type]]. type is 1.0 for bettertype 3
				// or 5 and 2.0 for any other type.
				Double type = 2.0;
				if ("3".equals(farmhousejbxx.getBettertype()) || "5".equals(farmhousejbxx.getBettertype())) {
					type = 1.0;
				}
				Double[][] obj = { { farmhousejbxx.getLongit(), farmhousejbxx.getLat() },
						{ farmhousejbxx.getLongit2(), farmhousejbxx.getLat2() }, { type } };
				resArray.add(obj);
			}
		}
		JsonResultUtils.writeResponseDataAsJson(ResponseData.makeResponseData(resArray), response);
	}

	String[] getVidsByUnitcode(String unitcode) {
		String[] vids = null;
		Map<String, Object> vFilterMap = new HashMap<>();
		if (StringUtils.isNotBlank(unitcode)) {
			// The filter depends on the unit type: type 2 filters districtcode by the first four
			// characters, 3 by districtcode, 4 by town and 5 by administrativevillage. Any other
			// type leaves the filter empty.
			UnitInfo unitInfo = (UnitInfo) CodeRepositoryUtil.getUnitInfoByCode(unitcode);
			String unitType = unitInfo.getUnitType();
			if ("2".equals(unitType)) {
				vFilterMap.put("districtcode", unitcode.substring(0, 4));
			} else if ("3".equals(unitType)) {
				vFilterMap.put("districtcode", unitcode);
			} else if ("4".equals(unitType)) {
				vFilterMap.put("town", unitcode);
			} else if ("5".equals(unitType)) {
				vFilterMap.put("administrativevillage", unitcode);
			}
			JSONArray villageJbxxArray = villagejbxxManager.listObjectsAsJson(vFilterMap, null);
			if (villageJbxxArray.size() > 0) {
				vids = new String[villageJbxxArray.size()];
				for (int i = 0; i < villageJbxxArray.size(); i++) {
					JSONObject v = villageJbxxArray.getJSONObject(i);
					vids[i] = v.getString("vid");
				}
			}
		}
		// null when unitcode is blank or no village matches, otherwise the vids in query order.
		return vids;
	}
	
	@RequestMapping(value = "/wx/farmhouseList", method = RequestMethod.GET)
	public ResponseData farmhouseList(HttpServletRequest request,HttpServletResponse response) {
		request.setAttribute("addUserCodes", "T");
        // The Wx variant returns both the search columns and the paging, under the keys
        // searchColumn and pageDesc.
        Map<String, Object> map = commonController.selfCollectRequestParametersWx(request);
        // 查询字段  
        Map<String, Object> searchColumn = (Map<String, Object>) map.get("searchColumn");
        // 排序、分页参数  
        PageDesc pageDesc = (PageDesc) map.get("pageDesc");
        JSONArray listObjects = farmhousejbxxHouseVillageManager.listObjectsAsJson(searchColumn, pageDesc);
		for (int i = 0; i < listObjects.size(); i++) {
			JSONObject obj = listObjects.getJSONObject(i);
			String districtcode = (String) obj.get("districtcode");
			String town = (String) obj.get("town");
			String administrativevillage = (String) obj.get("administrativevillage");
			String[] dis={districtcode,town,administrativevillage};
			String[] names = commonController.getUnitNames(dis);
			obj.put("districtcode", names[0]);
			obj.put("town", names[1]);
			obj.put("administrativevillage", names[2]);
		}
        // The answer carries the page rows as objList, together with pageDesc.
        ResponseMapData resData = new ResponseMapData();  
		resData.addResponseData("objList", listObjects); 
		resData.addResponseData("pageDesc", pageDesc);  
        return resData;  
	    } 
	
	/**
	 *更新农户经纬度
	 *
	 * @param fid
	 * @param type  1为改善前坐标，其他为改善后坐标
	 */
	@RequestMapping(value = "updateJWD/{fid}/{type}", method = RequestMethod.POST)
	public JSONObject saveFarmhousejbxx(@PathVariable String fid,@PathVariable String type, HttpServletRequest request,
			HttpServletResponse response) {
		JSONObject obj = new JSONObject();
		Farmhousejbxx farmhousejbxx=farmhousejbxxMag.getObjectById(fid);
		try {
			// type 1 sets the before-improvement longit and lat; any other type sets longit2 and
			// lat2 from the parameters of those names.
			if("1".equals(type)){
				String longit = request.getParameter("longit");
				String lat = request.getParameter("lat");
				Double longitD = Double.valueOf(longit);
				Double latD = Double.valueOf(lat);				
				farmhousejbxx.setLongit(longitD);
				farmhousejbxx.setLat(latD);
			}else{
				String longit2 = request.getParameter("longit2");
				String lat2 = request.getParameter("lat2");
				Double longitD2 = Double.valueOf(longit2);
				Double latD2 = Double.valueOf(lat2);
				farmhousejbxx.setLongit2(longitD2);
				farmhousejbxx.setLat2(latD2);
			}
			farmhousejbxxMag.mergeObject(farmhousejbxx);
			obj.put("isOk", true);
			obj.put("mge", "定位保存成功！");
		}catch (Exception e) {
			e.printStackTrace();
			obj.put("isOk", false);
			obj.put("mge", "定位保存异常，异常问题："+e.getMessage());
		}
		return obj;
	}

	/**
	 * 
	 * @param year 所选的实施年度，若是多年，用a拼起来
	 */
	@RequestMapping(value = "/statisticsNf", method = RequestMethod.GET)
	public JSONArray statisticsNf(HttpServletRequest request, HttpServletResponse response) {
		// Builds a county report of improved households and projects for one or more years: one
		// row per county, a 小计 row after each city group and a 总计 row at the end.
		String year = request.getParameter("year");
		// zklFlag=true且有指标数据时，从指标取数
		String zklFlag = request.getParameter("zklFlag");
		// city limits the report to one group, while a login unit of 320000000000 without city
		// gets all five groups.
		String cityR = request.getParameter("city");
		String loginUnitCode = WebOptUtils.getCurrentUserDetails(request).getCurrentUnitCode();

		JSONArray arr = new JSONArray();
		if (StringUtils.isNotBlank(year)) {
			// 总计
			String sjbmz = "总计";
			int targetz = 0;
			int totalNumberz = 0;
			int finishProportionz = 0;
			int buyHousez = 0;
			int buyvillagesz = 0;
			int newHousez = 0;
			int temporaryHousez = 0;
			int overHousez = 0;
			int proNumbersz = 0;
			int improveNumbersz = 0;
			int cityImproveNumbersz = 0;
			int startsNumbersz = 0;
			int startsNumbersczz = 0;
			int startsNumbersncz = 0;
			int finishNumbersz = 0;
			int targetFinishNumberz = 0;

			// 将入的实施年度可以是多年，用a拼接，做成SQL in的格式
			String[] years = year.split("a");
			// The years are sorted ascending and joined with commas after non-digits are removed:
			// 2020a2019 gives 2019,2020.
			ArrUtil.compareArr(years);// 将数组做从小到大的升序排列
			String yearstr = "";
			for (String s : years) {
				// 年份拼入SQL，只保留数字
				yearstr += (s.replaceAll("\\D", "") + ",");
			}
			yearstr = yearstr.substring(0, yearstr.length() - 1);

			// 各市下属的县级单位
			String[] xz = { "320321000000", "320322000000", "320324000000", "320382000000", "320381000000", "320312000000",
					"320305000000", "320371000000" };
			// Five fixed groups of county codes, one group per city, and each group produces its
			// own subtotal.
			String[] lyg = { "320722000000", "320723000000", "320724000000", "320707000000", "320706000000" };
			String[] ah = { "320812000000", "320804000000", "320803000000", "320813000000", "320831000000", "320830000000",
					"320826000000" };
			String[] yc = { "320981000000", "320925000000", "320924000000", "320923000000", "320922000000", "320921000000",
					"320904000000", "320903000000", "320902000000" };
			String[] sq = { "321322000000", "321323000000", "321324000000", "321311000000", "321302000000" };

			String[][] xzqh = null;

			// 选择了城市时只统计该市；省级用户可统计全部
			if (StringUtils.isNotBlank(cityR)) {
				// The first city prefix found in city picks the group. city 320000000000 chooses
				// all five groups only for a login unit with the same code.
				if (cityR.indexOf("3203") != -1) {
					xzqh = new String[][] { xz };
				} else if (cityR.indexOf("3207") != -1) {
					xzqh = new String[][] { lyg };
				} else if (cityR.indexOf("3208") != -1) {
					xzqh = new String[][] { ah };
				} else if (cityR.indexOf("3209") != -1) {
					xzqh = new String[][] { yc };
				} else if (cityR.indexOf("3213") != -1) {
					xzqh = new String[][] { sq };
				} else if ("320000000000".equals(loginUnitCode) && "320000000000".equals(cityR)) {
					xzqh = new String[][] { xz, lyg, ah, yc, sq };
				}
			} else if ("320000000000".equals(loginUnitCode)) {//登陆的单位是省级用户
				xzqh = new String[][] { xz, lyg, ah, yc, sq };
			}

			boolean zjbVal = false;
			// With no group chosen, the answer is 请先选择城市！ and the method returns null.
			if (xzqh == null) {
				JsonResultUtils.writeErrorMessageJson("请先选择城市！", response);
				return null;
			}

			// 这些县级单位需要合并统计其他单位的数据
			Map<String, String> sub = new HashMap<>();
			// These three counties also absorb the units listed in their value, both in the task
			// sums and in the farmhouse and project counts.
			sub.put("321311000000", "321399000000");
			sub.put("321302000000", "321371000000,321398000000");
			sub.put("320902000000", "320971000000,320999000000");

			// The outer loop runs per city group with its own counters, and the inner loop adds
			// one row per county.
			for (String[] ss : xzqh) {
				String city = null;// 城市名
				String sjbm = "小计";
				int target = 0;
				int totalNumber = 0;
				int finishProportion = 0;
				int buyHouse = 0;
				int buyvillages = 0;
				int newHouse = 0;
				int temporaryHouse = 0;
				int overHouse = 0;
				int proNumbers = 0;
				int improveNumbers = 0;
				int cityImproveNumbers = 0;
				int startsNumbers = 0;
				int startsNumberczs = 0;
				int startsNumberncs = 0;
				int finishNumbers = 0;
				int targetFinishNumber = 0;
				for (String s : ss) {
					JSONObject obj = new JSONObject();
					// unitstr2 quotes the county code and any absorbed codes for
					// T_TASKASSIGNMENT.districtcode. unitstr lists the quoted non-village
					// sub-units of each of them for the unit_code conditions.
					String unitstr2 = "'" + s + "'";
					String unitstr = listSubUnitsNotIncludedVillageOfCacheToStr(s, null);
					for (String key : sub.keySet()) {
						if (key.equals(s)) {
							String value = sub.get(key);
							String[] vs = value.split(",");
							for (String v : vs) {
								unitstr2 += ",'" + v + "'";
								unitstr = listSubUnitsNotIncludedVillageOfCacheToStr(v, unitstr);
							}
						}
					}
					int rws = 0;// 下达指标任务数
					int nf1 = 0;
					int nf2 = 0;
					int nf3 = 0;
					int nf4 = 0;
					int nf5 = 0;
					int nfzs = 0;// 农房总数,农房改善完成总数
					int nfmb = 0;// 任务目标完成数
					int wcbl = 0;// 任务完成占比
					int czxm = 0;
					int ncxm = 0;
					int xmzs = 0;
					int yknc = 0;
					int ykcz = 0;
					int kgxm = 0;
					int jgxm = 0;
					// getUserUnitInfo gives the county and city names for the row labels, and the
					// first county's city names the group.
					JSONObject unit = commonController.getUserUnitInfo(s);
					obj.put("sjbm", unit.getString("county"));
					obj.put("city", unit.getString("city"));
					// 县级行政编码
					obj.put("countycode", s);
					// 实施年度
					obj.put("fyear", yearstr);

					if (StringUtils.isBlank(city)) {
						city = unit.getString("city");
					}
					// zjbVal is reset for each county, so the zjb flag on the subtotal and total
					// rows follows the last county evaluated.
					zjbVal = false;
					// 决定使用是任务完成数量，还是指标完成数量
					Map<String, Object> map = new HashMap<>();
					// Index rows (Zklinfo) are looked up by the comma-joined year string and the
					// county code.
					map.put("fyear", yearstr);
					map.put("countycode", s);
					List<Zklinfo> zklinfos = zklinfoMag.listObjects(map);

					if (zklinfos != null && zklinfos.size() > 0) {
						zjbVal = true;
					}

					// Index figures are used only when zklFlag=true and the county has index rows;
					// otherwise the counts come from the tables below.
					if (zjbVal && "true".equals(zklFlag)) {// 从指标获取
						obj.put("zjb", true);
						if (zklinfos != null && zklinfos.size() > 0) {
							for (Zklinfo z : zklinfos) {
								for (int i = 1; i <= 10; i++) {
									// ftype 1 to 3 fill nf1 to nf3, ftype 4 fills nf5 and ftype 5
									// fills nf4. ftype 6 to 9 fill the project counts and ftype 10
									// the target, and each one copies its zkl value to t1 to t10.
									if ("1".equals(z.getFtype())) {
										nf1 = (int) z.getNewval().doubleValue();
										obj.put("t1", z.getZkl());
									} else if ("2".equals(z.getFtype())) {
										nf2 = (int) z.getNewval().doubleValue();
										obj.put("t2", z.getZkl());
									} else if ("3".equals(z.getFtype())) {
										nf3 = (int) z.getNewval().doubleValue();
										obj.put("t3", z.getZkl());
									} else if ("4".equals(z.getFtype())) {
										nf5 = (int) z.getNewval().doubleValue();
										obj.put("t4", z.getZkl());
									} else if ("5".equals(z.getFtype())) {
										nf4 = (int) z.getNewval().doubleValue();
										obj.put("t5", z.getZkl());
									} else if ("6".equals(z.getFtype())) {
										czxm = (int) z.getNewval().doubleValue();
										obj.put("t6", z.getZkl());
									} else if ("7".equals(z.getFtype())) {
										ncxm = (int) z.getNewval().doubleValue();
										obj.put("t7", z.getZkl());
									} else if ("8".equals(z.getFtype())) {
										kgxm = (int) z.getNewval().doubleValue();
										obj.put("t8", z.getZkl());
									} else if ("9".equals(z.getFtype())) {
										jgxm = (int) z.getNewval().doubleValue();
										obj.put("t9", z.getZkl());
									} else if ("10".equals(z.getFtype())) {// 目标任务数
										rws = (int) z.getNewval().doubleValue();
										obj.put("t10", z.getZkl());
									}
								}
							}

						}

						// 目标数类型是 指标
						obj.put("target", rws);
						// Each county figure goes into the row and is added to the group counter
						// right away.
						target += rws;
						// 目标任务完成 实际完成数 nfzs
						obj.put("buyHouse", nf1);
						buyHouse += nf1;
						obj.put("buyvillages", nf2);
						buyvillages += nf2;
						obj.put("newHouse", nf3);
						newHouse += nf3;
						obj.put("overHouse", nf4);
						overHouse += nf4;
						obj.put("temporaryHouse", nf5);
						temporaryHouse += nf5;

						// totalNumber adds all five types, while targetFinishNumber leaves out nf4
						// (overHouse).
						nfzs = nf1 + nf2 + nf3 + nf4 + nf5;
						obj.put("totalNumber", nfzs);
						totalNumber += nfzs;
						nfmb = nf1 + nf2 + nf3 + nf5;
						obj.put("targetFinishNumber", nfmb);
						targetFinishNumber += nfmb;

						if (rws != 0) {
							// finishProportion is the rounded percentage of totalNumber over
							// target: 45 of 60 gives 75%. A zero target leaves the key unset.
							float wc = ((float) nfzs) / rws;
							wc = wc * 100;
							wcbl = Math.round(wc);
							obj.put("finishProportion", wcbl + "%");
						}

						// 项目完成数 proNumbers
						obj.put("improveNumbers", czxm);
						improveNumbers += czxm;

						obj.put("cityImproveNumbers", ncxm);
						cityImproveNumbers += ncxm;

						// 开工与竣工
						obj.put("startsNumbers", kgxm);
						startsNumbers += kgxm;
						obj.put("finishNumbers", jgxm);
						finishNumbers += jgxm;

						xmzs = czxm + ncxm;
						obj.put("proNumbers", xmzs);
						proNumbers += xmzs;
						arr.add(obj);
					} else {// 从任务分解或者从数据统计

						String sql = "";
						// 按年度和县级单位汇总下达的任务数
						sql = "select  sum(t.detailnum) sl from T_TASKASSIGNMENT t where t.tyear in (" + yearstr
								+ ") and t.districtcode in(" + unitstr2 + ")";
						// The target is the summed detailnum of task assignments for the years and
						// counties; a result row with no columns leaves it at 0.
						JSONArray rw = commonManager.listObjectsBySqlAsJson(sql, null, null, null);
						if (rw != null && rw.size() > 0) {
							JSONObject temp = rw.getJSONObject(0);
							if (temp.size() > 0) {
								rws = temp.getInteger("sl");
							}
						}
						// 目标数类型是 指标
						obj.put("target", rws);
						target += rws;

						// Improved households (S or T) with a realityyear in the list are counted
						// per bettertype, and type 6 is added into nf4 together with type 4.
						sql = "select a.bettertype bettertype,count(*) sl  from (select * from FARMHOUSEJBXX t where t.realityyear in ("
								+ yearstr + ") and t.isbetter in ('S','T') and t.unit_code in(" + unitstr + ")) a group by  a.bettertype";
						JSONArray nfs = commonManager.listObjectsBySqlAsJson(sql, null, null, null);
						if (nfs != null && nfs.size() > 0) {
							for (int i = 0; i < nfs.size(); i++) {
								JSONObject nf = nfs.getJSONObject(i);
								String bettertype = nf.getString("bettertype");
								int sl = nf.getInteger("sl");
								if ("1".equals(bettertype)) {
									nf1 += sl;
								} else if ("2".equals(bettertype)) {
									nf2 += sl;
								} else if ("3".equals(bettertype)) {
									nf3 += sl;
								} else if ("4".equals(bettertype)) {
									nf4 += sl;
								} else if ("5".equals(bettertype)) {
									nf5 += sl;
								}else if ("6".equals(bettertype)) {
									nf4 += sl;
								}
							}
						}

						obj.put("buyHouse", nf1);
						buyHouse += nf1;
						obj.put("buyvillages", nf2);
						buyvillages += nf2;
						obj.put("newHouse", nf3);
						newHouse += nf3;
						obj.put("overHouse", nf4);
						overHouse += nf4;
						obj.put("temporaryHouse", nf5);
						temporaryHouse += nf5;
						nfzs = nf1 + nf2 + nf3 + nf4 + nf5;
						obj.put("totalNumber", nfzs);
						totalNumber += nfzs;

						nfmb = nf1 + nf2 + nf3 + nf5;
						obj.put("targetFinishNumber", nfmb);
						targetFinishNumber += nfmb;

						if (rws != 0) {
							float wc = ((float) nfzs) / rws;
							wc = wc * 100;
							wcbl = Math.round(wc);
							obj.put("finishProportion", wcbl + "%");
						}

						// 项目完成数，按htype统计
						sql = new StringBuilder()
								.append("select t.htype htype,count(*) sl from NEWHOUSINGJBXX t where t.unit_code in(")
								.append(unitstr).append(") and (" + "to_char(t.add0,'yyyy') in (")
								.append(yearstr).append(") ").append(" or to_char(t.add1,'yyyy') in (").append(yearstr)
								.append(") or to_char(t.add2,'yyyy') in (").append(yearstr).append(")")
								.append(" or to_char(t.add3,'yyyy') in (").append(yearstr)
								.append(") or  to_char(t.add4,'yyyy') in (").append(yearstr).append(")")
								.append(" or to_char(t.add5,'yyyy') in (").append(yearstr)
								.append(")  or to_char(t.completeTime,'yyyy') in (").append(yearstr).append(")")
								.append("  or to_char(t.add7,'yyyy') in (").append(yearstr).append("))  group by t.htype")
								.toString();
						// A project counts when any of the listed date columns has a year in the
						// list. htype 3 goes to ncxm (cityImproveNumbers) and htype 5 to czxm
						// (improveNumbers).
						JSONArray xms = commonManager.listObjectsBySqlAsJson(sql, null, null, null);
						if (xms != null && xms.size() > 0) {
							for (int i = 0; i < xms.size(); i++) {
								JSONObject xm = xms.getJSONObject(i);
								String htype = xm.getString("htype");
								if ("3".equals(htype)) {
									ncxm = xm.getInteger("sl");
								} else if ("5".equals(htype)) {
									czxm = xm.getInteger("sl");
								}
							}
						}
						obj.put("improveNumbers", czxm);
						improveNumbers += czxm;

						obj.put("cityImproveNumbers", ncxm);
						cityImproveNumbers += ncxm;

						// 开工与竣工
						sql = new StringBuilder()
								.append("select t.htype htype,count(*) sl from NEWHOUSINGJBXX t where t.unit_code in(")
								.append(unitstr).append(") and t.progress > 1 and (" + "to_char(t.add0,'yyyy') in (")
								.append(yearstr).append(") ").append(" or to_char(t.add1,'yyyy') in (").append(yearstr)
								.append(") or to_char(t.add2,'yyyy') in (").append(yearstr).append(")")
								.append(" or to_char(t.add3,'yyyy') in (").append(yearstr)
								.append(") or  to_char(t.add4,'yyyy') in (").append(yearstr).append(")")
								.append(" or to_char(t.add5,'yyyy') in (").append(yearstr)
								.append(")  or to_char(t.completeTime,'yyyy') in (").append(yearstr).append(")")
								.append("  or to_char(t.add7,'yyyy') in (").append(yearstr).append("))  group by t.htype")
								.toString();
						// Started projects use the same date test plus progress above 1. htype 5
						// fills startsczNumbers, htype 3 fills startsxcNumbers, and startsNumbers
						// is their sum.
						JSONArray ykgs = commonManager.listObjectsBySqlAsJson(sql, null, null, null);
						if (ykgs != null && ykgs.size() > 0) {
							for (int i = 0; i < ykgs.size(); i++) {
								JSONObject xm = ykgs.getJSONObject(i);
								String htype = xm.getString("htype");
								if ("3".equals(htype)) {
									yknc = xm.getInteger("sl");
								} else if ("5".equals(htype)) {
									ykcz = xm.getInteger("sl");
								}
							}
						}

						obj.put("startsczNumbers", ykcz);
						startsNumberczs += ykcz;

						obj.put("startsxcNumbers", yknc);
						startsNumberncs += yknc;
						kgxm = ykcz + yknc;
						obj.put("startsNumbers", kgxm);
						startsNumbers += kgxm;

						// 已竣工数量
						sql = "select count(*) sl  from projectCheck t where t.unit_code in (" + unitstr
								+ ") and  t.wyear in (" + yearstr + ") and t.status in ('03','05') ";
						// Finished projects are the PROJECTCHECK rows of the years with status 03
						// or 05.
						JSONArray jg = commonManager.listObjectsBySqlAsJson(sql, null, null, null);
						if (jg != null && jg.size() > 0) {
							JSONObject temp = jg.getJSONObject(0);
							if (temp.size() > 0) {
								jgxm = temp.getInteger("sl");
							}
						}
						obj.put("finishNumbers", jgxm);
						finishNumbers += jgxm;

						// proNumbers is the sum of the two project types, in both branches.
						xmzs = czxm + ncxm;
						obj.put("proNumbers", xmzs);
						proNumbers += xmzs;
						arr.add(obj);
					}
				}
				// 每个2级单位小计

				JSONObject xj = new JSONObject();
				xj.put("city", city);
				xj.put("sjbm", "小计");
				xj.put("target", target);
				xj.put("totalNumber", totalNumber);
				xj.put("targetFinishNumber", targetFinishNumber);
				xj.put("finishProportion", finishProportion);
				xj.put("buyHouse", buyHouse);
				xj.put("buyvillages", buyvillages);
				xj.put("newHouse", newHouse);
				xj.put("temporaryHouse", temporaryHouse);
				xj.put("overHouse", overHouse);
				xj.put("proNumbers", proNumbers);
				xj.put("improveNumbers", improveNumbers);
				xj.put("cityImproveNumbers", cityImproveNumbers);
				xj.put("startsNumbers", startsNumbers);
				xj.put("startsczNumbers", startsNumberczs);
				xj.put("startsxcNumbers", startsNumberncs);
				xj.put("finishNumbers", finishNumbers);

				if (zjbVal) {
					xj.put("zjb", true);
				}
				// The subtotal's finishProportion stays 0 unless target is non-zero; then it is
				// the rounded percentage of the summed totals, so 90 of 120 gives 75%.
				if (target != 0) {
					float wc = ((float) totalNumber) / target;
					wc = wc * 100;
					xj.put("finishProportion", Math.round(wc) + "%");
				}
				arr.add(xj);

				// The group sums roll into the grand total.
				targetz += target;
				totalNumberz += totalNumber;
				finishProportionz += finishProportion;
				buyHousez += buyHouse;
				buyvillagesz += buyvillages;
				newHousez += newHouse;
				temporaryHousez += temporaryHouse;
				overHousez += overHouse;
				proNumbersz += proNumbers;
				improveNumbersz += improveNumbers;
				cityImproveNumbersz += cityImproveNumbers;
				startsNumbersz += startsNumbers;
				startsNumbersczz += startsNumberczs;
				startsNumbersncz += startsNumberncs;
				finishNumbersz += finishNumbers;
				targetFinishNumberz += targetFinishNumber;
			}

			// 每个1级单位总计
			JSONObject zj = new JSONObject();
			zj.put("sjbm", sjbmz);
			zj.put("target", targetz);
			zj.put("totalNumber", totalNumberz);
			zj.put("targetFinishNumber", targetFinishNumberz);
			zj.put("finishProportion", finishProportionz);
			zj.put("buyHouse", buyHousez);
			zj.put("buyvillages", buyvillagesz);
			zj.put("newHouse", newHousez);
			zj.put("temporaryHouse", temporaryHousez);
			zj.put("overHouse", overHousez);
			zj.put("proNumbers", proNumbersz);
			zj.put("improveNumbers", improveNumbersz);
			zj.put("cityImproveNumbers", cityImproveNumbersz);
			zj.put("startsNumbers", startsNumbersz);
			zj.put("startsczNumbers", startsNumbersczz);
			zj.put("startsxcNumbers", startsNumbersncz);
			zj.put("finishNumbers", finishNumbersz);

			if (zjbVal) {
				zj.put("zjb", true);
			}
			// The grand total's percentage uses the summed totals, not an average of the group
			// percentages.
			if (targetz != 0) {
				float wc = ((float) totalNumberz) / targetz;
				wc = wc * 100;
				zj.put("finishProportion", Math.round(wc) + "%");
			}
			arr.add(zj);

		}

		if (arr != null && arr.size() > 0) {
			for (int i = 0; i < arr.size(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				if (obj != null) {
					// Every row, subtotals and total included, gets overHouse2 as a copy of
					// overHouse.
					obj.put("overHouse2", obj.getInteger("overHouse"));
				}
			}
		}

		return arr;
	}

	/***
	 * n年每个2级单位中的农户房款
	 */
	@RequestMapping(value = "/housemoney", method = RequestMethod.GET)
	public JSONArray housemoney(HttpServletRequest request, HttpServletResponse response) {
		// 先根据实施年份确定城市，再进行统计
		Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);
		// Reports improved households of bettertype 4 and 6 per county at fixed money rates, with
		// city and overall totals and each county's fund-summary status.
		Object yearObj = searchColumn.get("year");
		WebOptUtils.getCurrentUserDetails(request).getCurrentUnitCode();

		JSONArray arr = new JSONArray();
		if (yearObj != null) {
			int housesumjs = 0;
			double moneysumjs = 0;
			int house4js = 0;
			double money4js = 0;
			int house6js = 0;
			double money6js = 0;

			String year = yearObj.toString();

			// 默认统计登录用户所在单位；选择了县或市时统计所选单位，但不超出登录单位的范围
			String unitcode = WebOptUtils.getCurrentUserDetails(request).getCurrentUnitCode();
			// By default the login unit is reported. A chosen county (level 3) or city (level 2)
			// is used only when the login unit's type number is lower than that level, so a type-3
			// login choosing a city keeps its own unit, while a type-1 login choosing a county
			// gets the county.
			IUnitInfo unit = CodeRepositoryUtil.getUnitInfoByCode(unitcode);
			int level = Integer.valueOf(unit.getUnitType());

			String third = (String) searchColumn.get("county");
			String second = (String) searchColumn.get("city");
			if (StringUtils.isNotBlank(third) || StringUtils.isNotBlank(second)) {
				if (StringUtils.isNotBlank(third)) {
					unitcode = third;
					level = 3;
				} else if (StringUtils.isNotBlank(second)) {
					unitcode = second;
					level = 2;
				}
				String currentUnitCode = WebOptUtils.getCurrentUserDetails(request).getCurrentUnitCode();
				if (Integer.valueOf(unit.getUnitType()) >= level) {
					unitcode = currentUnitCode;
					level = Integer.valueOf(unit.getUnitType());
				}
			}
			// CommonController groups the counties of unitcode by city; a null result answers
			// 请先选择行政区划！.
			IUnitInfo[][] xzqh = commonController.listFixedSubIUnitInfos(unitcode);
			if (xzqh == null) {
				JsonResultUtils.writeErrorMessageJson("请先选择行政区划！", response);
				return null;
			}

			for (IUnitInfo[] ss : xzqh) {
				String city = null;
				String sjbm = "";
				int housesumcity = 0;
				double moneysumcity = 0;
				int house4city = 0;
				double money4city = 0;
				int house6city = 0;
				double money6city = 0;
				int housesum = 0;
				double moneysum = 0;
				String citycode = "";
				// 逐个统计县级单位
				for (IUnitInfo s : ss) {
					// 单位 编码前四位+'00000000'
					citycode = s.getUnitCode().substring(0, 4) + "00000000";
					// citycode keeps the first four characters and pads them with eight zeros:
					// 320321000000 gives 320300000000.
					JSONObject obj = new JSONObject();
					String unitstr2 = "'" + s + "'";
					String unitstr = listSubUnitsNotIncludedVillageOfCacheToStr(s.getUnitCode(), null);

					// Counties that are keys of CommonController.subUnitcodeMap also count the
					// sub-units of each code in their value.
					for (String key : commonController.subUnitcodeMap.keySet()) {
						if (key.equals(s.getUnitCode())) {
							String value = commonController.subUnitcodeMap.get(key);
							String[] vs = value.split(",");
							for (String v : vs) {
								unitstr = commonController.listSubUnitsNotIncludedVillageOfCacheToStr(v, unitstr);
							}
						}
					}

					JSONObject unit1 = commonController.getUserUnitInfo(s.getUnitCode());
					obj.put("sjbm", unit1.getString("county"));
					sjbm = unit1.getString("city");
					obj.put("city", unit1.getString("city"));

					if (StringUtils.isBlank(city)) {
						city = unit1.getString("city");
					}
					housesum = 0;
					moneysum = 0;
					// 2019年度同时统计2018年的数据；年份拼入SQL，只保留数字
					String sqlyear = year.replaceAll("\\D", "");
					// The year keeps digits only, and year 2019 also counts records of 2018.
					if ("2019".equals(year)) {
						sqlyear = "2018,2019";
					}

					// Only households with S or T, bettertype 4 or 6 and a persontype set are
					// counted, grouped by bettertype.
					String sql = "select a.bettertype bettertype,count(*) sl ,sum(cost) cost from (select * from FARMHOUSEJBXX t where t.realityyear in ("
							+ sqlyear + ") and t.isbetter in ('S','T')  and bettertype in('4','6')  and t.persontype is not null and t.unit_code in(" + unitstr
							+ ")) a group by  a.bettertype";
					JSONArray nfs = commonManager.listObjectsBySqlAsJson(sql, null, null, null);
					if (nfs != null && nfs.size() > 0) {
						for (int i = 0; i < nfs.size(); i++) {
							JSONObject nf = nfs.getJSONObject(i);
							String bettertype = nf.getString("bettertype");
							double cost = 0.0;
							int sl = nf.getInteger("sl");
							if ("4".equals(bettertype)) {
								// Type 4 is worth 2.2 and type 6 is worth 0.8 per household,
								// rounded to two decimals: 3 households of type 4 give
								// 6.6000000000000005, formatted as 6.60 and parsed back as 6.6.
								cost = sl * 2.2;
								String format = String.format("%.2f", cost);
								cost = Double.parseDouble(format);
								obj.put("house4", sl);
								obj.put("money4", cost);
								house4city += sl;
								money4city += cost;
							} else if ("6".equals(bettertype)) {
								cost = sl * 0.8;
								String format = String.format("%.2f", cost);
								cost = Double.parseDouble(format);
								obj.put("house6", sl);
								obj.put("money6", cost);
								house6city += sl;
								money6city += cost;
							}
							// Both types add to the county totals, which are reset for each county
							// above.
							housesum += sl;
							moneysum += cost;
						}
					}

					// housesum is an integer, so rounding keeps its value but outputs it as a
					// double, so 5 becomes 5.0. moneysum is rounded to two decimals.
					obj.put("housesum", Math.round(housesum * 100) / 100d);
					obj.put("moneysum", Math.round(moneysum * 100) / 100d);

					// 资金汇总的状态，没有记录时为00
					String status = "";
					// Status comes from the first fund summary for this year, county and fstype 2,
					// together with its fsid; with no summary, status is 00.
					Map<String, Object> map = new HashMap<>();
					map.put("fsyear", year);
					map.put("countycode", s.getUnitCode());
					map.put("fstype", "2");
					List<Fundsummary> fundsummaries = fundsummaryMag.listObjects(map);
					if (fundsummaries != null && fundsummaries.size() > 0 && fundsummaries.get(0) != null) {
						status = fundsummaries.get(0).getStatus();
						String fsid = fundsummaries.get(0).getFsid();
						obj.put("fsid", fsid);
					} else {
						status = "00";
					}
					obj.put("status", status);

					obj.put("fyear", year);
					obj.put("countycode", s.getUnitCode());
					obj.put("citycode", citycode);
					arr.add(obj);

					housesumcity += housesum;
					moneysumcity += moneysum;
				}
				// 未选择县时输出各市合计
				if (searchColumn.get("county") == null) {
					// A city subtotal is added only when no county was chosen, and only those
					// subtotals feed the final total.
					JSONObject xj = new JSONObject();
					xj.put("city", city);
					xj.put("sjbm", sjbm + "(合计)");
					xj.put("citycode", citycode);
					xj.put("fyear", year);
					xj.put("housesum", housesumcity);
					xj.put("moneysum", Math.round(moneysumcity * 100) / 100d);
					xj.put("house4", house4city);
					xj.put("house6", house6city);
					xj.put("money4", Math.round(money4city * 100) / 100d);
					xj.put("money6", Math.round(money6city * 100) / 100d);
					arr.add(xj);

					housesumjs += housesumcity;
					moneysumjs += moneysumcity;
					house4js += house4city;
					money4js += money4city;
					house6js += house6city;
					money6js += money6city;
				}
			}

			// 未选择市时输出全省总计
			if (searchColumn.get("city") == null) {
				// The final total is added only when no city was chosen.
				JSONObject xj = new JSONObject();
				xj.put("sjbm", "江苏省(总计)");
				xj.put("fyear", year);
				xj.put("housesum", housesumjs);
				xj.put("moneysum", Math.round(moneysumjs * 100) / 100d);
				xj.put("house4", house4js);
				xj.put("house6", house6js);
				xj.put("money4", Math.round(money4js * 100) / 100d);
				xj.put("money6", Math.round(money6js * 100) / 100d);
				arr.add(xj);
			}

		}

		return arr;
	}

	public String listSubUnitsNotIncludedVillageOfCacheToStr(String unitCode, String str) {
		// Appends the quoted non-village sub-unit codes of unitCode to str, separated by commas:
		// str 'A' and units B and C give 'A','B','C'. A null str starts empty, and with no
		// sub-units str comes back unchanged.
		if (str == null) {
			str = "";
		}
		List<IUnitInfo> units = commonController.listSubUnitsNotIncludedVillageOfCache(unitCode);
		if (units != null && units.size() > 0) {
			for (IUnitInfo iu : units) {
				if (str.length() < 1) {
					str += ("'" + iu.getUnitCode() + "'");

				} else {
					str += (",'" + iu.getUnitCode() + "'");
				}
			}
		}
		return str;
	}

	// 随机抽取10户
	@RequestMapping(value = "/randomFarmhouse", method = RequestMethod.GET)
	public List<FarmhousejbxxHouseVillage> randomFarmhouse(HttpServletRequest request,HttpServletResponse response) {
		List<FarmhousejbxxHouseVillage> rltList = new ArrayList<>();
		// Ordering by Oracle's dbms_random.random and keeping rownum <= 10 picks ten rows of
		// FarmhousejbxxHouseVillage at random on each call.
		String sql = "select * from (select * from FarmhousejbxxHouseVillage order by dbms_random.random()) where rownum <=10";
		JSONArray rw = commonManager.listObjectsBySqlAsJson(sql, null, null, null);
		for (int i = 0; i < rw.size(); i++) {
			FarmhousejbxxHouseVillage val = new FarmhousejbxxHouseVillage();
			JSONObject obj = rw.getJSONObject(i);
			val.setFid(obj.getString("fid"));
			val.setFname(obj.getString("fname"));
			val.setPid(obj.getString("pid"));
			
			val.setBettertype(obj.getString("bettertype"));
			// persontype is blanked and rtype is set to 1 on every sampled row.
			val.setPersontype("");
			val.setHouseName(obj.getString("houseName"));
			val.setRtype("1");
			rltList.add(val);
		}
		return rltList;
	}

	// n/m四舍五入取整
	public int divide(int n, int m) {
		// DecimalFormat("0") rounds half to even: 5/2 gives 2 and 7/2 gives 4. An m of 0 gives an
		// infinite or NaN quotient whose text Integer.valueOf cannot parse, so the call throws.
		float num = (float) n / m;
		DecimalFormat df = new DecimalFormat("0");
		String rltStr = df.format(num);
		return Integer.valueOf(rltStr);
	}

	@RequestMapping(value = "/statisticsRw", method = RequestMethod.GET)
	public JSONArray statisticsRw(HttpServletRequest request, HttpServletResponse response) {
		// Counts finished projects and improved households per county for the years, split by
		// whether a project has at least 50 HOUSETO links, with city subtotals and a total.
		String year = request.getParameter("year");
		WebOptUtils.getCurrentUserDetails(request).getCurrentUnitCode();
		JSONArray arr = new JSONArray();
		if (StringUtils.isNotBlank(year)) {
			String sjbmz = "总计";
			int targetz = 0;
			int totalNumberz = 0;
			int finishProportionz = 0;
			int buyHousez = 0;
			int buyvillagesz = 0;
			int newHousez = 0;

			// 将入的实施年度可以是多年，用a拼接，做成SQL in的格式
			String[] years = year.split("a");
			String yearstr = "";
			for (String s : years) {
				// 年份拼入SQL，只保留数字
				yearstr += (s.replaceAll("\\D", "") + ",");
			}
			yearstr = yearstr.substring(0, yearstr.length() - 1);

			// 各市下属的县级单位
			String[] xz = { "320321000000", "320322000000", "320324000000", "320382000000", "320381000000", "320312000000",
					"320305000000", "320371000000" };
			String[] lyg = { "320722000000", "320723000000", "320724000000", "320707000000", "320706000000" };
			String[] ah = { "320812000000", "320804000000", "320803000000", "320813000000", "320831000000", "320830000000",
					"320826000000" };
			String[] yc = { "320981000000", "320925000000", "320924000000", "320923000000", "320922000000", "320921000000",
					"320904000000", "320903000000", "320902000000" };
			String[] sq = { "321322000000", "321323000000", "321324000000", "321311000000", "321302000000" };
			// Starts from all five fixed groups; this report reads no city parameter.
			String[][] xzqh = { xz, lyg, ah, yc, sq };

			// 这些县级单位需要合并统计其他单位的数据
			Map<String, String> sub = new HashMap<>();
			sub.put("321311000000", "321399000000");
			sub.put("321302000000", "321371000000,321398000000");
			sub.put("320902000000", "320971000000,320999000000");

			// cityOld=T时按缓存中省下的市和县重新组织单位
			String cityOld = request.getParameter("cityOld");
			// cityOld=T replaces the groups, in cache order, with the direct sub-units of the
			// first five cities under 320000000000. It needs more than four cities; otherwise the
			// fixed groups stay.
			if ("T".equals(cityOld)) {
				List<IUnitInfo> citys = commonController.listSubUnitsOfCache("320000000000");
				if (citys != null && citys.size() > 4) {
					for (int i = 0; i < citys.size() && i < xzqh.length; i++) {
						IUnitInfo city = citys.get(i);
						List<IUnitInfo> cons = commonController.listSubUnitsOfCache(city.getUnitCode());
						String[] tmp = new String[cons.size()];
						for (int j = 0; j < cons.size(); j++) {
							IUnitInfo con = cons.get(j);
							tmp[j] = con.getUnitCode();
						}
						xzqh[i] = tmp;
					}
				}
			}

			for (String[] ss : xzqh) {
				String city = null;// 城市名
				String sjbm = "小计";
				int target = 0;
				int totalNumber = 0;
				int finishProportion = 0;
				int buyHouse = 0;
				int buyvillages = 0;
				int newHouse = 0;
				for (String s : ss) {
					JSONObject obj = new JSONObject();
					// unitstr quotes the non-village sub-units of the county and of any absorbed
					// units.
					String unitstr = listSubUnitsNotIncludedVillageOfCacheToStr(s, null);
					for (String key : sub.keySet()) {
						if (key.equals(s)) {
							String value = sub.get(key);
							String[] vs = value.split(",");
							for (String v : vs) {
								unitstr = listSubUnitsNotIncludedVillageOfCacheToStr(v, unitstr);
							}
						}
					}
					JSONObject unit = commonController.getUserUnitInfo(s);
					obj.put("sjbm", unit.getString("county"));
					obj.put("city", unit.getString("city"));
					if (StringUtils.isBlank(city)) {
						city = unit.getString("city");
					}

					// 已竣工项目数，按项目安置户数是否达到50户分开统计
					int xm50s = 0;
					int xm50x = 0;
					// Finished PROJECTCHECK rows (status 03 or 05) of the years count as 50s when
					// their hid has at least 50 HOUSETO rows, and as 50x otherwise, including hids
					// with no links.
					String sql = new StringBuilder()
							.append("select '50s' mc,count(*) sl   from projectCheck t left join NEWHOUSINGJBXX t2 on(t.hid=t2.hid) where t.wyear in(")
							.append(yearstr).append(") and t.status in ('03','05')  and t.unit_code in (")
							.append(unitstr)
							.append(") and t.hid  in (select hid from HOUSETO h group by h.hid having count(*) >= 50) union all ")
							.append("select '50x' mc,count(*) sl   from projectCheck t ")
							.append("left join NEWHOUSINGJBXX t2 on(t.hid=t2.hid) where t.wyear in(").append(yearstr)
							.append(") and t.status in ('03','05') and t.unit_code in (").append(unitstr)
							.append(") and t.hid not in (select hid from HOUSETO h group by h.hid having count(*) >= 50)")
							.toString();
					// fromNewH=T时按新建小区的竣工时间统计
					String fromNewH = request.getParameter("fromNewH");
					if ("T".equals(fromNewH)) {
						// fromNewH=T instead counts NEWHOUSINGJBXX rows completed in the years
						// with progress 6 or 7. Here 50x needs fewer than 50 links, so projects
						// with no link fall in neither count.
						sql = new StringBuilder()
								.append("select '50s' mc, count(*) sl  from  NEWHOUSINGJBXX t where to_char(t.CompleteTime,'yyyy') in (")
								.append(yearstr).append(")").append("   and t.progress in('6','7')")
								.append("   and t.unit_code in (").append(unitstr).append(")").append("   and t.hid in")
								.append("       (select hid from HOUSETO h group by h.hid having count(*) >= 50)")
								.append(" union all").append(" select '50x' mc, count(*) sl")
								.append("  from  NEWHOUSINGJBXX t").append(" where to_char(t.CompleteTime,'yyyy') in (")
								.append(yearstr).append(")").append("   and t.progress in('6','7')")
								.append("   and t.unit_code in (").append(unitstr).append(")").append("   and t.hid in")
								.append("       (select hid from HOUSETO h group by h.hid having count(*) < 50)")
								.toString();
					}
					JSONArray gsxms = commonManager.listObjectsBySqlAsJson(sql, null, null, null);
					if (gsxms != null && gsxms.size() > 0) {
						for (int i = 0; i < gsxms.size(); i++) {
							JSONObject xm = gsxms.getJSONObject(i);
							String bettertype = xm.getString("mc");
							int sl = xm.getInteger("sl");
							if ("50s".equals(bettertype)) {
								xm50s += sl;
							} else if ("50x".equals(bettertype)) {
								xm50x += sl;
							}
						}
					}
					// Report keys are reused: target holds the 50s projects and totalNumber the
					// 50x projects. finishProportion holds type 1 and 2 households, buyHouse
					// households in projects with 50 or more links, buyvillages the type 4 and 6
					// households that pass the person and danger test, and newHouse the other type
					// 4 and 6 households.
					obj.put("target", xm50s);
					target += xm50s;
					obj.put("totalNumber", xm50x);
					totalNumber += xm50x;

					int hsjcrz = 0;
					int hs50x = 0;
					int hssldx = 0;
					int hsfj = 0;
					Map<String, Object> searchColumn = new HashMap<>();
					// Quotes are stripped from unitstr to turn it into a code array for the
					// manager filter.
					String[] tempUnits = unitstr.replace("'", "").split(",");
					searchColumn.put("unitCodes", tempUnits);
					searchColumn.put("realityyear", years);
					searchColumn.put("isbetter", new String[] { "S", "T" });
					// Improved households (S or T) with a realityyear among the years are loaded
					// once per county and scanned below.
					List<FarmhousejbxxHouseVillage> listObjects = farmhousejbxxHouseVillageManager.listObjects(searchColumn);
					if (listObjects != null && listObjects.size() > 0) {
						searchColumn.remove("realityyear");
						// The same map is reused for PROJECTCHECK, with wyear in place of
						// realityyear. ProjectcheckDao defines the unitCodes and wyear filters,
						// and isbetter is still in the map.
						searchColumn.put("wyear", years);
						List<Projectcheck> xms = projectcheckManager.listObjects(searchColumn);
						// 统计安置在50户及以上项目中的改善户
						if (xms != null && xms.size() > 0) {
							for (Projectcheck xm : xms) {
								if (xm != null && StringUtils.isNotBlank(xm.getHid())) {
									Newhousingjbxx nj = newhousingjbxxManager.getObjectById(xm.getHid());
									if (nj != null) {
										// The map is cleared and refilled with hid alone for the
										// HOUSETO lookup, so it no longer holds the earlier
										// filters.
										searchColumn.clear();
										searchColumn.put("hid", nj.getHid());
										List<Houseto> list = housetoMag.listObjects(searchColumn);
										// For a project with 50 or more links, each link whose fid
										// matches an improved household adds 1 to hs50x. The
										// nested scan compares every link with every household.
										if (list != null && list.size() >= 50) {
											for (Houseto to : list) {
												for (int i = 0; i < listObjects.size(); i++) {
													FarmhousejbxxHouseVillage fa = listObjects.get(i);
													if (fa != null && fa.getFid().equals(to.getFid())) {
														hs50x++;
													}
												}
											}
										}
									}
								}
							}
						}
						List<FarmhousejbxxHouseVillage> jcrz = new ArrayList<>();
						List<FarmhousejbxxHouseVillage> slrq = new ArrayList<>();
						List<FarmhousejbxxHouseVillage> xjfj = new ArrayList<>();
						for (int i = 0; i < listObjects.size(); i++) {
							FarmhousejbxxHouseVillage fa = listObjects.get(i);
							// bettertype 1 or 2 counts into hsjcrz. Type 4 or 6 goes to hssldx
							// when persontype is found inside ABCD and dangerlevel inside CD, and
							// to hsfj otherwise.
							if (fa != null && ("1".equals(fa.getBettertype()) || "2".equals(fa.getBettertype()))) {
								jcrz.add(fa);
							}
							if (fa != null && ("4".equals(fa.getBettertype()) || "6".equals(fa.getBettertype()))) {
								if (fa.getPersontype() != null && "ABCD".indexOf(fa.getPersontype()) != -1
										&& fa.getDangerlevel() != null && "CD".indexOf(fa.getDangerlevel()) != -1) {
									slrq.add(fa);
								} else {
									xjfj.add(fa);
								}
							}
						}
						hsjcrz = jcrz.size();
						hssldx = slrq.size();
						hsfj = xjfj.size();
					}
					// All four household counts stay 0 when the county has no improved households.
					obj.put("finishProportion", hsjcrz);
					finishProportion += hsjcrz;
					obj.put("buyHouse", hs50x);
					buyHouse += hs50x;
					obj.put("buyvillages", hssldx);
					buyvillages += hssldx;
					obj.put("newHouse", hsfj);
					newHouse += hsfj;
					arr.add(obj);
				}
				// 每个2级单位小计
				JSONObject xj = new JSONObject();
				// Group subtotals carry the same reused keys as the county rows.
				xj.put("city", city);
				xj.put("sjbm", "小计");
				xj.put("target", target);
				xj.put("totalNumber", totalNumber);
				xj.put("finishProportion", finishProportion);
				xj.put("buyHouse", buyHouse);
				xj.put("buyvillages", buyvillages);
				xj.put("newHouse", newHouse);
				arr.add(xj);

				targetz += target;
				totalNumberz += totalNumber;
				finishProportionz += finishProportion;
				buyHousez += buyHouse;
				buyvillagesz += buyvillages;
				newHousez += newHouse;
			}

			// 总计
			JSONObject zj = new JSONObject();
			// The total row sums the group subtotals key by key.
			zj.put("sjbm", sjbmz);
			zj.put("target", targetz);
			zj.put("totalNumber", totalNumberz);
			zj.put("finishProportion", finishProportionz);
			zj.put("buyHouse", buyHousez);
			zj.put("buyvillages", buyvillagesz);
			zj.put("newHouse", newHousez);
			arr.add(zj);
		}
		return arr;
	}

	// 将listObjects中fid匹配的记录标上rtype加入结果，并记下其下标
	public void addSjs(List<FarmhousejbxxHouseVillage> rltList, List<Integer> remove,
			List<FarmhousejbxxHouseVillage> listObjects, String fid, String rtype) {
		// Every entry whose fid equals the given fid is marked with rtype and added to rltList,
		// and its index is added to remove; fid must not be null.
		for (int i = 0; i < listObjects.size(); i++) {
			FarmhousejbxxHouseVillage fa = listObjects.get(i);
			if (fid.equals(fa.getFid())) {
				fa.setRtype(rtype);
				rltList.add(fa);
				remove.add(i);
			}
		}
	}

	// 取num个互不相同且不在remove中的随机数
	public static List<Integer> getRandoms(int min, int max, List<Integer> remove, int num) {
		// remove is copied, so the caller's list is not changed. Each drawn number joins the copy,
		// so the num results are distinct.
		List<Integer> rs = new ArrayList<>();
		if (remove != null && remove.size() > 0) {
			for (Integer in : remove) {
				rs.add(in);
			}
		}
		List<Integer> rlt = new ArrayList<>();
		for (int i = 0; i < num; i++) {
			int s = getRandom(min, max, rs);
			rlt.add(s);
			rs.add(s);
		}
		return rlt;
	}

	// 取一个不在remove中的随机数，重复时重新取
	public static int getRandom(int min, int max, List<Integer> remove) {
		Random random = new Random();
		// nextInt(max) needs a max above 0. With min 1 and max 10, nextInt gives 0–9, the modulo
		// by 10 leaves that value, and adding 1 gives 1–10. A number found in remove is drawn
		// again by recursion.
		int s = random.nextInt(max) % (max - min + 1) + min;
		for (Integer i : remove) {
			if (s == i.intValue()) {
				s = getRandom(min, max, remove);
			}
		}
		return s;
	}

	/**
	 * 校验通过后返回该单位下农户信息的加密数据
	 */
	@RequestMapping(value = "/list3", method = RequestMethod.GET)
	public String list3(HttpServletRequest request, HttpServletResponse response) {
		String res = "";
		String secret = request.getParameter("secret");
		String parentUnitCode = request.getParameter("parentUnitCode");
		// The shared secret must match exchange.secret and parentUnitCode must be present;
		// otherwise the answer is an empty string.
		Boolean b = DataExchangeSaveController.securityData(secret, parentUnitCode);
		if (b) {
			Map<String, Object> searchColumn = new HashMap<>();
			// Lists every farmhouse of the unit codes loaded for parentUnitCode, unpaged, and
			// returns the JSON text encrypted and Base64-encoded by StaticVariable.
			String[] codes = commonController.loadsubUnitsByParentUnitCode(parentUnitCode);
			searchColumn.put("unitCodes", codes);
			JSONArray arr = farmhousejbxxMag.listObjectsAsJson(searchColumn, null);
			res = StaticVariable.encryptAndBase64String(arr.toJSONString());
		}
		return res;
	}
}
