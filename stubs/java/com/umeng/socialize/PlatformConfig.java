/*
 * Stand-in for com.umeng.socialize.PlatformConfig (UMeng share SDK). No registry here serves the
 * UMeng SDK; this is a plain stand-in for the share service, written from the app's callers.
 */
package com.umeng.socialize;

public class PlatformConfig {

    /**
     * The WeChat keys are taken and not used: this stand-in never reaches WeChat.
     */
    public static void setWeixin(String appId, String appSecret) {
    }
}
