package com.brivotor.alipy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The result string Alipay's PayTask.pay answers, "resultStatus={9000};memo={…};result={…}",
 * read into its status and result.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        resultStatus = value(rawResult, "resultStatus");
        result = value(rawResult, "result");
    }

    /**
     * The text between "key={" and the "}" that ends the entry (followed by ";" and the next
     * entry, or by the end); empty when the key is absent.
     */
    private static String value(String rawResult, String key) {
        if (rawResult == null) {
            return "";
        }
        Matcher matcher = Pattern.compile("(?:^|;)" + key + "=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL)
                .matcher(rawResult);
        return matcher.find() ? matcher.group(1) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
