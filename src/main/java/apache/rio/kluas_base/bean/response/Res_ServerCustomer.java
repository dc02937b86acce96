package apache.rio.kluas_base.bean.response;

import com.google.gson.Gson;

/**
 * The customer-service settings; stored as JSON under "customer_info".
 */
public class Res_ServerCustomer {

    /**
     * Gson writes every declared field, so the JSON stored under "customer_info" has exactly the
     * fields this class declares.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
