package com.evrirel.sjcj.controller;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * The data exchange: another system fetches this one's data with a shared secret.
 */
public class DataExchangeSaveController {

	/**
	 * True when the caller's secret equals the setting exchange.secret in system.properties and a
	 * unit is named; a missing or wrong secret, or no secret set, answers false.
	 */
	public static Boolean securityData(String secret, String parentUnitCode) {
		String expected;
		try {
			expected = PropertiesLoaderUtils.loadAllProperties("system.properties").getProperty("exchange.secret");
		} catch (IOException e) {
			return false;
		}
		if (StringUtils.isBlank(expected) || secret == null || StringUtils.isBlank(parentUnitCode)) {
			return false;
		}
		return MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), secret.getBytes(StandardCharsets.UTF_8));
	}
}
