package com.evrirel.utils.po;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Checks of the resident identity card number: the 18-digit form (province, birthday, check
 * character) and the older 15-digit form (province, birthday in 19yy).
 */
public class IDCardUtil {

	private static final List<String> PROVINCES = Arrays.asList("11", "12", "13", "14", "15", "21", "22",
			"23", "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52",
			"53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * True for a well-formed 18-digit number with the right check character, or a 15-digit
	 * number; both need a known province and a real birthday not after today.
	 */
	public static boolean isIDCard(String id) {
		if (id == null) {
			return false;
		}
		id = id.trim().toUpperCase();
		if (id.matches("\\d{17}[0-9X]")) {
			if (!isBirthday(id.substring(6, 14))) {
				return false;
			}
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * WEIGHTS[i];
			}
			return PROVINCES.contains(id.substring(0, 2)) && CHECK_CODES.charAt(sum % 11) == id.charAt(17);
		}
		if (id.matches("\\d{15}")) {
			return PROVINCES.contains(id.substring(0, 2)) && isBirthday("19" + id.substring(6, 12));
		}
		return false;
	}

	private static boolean isBirthday(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			Date birthday = format.parse(yyyyMMdd);
			return yyyyMMdd.compareTo("19000101") >= 0 && !birthday.after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
