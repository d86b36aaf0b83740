/*
 * Holds one shared instance and a precompiled pattern. isMobileNo returns false for null and
 * otherwise needs the whole string to match: "13812345678" passes, "12812345678" fails.
 */
package com.renleren.lpdz.common.utils;

import java.util.regex.Pattern;

public class StrUtil {
    private static final StrUtil INSTANCE = new StrUtil();
    /**
     * 11-digit mainland mobile numbers: 1, then 3-9, then nine digits.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static StrUtil getInstance() {
        return INSTANCE;
    }

    public boolean isMobileNo(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
