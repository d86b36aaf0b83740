/*
 * Stand-in for com.umeng.socialize.UMShareAPI (UMeng share SDK). No registry here serves the UMeng
 * SDK; this is a plain stand-in for the share and sign-in service, written from the app's callers.
 * Sign-in answers as a phone without WeChat does.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI mInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (mInstance == null) {
            mInstance = new UMShareAPI();
        }
        return mInstance;
    }

    /**
     * Nothing to do: no share or sign-in screen of another app is ever opened.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * WeChat is never installed here: posts onStart, then onError (action 0), to the main thread.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, 0, new Throwable("WeChat is not installed"));
            }
        });
    }
}
