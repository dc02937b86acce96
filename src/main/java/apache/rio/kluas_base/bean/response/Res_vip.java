/*
 * Holds status and vip_expire_date as strings. They are set through chainable setters and printed
 * by toString as two quoted JSON-shaped pairs.
 */
package apache.rio.kluas_base.bean.response;

public class Res_vip {
    public String status;
    public String vip_expire_date;

    public String getStatus() {
        return status;
    }

    public String getVip_expire_date() {
        return vip_expire_date;
    }

    public Res_vip setStatus(String status) {
        this.status = status;
        return this;
    }

    public Res_vip setVip_expire_date(String vip_expire_date) {
        this.vip_expire_date = vip_expire_date;
        return this;
    }

    @Override
    public String toString() {
        // Both values are quoted even when null, giving {"status":"null","vip_expire_date":"null"}
        // for a fresh instance.
        return "{" +
                "\"status\":\"" + status + "\"" +
                ",\"vip_expire_date\":\"" + vip_expire_date + "\"" +
                '}';
    }
}
