/*
 * Stand-in for the QQ helper's callback (no QQ SDK here). A request ends in onError,
 * onMessage (share done) or onSuccess (signed in, with the profile and the open id).
 */
package share.qq;

import apache.rio.kluas_third.qq.bean.QQUserInfo;

public abstract class QQCallback {

    public abstract void onError(Exception e);

    public void onMessage(String msg) {
    }

    public void onSuccess(QQUserInfo userInfo, String openId) {
    }
}
