/*
 * Input checks for phone numbers and passwords. Both methods return false for null instead of
 * throwing.
 */
package com.ralvevex.classroom.util;

import java.util.regex.Pattern;

/**
 * 输入规则
 */
public class PatternUtil {
    /**
     * A 1 followed by exactly ten digits. 13800000000 passes; 23800000000 and the ten-digit
     * 1380000000 fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * Length is counted in chars. The dot does not match line breaks, so any password containing a
     * newline fails.
     */
    private static final Pattern PASSWORD = Pattern.compile("^.{6,15}$");

    /**
     * 11位手机号
     */
    public static boolean mathPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 密码为6-15字符
     */
    public static boolean mathPassWord(String passWord) {
        return passWord != null && PASSWORD.matcher(passWord).matches();
    }
}
