package com.evrirel.common.po;

/**
 * One condition for CommonManager.listObjectsBySqlAsJson: column key, value, type (the operator,
 * or sort/order/self) and vtype (how the value is written: long, time, or quoted text).
 */
public class FilterUtil {

	private String key;
	private String value;
	private String type;
	private String vtype;

	public FilterUtil(String key, String value, String type, String vtype) {
		this.key = key;
		this.value = value;
		this.type = type;
		this.vtype = vtype;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVtype() {
		return vtype;
	}
}
