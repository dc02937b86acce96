/*
 * Stand-in for the WeChat helper that reads WeChat's answers (no WeChat SDK here).
 * A share or payment answer with ERR_OK ends in onMessage, any other code in onError. A
 * sign-in answer would need WeChat's servers to turn its code into the user's profile; they
 * are not available, so it ends in onError.
 */
package share.wx.api;

import share.wx.BaseResp;
import share.wx.WXCallback;

public final class WXLoginHelper {

    private WXLoginHelper() {
    }

    public static void handleResponse(BaseResp resp, WXCallback callback) {
        if (resp == null) {
            callback.onError(new Exception(WXApiHelper.NOT_AVAILABLE));
        } else if (resp.errCode != BaseResp.ERR_OK) {
            callback.onError(new Exception(resp.errStr != null ? resp.errStr : "errCode " + resp.errCode));
        } else if (resp.type == BaseResp.TYPE_LOGIN) {
            callback.onError(new Exception(WXApiHelper.LOGIN_NOT_AVAILABLE));
        } else {
            callback.onMessage(resp.errStr);
        }
    }
}
