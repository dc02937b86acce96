/*
 * Holds the payment data of a newly created shop order as public string fields with plain getters.
 * Callers read link for Alipay or the seven signed fields for WeChat, depending on the chosen
 * payment.
 */
package apache.rio.kluas_base.bean.response;

/**
 * A new shop order: the Alipay order string (link) or the signed WeChat pay fields.
 */
public class Res_shopOrder {

    public String link;
    public String appid;
    public String partnerid;
    public String prepayid;
    public String packagestr;
    public String noncestr;
    public String timestamp;
    public String sign;

    public String getLink() {
        return link;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackagestr() {
        return packagestr;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
