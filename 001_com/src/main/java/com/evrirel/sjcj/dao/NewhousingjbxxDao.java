package com.evrirel.sjcj.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.evrirel.sjcj.po.Newhousingjbxx;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

/**
 * 新建房基本信息数据库操作类
 */
@Repository("newhousingjbxxDao")
public class NewhousingjbxxDao extends BaseDaoImpl<Newhousingjbxx,String>{
	private static final long serialVersionUID = 1L;
	public static final Log log = LogFactory.getLog(NewhousingjbxxDao.class);

	@Override
	public Map<String, String> getFilterField() {
		if (filterField == null) {
			filterField = new HashMap<String, String>();
			filterField.put("hid", "EQUAL");
			filterField.put("fid", "EQUAL");
			//房屋类型
			filterField.put("htype", "EQUAL");
			filterField.put("haddress", "LIKE");
			//房屋名称houseName
			filterField.put("houseName", "LIKE");			
			//设计单位
			filterField.put("designunit", "LIKE");
			//施工单位
			filterField.put("constructionunit", "LIKE");
			//控制单位
			filterField.put("controlunit", "LIKE");
			//建设单位
			filterField.put("buildunit", "LIKE");
			//施工进展
			filterField.put("progress", "EQUAL");
			//面积
			filterField.put("area", "EQUAL");			

			filterField.put("userName", "EQUAL");
			filterField.put("userCode","IN");
			filterField.put("unitCode", "EQUAL");

			filterField.put("createtime", "EQUAL");
			filterField.put("updatetime", "EQUAL");
			//户口
			filterField.put("household", "EQUAL");

			// This compares the text year of createtime with the year parameter; for example, 2021
			// selects rows created in 2021.
			filterField.put("year", "to_char(createtime,'yyyy')= :year ");

			// hidstr keeps only the listed hid values, and nothidstr below drops them. Both write
			// raw SQL, so the key names differ from the column.
			filterField.put("hidstr","hid in (:hidstr )");
			filterField.put("nothidstr","hid  not in (:nothidstr )");
			// Rows whose progress is null never match, because a comparison with null in SQL is
			// not true.
			filterField.put("notProgress"," progress <> :notProgress ");

		}
		return filterField;
	}
	
}
