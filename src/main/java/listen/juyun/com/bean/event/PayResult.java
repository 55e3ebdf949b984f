/*
 * The outcome of an app payment as the payment SDK hands it back (a map with resultStatus and
 * result): resultStatus "9000" means paid.
 */
package listen.juyun.com.bean.event;

import java.util.Map;

public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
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
