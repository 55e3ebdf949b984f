/*
 * Stand-in for PayTask of the Alipay app-payment SDK (com.alipay.sdk.app), a payment host. Maven
 * Central serves the SDK, but it calls Alipay's own gateways, which no run here may reach. As every
 * payment stand-in here it answers unpaid: payV2 hands back resultStatus "6001" (the payer left
 * without paying) and an empty result, in the map the SDK returns.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        return result;
    }
}
