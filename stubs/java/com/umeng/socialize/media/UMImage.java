/*
 * Stand-in for com.umeng.socialize.media.UMImage (UMeng share SDK). No registry here serves the
 * UMeng SDK; this is a plain stand-in for the share service, written from the app's callers.
 */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * A picture given by URL, used as a share thumbnail.
 */
public class UMImage {
    private final String mUrl;

    public UMImage(Context context, String url) {
        mUrl = url;
    }
}
