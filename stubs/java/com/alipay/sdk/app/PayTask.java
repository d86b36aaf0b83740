/*
 * Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK). No registry here serves the Alipay SDK;
 * this is a plain billing stand-in, written from the app's callers. It never charges anything:
 * payV2 answers unpaid, as when the user cancels ({"resultStatus":"6001","result":"",
 * "memo":"用户取消"}).
 *
 * resultStatus below is a hook for tests only. Nothing in the app or in the stubs sets it to
 * "9000" (paid); only test code may change it, and should put it back to "6001" afterwards.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test hook only: the resultStatus payV2 answers. "6001" = cancelled by the user. */
    public static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once (the real call blocks while its screen runs; callers run it off the main
     * thread either way).
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = resultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "用户取消" : "");
        return result;
    }
}
