/*
 * Keeps only resultStatus from the raw payment map; a null map or a missing key leaves it null.
 */
package com.belvinex.shejiao.alipay;

import java.util.Map;

// Alipay PayTask.payV2 answer; resultStatus "9000" means paid.
public class PayResult {
    public String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
