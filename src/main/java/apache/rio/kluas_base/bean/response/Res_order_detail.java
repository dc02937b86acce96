/*
 * Holds the ten string values of an order detail, each with a plain getter and a void setter.
 * toString prints them all quoted, in alphabetical field order from color to trade_no.
 */
package apache.rio.kluas_base.bean.response;

public class Res_order_detail {

    /**
     * Unlike Res_order, this class has no amount, order_id or single_money, and every value is a
     * String, so an unset field reads as null rather than 0.
     */
    public String color;
    public String img;
    public String order_time;
    public String photo_id;
    public String show_money;
    public String show_name;
    public String size;
    public String status;
    public String total_money;
    public String trade_no;

    public String getColor() {
        return color;
    }

    public String getImg() {
        return img;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getPhoto_id() {
        return photo_id;
    }

    public String getShow_money() {
        return show_money;
    }

    public String getShow_name() {
        return show_name;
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

    /**
     * Setters return void and store the argument unchanged, with no parsing or validation of money
     * or time text.
     */
    public void setColor(String color) {
        this.color = color;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

    public void setShow_money(String show_money) {
        this.show_money = show_money;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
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
        // Each value is quoted, so null fields print as "null" and a total_money of 9.90 prints as
        // "total_money":"9.90".
        return "{" +
                "\"color\":\"" + color + "\"" +
                ",\"img\":\"" + img + "\"" +
                ",\"order_time\":\"" + order_time + "\"" +
                ",\"photo_id\":\"" + photo_id + "\"" +
                ",\"show_money\":\"" + show_money + "\"" +
                ",\"show_name\":\"" + show_name + "\"" +
                ",\"size\":\"" + size + "\"" +
                ",\"status\":\"" + status + "\"" +
                ",\"total_money\":\"" + total_money + "\"" +
                ",\"trade_no\":\"" + trade_no + "\"" +
                '}';
    }
}
