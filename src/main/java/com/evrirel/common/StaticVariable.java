package com.evrirel.common;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * Shared helpers of the data exchange. The exchange answers are encrypted with AES-256/GCM: the
 * key is the SHA-256 of the setting exchange.aesKey in system.properties; the answer is Base64 of
 * the 12-byte random IV followed by the cipher text (with its 16-byte tag) of the UTF-8 text.
 */
public class StaticVariable {

	/**
	 * Encrypts the text as above and returns it in Base64.
	 */
	public static String encryptAndBase64String(String text) {
		try {
			String key = PropertiesLoaderUtils.loadAllProperties("system.properties").getProperty("exchange.aesKey");
			if (StringUtils.isBlank(key)) {
				throw new IllegalStateException("exchange.aesKey is not set in system.properties");
			}
			byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
			byte[] iv = new byte[12];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new GCMParameterSpec(128, iv));
			byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			byte[] out = new byte[iv.length + sealed.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(sealed, 0, out, iv.length, sealed.length);
			return Base64.getEncoder().encodeToString(out);
		} catch (IOException | GeneralSecurityException e) {
			throw new IllegalStateException("exchange encryption failed", e);
		}
	}
}
