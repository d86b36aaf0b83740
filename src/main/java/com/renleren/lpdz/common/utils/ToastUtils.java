package com.renleren.lpdz.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * A null context (a fragment already detached when its request ends) shows nothing.
     */
    public static void showToastShort(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
