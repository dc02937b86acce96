/*
 * Pairs a payment type string with an item id for a payment request and renders both through
 * toString.
 */
package apache.rio.pets.net.bean;

import androidx.annotation.NonNull;

/**
 * 支付参数
 */
public class PayParams {


    public   String  pay_type;

    /**
     * Public with no accessor, so callers read and write item_id directly.
     */
    public  int item_id;


    public PayParams(String pay_type, int item_id) {
        this.pay_type = pay_type;
        this.item_id = item_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    @NonNull
    @Override
    public String toString() {
        return "{" +
                "\"pay_type\":" + pay_type + "\"" +
                ",\"item_id\":" + item_id +
                "\"" + '}';
    }
}
