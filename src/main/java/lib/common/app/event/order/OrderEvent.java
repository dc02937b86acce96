package lib.common.app.event.order;

/**
 * An order changed state (1 cancelled, 2 paid) on the order-list tab (page) that posts it.
 */
public class OrderEvent {

    public final int status;
    public final int page;

    /**
     * Both values are kept as given; nothing here checks status against the two codes named above.
     */
    public OrderEvent(int status, int page) {
        this.status = status;
        this.page = page;
    }

    public int getStatus() {
        return status;
    }

    public int getPage() {
        return page;
    }
}
