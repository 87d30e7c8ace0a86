/*
 * Parses the raw payment result string into its status and result fields. Null or empty input
 * leaves both fields null.
 */
package com.eltavo.teacher.app.utils.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：解析 PayTask.pay 返回的 "resultStatus={9000};result={...};memo={...}"
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    /**
     * key={value} 的 value：从 "key={" 到其后第一个 "};"（或最后一个 "}"）
     */
    private static String getValue(String raw, String key) {
        String prefix = key + "={";
        // A key counts only at the start of the string or right after a semicolon, so "result" is
        // never matched inside "resultStatus". A missing key gives null.
        int start = raw.startsWith(prefix) ? 0 : raw.indexOf(";" + prefix);
        if (start < 0) {
            return null;
        }
        // For "resultStatus={9000};result={ok};memo={}" this gives "9000" and "ok". If no "};"
        // follows, the value ends at the last "}". If no closing brace lies after the value start,
        // the result is "".
        start = raw.indexOf(prefix, start) + prefix.length();
        int end = raw.indexOf("};", start);
        if (end < 0) {
            end = raw.lastIndexOf("}");
        }
        return end < start ? "" : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
