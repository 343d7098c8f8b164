/*
 * Wraps the map returned by Alipay's payV2 and reads its resultStatus, result and memo entries. A
 * null map leaves all three null, so isSuccess and isCancel both return false. The status is
 * compared as text, so only the exact strings 9000 and 6001 match.
 */
package com.norvovel.android.tuba40.pay;

import java.util.Map;

/**
 * Alipay's payV2 answer: resultStatus 9000 is paid, 6001 is cancelled; any other is settled by the server.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public boolean isSuccess() {
        return "9000".equals(resultStatus);
    }

    public boolean isCancel() {
        return "6001".equals(resultStatus);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
