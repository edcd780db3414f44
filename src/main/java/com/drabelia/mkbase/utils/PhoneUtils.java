/*
 * Validates 11-digit phone numbers starting with 1 against a regular expression.
 */
package com.drabelia.mkbase.utils;

import androidx.collection.SimpleArrayMap;

import java.util.regex.Pattern;

/**
 * description:手机号工具类
 */
public abstract class PhoneUtils {

    public final static int defaultValue;

    static {
        defaultValue = 0;
        new SimpleArrayMap<>(0);
    }

    /**
     * Pattern.matches needs the whole string to match: 13812345678 passes, 12812345678 fails on
     * its second digit, and null or empty returns false.
     */
    public static boolean isPhoneNumber(String phone){
        // 以1开头的11位数手机号
        return phone != null && phone.length() > 0 && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

}
