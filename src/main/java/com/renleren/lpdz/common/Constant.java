package com.renleren.lpdz.common;

/**
 * Server addresses. By default the shop server on this machine; not final, so a test or a
 * start-up hook can point the app elsewhere before App.onCreate builds Retrofit.
 */
public class Constant {
    /**
     * Base of every ApiService path; ends with "/".
     */
    public static String BASE_URL = "http://127.0.0.1:18090/";

    /**
     * Prefix for the picture paths the server sends; those begin with "/", so no trailing slash.
     */
    public static String IMAGE_URL = "http://127.0.0.1:18090";

    public static String SHARE_URL = BASE_URL + "share/";
}
