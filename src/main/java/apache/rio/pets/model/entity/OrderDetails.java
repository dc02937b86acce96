package apache.rio.pets.model.entity;

/**
 * One order with its delivery address, as the order details page shows it.
 */
public class OrderDetails extends OrderModel {

    /**
     * These are the server's text as is, including the order time. OrderDetails inherits the list
     * fields from OrderModel.
     */
    public String order_time;
    public String contact_user;
    public String mobile;
    public String full_address;

    public String getOrder_time() {
        return order_time;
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
}
