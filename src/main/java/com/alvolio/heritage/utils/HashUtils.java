package com.alvolio.heritage.utils;

/**
 * 文件名用的短摘要
 */
public class HashUtils {

    /**
     * MD5 hex of the text, safe to use in a file name.
     */
    public static String hash(String text) {
        return IdUtils.encrypt(text);
    }
}
