package apache.rio.pets.model.entity;

/**
 * The carrier and tracking number of a shipped order.
 */
public class ExpressDetails {

    public String company;
    public String code;

    public String getCompany() {
        return company;
    }

    public String getCode() {
        return code;
    }
}
