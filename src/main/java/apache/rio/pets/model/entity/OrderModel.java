/*
 * A shop order as plain public fields with getters. OrderDetails extends it with the delivery
 * address.
 */
package apache.rio.pets.model.entity;

/**
 * A shop order of the order list; order_status 1 unpaid, 2 paid, 3 shipped.
 */
public class OrderModel {

    public int order_id;
    public String trade_no;
    /**
     * Matches OrderStatus.UNPAID, PAID and SHIPPED. OrderStatus.toStatusNameByStatus returns ""
     * for any other number.
     */
    public int order_status;
    public String cover;
    public String goods_name;
    public String attr;
    public int amount;
    /**
     * total_money and postage are text. PriceFormat.format(String) parses them with
     * Double.parseDouble, which throws on null or non-numeric text.
     */
    public String total_money;
    public String postage;

    public int getOrder_id() {
        return order_id;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public int getOrder_status() {
        return order_status;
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
