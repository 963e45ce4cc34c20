/*
 * Copies two entries out of a payment SDK result map into getters; "memo" is not kept.
 */
package com.dalreno.bfenglish.utils;

import java.util.Map;

/**
 * The result map of an Alipay payV2 call: "resultStatus" ("9000" is success, "6001" cancelled),
 * "result" (the signed result string) and "memo".
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A key missing from the map leaves its field null.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
