package com.alvolio.heritage.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名与本地 id 生成
 */
public class IdUtils {

    /**
     * MD5 of the UTF-8 text as 32 lower-case hex digits. HttpManager signs each request with it:
     * sign = encrypt(json + ",key=" + userKey).
     */
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An id derived from the seed (e.g. a time stamp plus the message text): its MD5 hex.
     */
    public static String generateId(String seed) {
        return encrypt(seed);
    }
}
