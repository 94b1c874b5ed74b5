package lgdd.lgdd.cn;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result of an Alipay payment, read from the map the pay call returns. "9000" in resultStatus
 * means the payment went through. A null map gives a result whose three values are all null.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(key, "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(key, "memo")) {
                memo = entry.getValue();
            }
        }
    }

    /**
     * @return the status code, e.g. "9000" for success; null when the map had none
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the note that comes with the status
     */
    public String getMemo() {
        return memo;
    }

    /**
     * @return the result text that the payment returned
     */
    public String getResult() {
        return result;
    }
}
