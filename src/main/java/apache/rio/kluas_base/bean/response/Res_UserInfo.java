/*
 * Holds seven string values, avatar, qq, wx, mobile, order_count, expire_date and status, with
 * getters, setters and a JSON-shaped toString.
 */
package apache.rio.kluas_base.bean.response;

public class Res_UserInfo {

    public String avatar;
    public String qq;
    public String wx;
    public String mobile;
    /**
     * order_count is stored as a String, so any counting or comparison needs it parsed first.
     */
    public String order_count;
    public String expire_date;
    public String status;

    public String getAvatar() {
        return avatar;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrder_count() {
        return order_count;
    }

    public String getQq() {
        return qq;
    }

    public String getStatus() {
        return status;
    }

    public String getWx() {
        return wx;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    /**
     * setMobile is the only setter here that returns this; the others return void, so only
     * setMobile can take part in a chain.
     */
    public Res_UserInfo setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    @Override
    public String toString() {
        // Every value is quoted, order_count included, so a count of 4 prints as
        // "order_count":"4", and unset fields print as "null".
        return "{" +
                "\"avatar\":\"" + avatar + "\"" +
                ",\"qq\":\"" + qq + "\"" +
                ",\"wx\":\"" + wx + "\"" +
                ",\"mobile\":\"" + mobile + "\"" +
                ",\"order_count\":\"" + order_count + "\"" +
                ",\"expire_date\":\"" + expire_date + "\"" +
                ",\"status\":\"" + status + "\"" +
                '}';
    }
}
