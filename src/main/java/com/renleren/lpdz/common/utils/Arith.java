package com.renleren.lpdz.common.utils;

import java.math.BigDecimal;

/**
 * Exact arithmetic on decimal strings (prices such as "12.50"), free of double rounding.
 */
public class Arith {

    public static BigDecimal add(String v1, String v2) {
        return new BigDecimal(v1).add(new BigDecimal(v2));
    }

    public static BigDecimal sub(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2));
    }

    public static BigDecimal mul(String v1, String v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2));
    }
}
