/*
 * Holds the seven string values of a login request, built with chainable setters that each return
 * the same instance. toString renders them as one JSON-shaped line in the order code, account,
 * avatar, nickname, mobile, device_type, device_id.
 */
package apache.rio.kluas_base.bean.request;

public class Req_login {
    public String code;
    public String account;
    public String avatar;
    public String nickname;
    public String mobile;
    public String device_type;
    public String device_id;

    public String getAccount() {
        return account;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCode() {
        return code;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Setters store the argument as given with no checks, so null or empty values pass straight
     * through to toString.
     */
    public Req_login setAccount(String account) {
        this.account = account;
        return this;
    }

    public Req_login setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public Req_login setCode(String code) {
        this.code = code;
        return this;
    }

    public Req_login setDevice_id(String device_id) {
        this.device_id = device_id;
        return this;
    }

    public Req_login setDevice_type(String device_type) {
        this.device_type = device_type;
        return this;
    }

    public Req_login setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public Req_login setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    @Override
    public String toString() {
        // Every field is wrapped in quotes even when null, so an unset mobile appears as
        // "mobile":"null" rather than as a bare null.
        return "{" +
                "\"code\":\"" + code + "\"" +
                ",\"account\":\"" + account + "\"" +
                ",\"avatar\":\"" + avatar + "\"" +
                ",\"nickname\":\"" + nickname + "\"" +
                ",\"mobile\":\"" + mobile + "\"" +
                ",\"device_type\":\"" + device_type + "\"" +
                ",\"device_id\":\"" + device_id + "\"" +
                '}';
    }
}
