package com.evrirel.utils.po;

import java.util.Arrays;

/**
 * Array helpers.
 */
public class ArrUtil {

	/**
	 * Sorts the array in place, smallest first (the years the callers pass all have four digits).
	 */
	public static void compareArr(String[] arr) {
		Arrays.sort(arr);
	}
}
