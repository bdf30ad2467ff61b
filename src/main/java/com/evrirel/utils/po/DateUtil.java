package com.evrirel.utils.po;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers for the export file names.
 */
public class DateUtil {

	/**
	 * The current time on the 24-hour clock as yyyyMMddHHmmss, e.g. 20240315142501.
	 */
	public static String getCurrentDate24YYYYMM() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
