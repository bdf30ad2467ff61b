// Stand-in for the framework (com.dranolor.*, not served by any registry): the one-way
// password hash kept in F_USERINFO.USER_PIN. PBKDF2 with HMAC-SHA256, the user code as salt,
// written as 64 lower-case hex digits.
package com.dranolor.framework.security.model;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.springframework.stereotype.Component;

@Component("passwordEncoder")
public class DranolorPasswordEncoder {

    private static final int ITERATIONS = 10000;

    private static final int KEY_BITS = 256;

    /**
     * True when rawPass hashed with salt gives encPass. A null hash or password never matches.
     */
    public boolean isPasswordValid(String encPass, String rawPass, Object salt) {
        if (encPass == null || rawPass == null) {
            return false;
        }
        return MessageDigest.isEqual(encPass.getBytes(StandardCharsets.US_ASCII),
                encodePassword(rawPass, salt).getBytes(StandardCharsets.US_ASCII));
    }

    private String encodePassword(String rawPass, Object salt) {
        String saltText = salt == null ? "" : salt.toString();
        PBEKeySpec spec = new PBEKeySpec(rawPass.toCharArray(),
                saltText.getBytes(StandardCharsets.UTF_8), ITERATIONS, KEY_BITS);
        try {
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        } finally {
            spec.clearPassword();
        }
    }
}
