package apache.rio.pets.model.entity;

import java.util.Arrays;
import java.util.List;

/**
 * Order states by number (1 unpaid, 2 paid and waiting to ship, 3 shipped) and the order-list tabs.
 */
public class OrderStatus {

    /**
     * These must match the server's order_status numbers.
     */
    public static final int UNPAID = 1;
    public static final int PAID = 2;
    public static final int SHIPPED = 3;

    /** Tab titles in tab order; MyOrdersActivity gives the tabs the statuses 0 (all), 3, 1, 2. */
    public static final List<String> tabNames = Arrays.asList("全部", "已发货", "待付款", "待发货");

    /**
     * An unknown status, including the "all" tab's 0, gives "", never null.
     */
    public static String toStatusNameByStatus(int status) {
        switch (status) {
            case UNPAID:
                return "待付款";
            case PAID:
                return "待发货";
            case SHIPPED:
                return "已发货";
            default:
                return "";
        }
    }
}
