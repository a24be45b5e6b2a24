/*
 * Parses the raw result string of an Alipay payment into its status and result fields; memo and
 * any other part are ignored.
 */
package com.sylarix.nanniwan.third.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，格式为 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    /**
     * Splits on ";" and keeps the last part that starts with each key; empty or null input leaves
     * both fields null.
     */
    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result={")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    /**
     * Strips "key={" and a closing brace when there is one: "resultStatus={9000}" gives
     * substring(14, 18), that is "9000".
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        if (!content.endsWith("}")) {
            return content.substring(prefix.length());
        }
        return content.substring(prefix.length(), content.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
