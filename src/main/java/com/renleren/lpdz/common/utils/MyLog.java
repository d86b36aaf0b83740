/*
 * Sends error-level messages to Logcat, all under the one tag "lpdz".
 */
package com.renleren.lpdz.common.utils;

import android.util.Log;

public class MyLog {
    private static final String TAG = "lpdz";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
