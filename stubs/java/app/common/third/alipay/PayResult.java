/*
 * Stand-in for the Alipay result parser that goes with the Alipay SDK (no Alipay SDK here).
 * It reads the resultStatus, result and memo entries of a payment's result map;
 * resultStatus "9000" means paid.
 */
package app.common.third.alipay;

import java.util.Map;

public class PayResult {
    static final String RESULT_STATUS = "resultStatus";
    static final String RESULT = "result";
    static final String MEMO = "memo";

    private final Map<String, String> rawResult;
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
        parse();
    }

    /** Reads the three entries from the result map (the constructor already did). */
    public void parse() {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get(RESULT_STATUS);
        result = rawResult.get(RESULT);
        memo = rawResult.get(MEMO);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
