// Stand-in for the Alipay SDK's PayTask: the served SDK pays through Alipay's servers or app, neither of which can be
// had here, so this answers every payment as not made (resultStatus 4000); the app then asks its server for the result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocks like the SDK's call (run it off the main thread) and answers {resultStatus, result, memo}. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // The order string and the loading flag are ignored and nothing is shown, unlike the
        // Alipay SDK.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝不可用，订单未支付");
        return result;
    }
}
