package apache.rio.kluas_third.qq.bean;

import com.google.gson.Gson;

/**
 * QQ 用户信息: the profile a QQ sign-in returns (nickname and avatar).
 */
public class QQUserInfo {
    private String nickname;
    /**
     * The field name is the JSON key Gson binds to. Renaming it leaves the avatar null.
     */
    private String figureurl_qq_1;

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
