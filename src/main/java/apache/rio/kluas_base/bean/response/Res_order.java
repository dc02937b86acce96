/*
 * Describes one order with twelve fields: amount and order_id as ints and the rest, including all
 * money values, as strings. Getters and setters mirror the fields, with only setOrder_time and
 * setPhoto_id returning this. toString prints a JSON-shaped line whose key order differs from the
 * field order.
 */
package apache.rio.kluas_base.bean.response;

public class Res_order {

    /**
     * amount and order_id are primitive ints, so an unset value reads as 0, while unset string
     * fields stay null.
     */
    public int amount;
    public String color;
    public String img;
    public int order_id;
    public String order_time;
    public String photo_id;
    public String show_name;
    /**
     * single_money and total_money are strings; nothing here relates them to amount, so any
     * product or sum must be computed outside this class.
     */
    public String single_money;
    public String size;
    public String status;
    public String total_money;
    public String trade_no;

    public int getAmount() {
        return amount;
    }

    public String getColor() {
        return color;
    }

    public String getImg() {
        return img;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getPhoto_id() {
        return photo_id;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getSingle_money() {
        return single_money;
    }

    public String getSize() {
        return size;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal_money() {
        return total_money;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    /**
     * setOrder_time and setPhoto_id return this while the other setters return void, so only these
     * two can be chained.
     */
    public Res_order setOrder_time(String order_time) {
        this.order_time = order_time;
        return this;
    }

    public Res_order setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
        return this;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setSingle_money(String single_money) {
        this.single_money = single_money;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    @Override
    public String toString() {
        // The two int fields print unquoted and the rest quoted, with photo_id, trade_no and
        // order_time moved to the end. For amount 2 the text starts {"amount":2 and ends with the
        // order_time pair.
        return "{" +
                "\"amount\":" + amount +
                ",\"color\":\"" + color + "\"" +
                ",\"img\":\"" + img + "\"" +
                ",\"order_id\":" + order_id +
                ",\"show_name\":\"" + show_name + "\"" +
                ",\"single_money\":\"" + single_money + "\"" +
                ",\"size\":\"" + size + "\"" +
                ",\"status\":\"" + status + "\"" +
                ",\"total_money\":\"" + total_money + "\"" +
                ",\"photo_id\":\"" + photo_id + "\"" +
                ",\"trade_no\":\"" + trade_no + "\"" +
                ",\"order_time\":\"" + order_time + "\"" +
                '}';
    }
}
