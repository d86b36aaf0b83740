/*
 * Stand-in for com.umeng.analytics.MobclickAgent (UMeng analytics). No registry here serves the
 * UMeng SDK; this is a plain stand-in for the analytics service, written from the app's callers.
 * It records nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String viewName) {
    }

    public static void onPageEnd(String viewName) {
    }
}
