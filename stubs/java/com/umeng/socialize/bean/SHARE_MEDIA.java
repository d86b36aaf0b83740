/*
 * Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (UMeng share SDK). No registry here serves the
 * UMeng SDK; this is a plain stand-in for the share service, written from the app's callers.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
