/*
 * Stand-in for the WeChat helper's callback (no WeChat SDK here). A request ends in
 * onError, onMessage (share or payment done) or onUserInfo (signed in).
 */
package share.wx;

import apache.rio.kluas_third.wx.bean.WXUserInfo;

public abstract class WXCallback {

    public abstract void onError(Exception e);

    public void onMessage(String msg) {
    }

    public void onUserInfo(WXUserInfo userInfo) {
    }
}
