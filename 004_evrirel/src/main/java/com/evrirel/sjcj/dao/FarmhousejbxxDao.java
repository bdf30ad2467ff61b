package com.evrirel.sjcj.dao;

import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.dranolor.framework.jdbc.dao.DatabaseOptUtils;
import com.evrirel.sjcj.po.Farmhousejbxx;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

@Repository("farmhousejbxxDao")
public class FarmhousejbxxDao extends BaseDaoImpl<Farmhousejbxx, String> {

    private static final long serialVersionUID = 1L;
    public static final Log log = LogFactory.getLog(FarmhousejbxxDao.class);

    public Map<String, String> getFilterField() {
        HashMap<String, String> filterField = new HashMap<String, String>();
        filterField.put("fid", "EQUAL");
        filterField.put("vid", "IN");
        filterField.put("status", "EQUAL");
        filterField.put("persontype", "EQUAL");
        filterField.put("persontypeNotNull", " " + " persontype is not null " + " ");
        filterField.put("tel", "EQUAL");
        filterField.put("bettertype", "IN");
        filterField.put("bettertime", "EQUAL");
        filterField.put("housingarea", "EQUAL");
        filterField.put("housingaddress", "LIKE");
        filterField.put("outarea", "EQUAL");
        filterField.put("oldarea", "EQUAL");
        filterField.put("housingstructure", "LIKE");
        filterField.put("longit", "EQUAL");
        filterField.put("lat", "EQUAL");
        filterField.put("layernum", "EQUAL");
        filterField.put("infrastructure", "EQUAL");
        filterField.put("userName", "EQUAL");
        filterField.put("userCode", "IN");
        filterField.put("unitCode", "EQUAL");
        filterField.put("unitCodes", " UNIT_CODE in(:unitCodes) ");
        filterField.put("createtime", "EQUAL");
        filterField.put("updatetime", "EQUAL");
        filterField.put("isbetter", "IN");
        filterField.put("housingarea2", "EQUAL");
        filterField.put("outarea2", "EQUAL");
        filterField.put("oldarea2", "EQUAL");
        filterField.put("housingstructure2", "LIKE");
        filterField.put("longit2", "EQUAL");
        filterField.put("lat2", "EQUAL");
        filterField.put("layernum2", "EQUAL");
        filterField.put("infrastructure2", "EQUAL");
        filterField.put("year", "to_char(createtime,'yyyy')= :year ");
        filterField.put("planyear", "EQUAL");
        filterField.put("unPlanyear", " ( Planyear < :unPlanyear" + " or Planyear is null )");
        filterField.put("realityyear", "IN");
        return filterField;
    }

    public int getCountByVillage(String vid) {
        int cnt = 0;
        String sql = " SELECT " + " count(*) cnt" + " FROM farmhousejbxx" + " WHERE vid=?";
        JSONObject obj = DatabaseOptUtils.getObjectBySqlAsJson(this, sql, new Object[]{vid});
        cnt = obj.getInteger("cnt");
        return cnt;
    }
}
