/*
 * Bundles pay_type with the two Integer ids order_id and photo_id. Setters chain by returning
 * this, and toString gives JSON-shaped text.
 */
package apache.rio.kluas_base.bean.request;

public class Req_payOrder {
    public String pay_type;
    public Integer order_id;
    public Integer photo_id;

    public Integer getOrder_id() {
        return order_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public Integer getPhoto_id() {
        return photo_id;
    }

    public Req_payOrder setOrder_id(Integer order_id) {
        this.order_id = order_id;
        return this;
    }

    public Req_payOrder setPay_type(String pay_type) {
        this.pay_type = pay_type;
        return this;
    }

    public Req_payOrder setPhoto_id(Integer photo_id) {
        this.photo_id = photo_id;
        return this;
    }

    @Override
    public String toString() {
        // Only pay_type is quoted and the Integer ids are printed bare, so order_id 12 gives
        // "order_id":12 and an unset photo_id gives "photo_id":null.
        return "{" +
                "\"pay_type\":\"" + pay_type + "\"" +
                ",\"order_id\":" + order_id +
                ",\"photo_id\":" + photo_id +
                '}';
    }
}
