/*
 * Holds the login reply as public fields with plain getters. Nothing is checked or converted, so
 * counts and dates stay as the strings that were received.
 */
package apache.rio.kluas_base.bean.response;

/**
 * Login reply: the account, its session token and VIP state (status "2" is VIP).
 */
public class Res_login {

    public long user_id;
    public String nickname;
    public String avatar;
    public String token;
    public String status;
    /**
     * order_count and expire_date are text, not numbers or dates, so callers must parse them and
     * allow for null or empty values.
     */
    public String order_count;
    public String expire_date;

    public long getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getToken() {
        return token;
    }

    public String getStatus() {
        return status;
    }

    public String getOrder_count() {
        return order_count;
    }

    public String getExpire_date() {
        return expire_date;
    }
}
