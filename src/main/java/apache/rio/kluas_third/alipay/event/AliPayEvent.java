package apache.rio.kluas_third.alipay.event;

import java.util.Map;

/**
 * EventBus event carrying the result map of an Alipay payment (resultStatus, result, memo).
 */
public class AliPayEvent {
    /**
     * This is the caller's map itself, not a copy. Later changes to that map show through
     * getResult().
     */
    private final Map<String, String> result;

    public AliPayEvent(Map<String, String> result) {
        this.result = result;
    }

    public Map<String, String> getResult() {
        return result;
    }
}
