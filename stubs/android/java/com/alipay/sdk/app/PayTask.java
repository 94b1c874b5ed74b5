/*
 * Plain stand-in for the Alipay payment SDK: payments are not rebuilt. payV2 contacts nobody,
 * returns at once and always answers unpaid (resultStatus "6001", the user-cancelled code).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
