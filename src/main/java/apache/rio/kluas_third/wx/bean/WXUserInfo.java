package apache.rio.kluas_third.wx.bean;

import com.google.gson.Gson;

/**
 * 微信用户信息: the profile a WeChat sign-in returns (open id, nickname and avatar).
 */
public class WXUserInfo {
    /**
     * Gson binds these three by field name to WeChat's profile keys, so keep the names as they
     * are.
     */
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
