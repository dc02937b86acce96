package apache.rio.pets.model.entity;

/**
 * One order with its delivery address, as the order details page shows it.
 */
public class OrderDetails {

    public String trade_no;
    public String order_time;
    public int order_status;
    public String contact_user;
    public String mobile;
    public String full_address;
    public String cover;
    public String goods_name;
    public String attr;
    public int amount;
    public String total_money;
    public String postage;

    public String getTrade_no() {
        return trade_no;
    }

    public String getOrder_time() {
        return order_time;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getContact_user() {
        return contact_user;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFull_address() {
        return full_address;
    }

    public String getCover() {
        return cover;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getAttr() {
        return attr;
    }

    public int getAmount() {
        return amount;
    }

    public String getTotal_money() {
        return total_money;
    }

    public String getPostage() {
        return postage;
    }
}
