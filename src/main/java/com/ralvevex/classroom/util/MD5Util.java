/*
 * Produces the hex MD5 digest of a string's UTF-8 bytes through one static method. A null argument
 * fails with a NullPointerException at getBytes.
 */
package com.ralvevex.classroom.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Util {

    /**
     * @return 字符串UTF-8编码的MD5, 32位小写十六进制
     */
    public static String getMD5String(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned, so -1 prints as ff. %02x pads small
                // values, for example 10 becomes 0a. Together these give exactly 32 characters for
                // the 16 bytes.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java platforms must support both MD5 and UTF-8, so these checked exceptions are
            // rethrown unchecked instead of being declared to callers.
            throw new IllegalStateException(e);
        }
    }
}
