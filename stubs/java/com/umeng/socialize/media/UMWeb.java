/*
 * Stand-in for com.umeng.socialize.media.UMWeb (UMeng share SDK). No registry here serves the
 * UMeng SDK; this is a plain stand-in for the share service, written from the app's callers.
 */
package com.umeng.socialize.media;

/**
 * A web page to share: its URL, title, thumbnail and description.
 */
public class UMWeb {
    private final String mUrl;
    private String mTitle;
    private UMImage mThumb;
    private String mDescription;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}
