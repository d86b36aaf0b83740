package com.renleren.lpdz.common.utils;

public class DoubleClickUtils {
    private static long sLastClickTime;

    /**
     * True when the previous call was less than 500 ms ago; every call restarts the interval.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        boolean fast = time - sLastClickTime < 500;
        sLastClickTime = time;
        return fast;
    }
}
