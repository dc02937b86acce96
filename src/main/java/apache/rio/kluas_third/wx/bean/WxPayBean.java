/*
 * Collects WeChat pay parameters through setters and turns them into JSON with toString. There are
 * no getters, so the JSON form is the only way the values leave the object.
 */
package apache.rio.kluas_third.wx.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数
 */
public class WxPayBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Java forbids a field named package, so Gson reads and writes packageValue under the key
     * "package". setPackage is what fills it.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setPackage(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // Gson serialises the private fields directly. Any field left unset is null and is
        // omitted, because Gson skips nulls by default.
        return new Gson().toJson(this);
    }
}
