/*
 * One plan's id, titles and prices, all kept as strings. PriceFormat.format(String) parses a price
 * with Double.parseDouble, which throws on null or non-numeric text.
 */
package apache.rio.kluas_base.bean.response;

/**
 * One VIP plan offered for sale.
 */
public class Res_vipConfig {

    public String config_id;
    public String title;
    public String price;
    public String origin_price;
    public String sub_title;

    public String getConfig_id() {
        return config_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public String getSub_title() {
        return sub_title;
    }
}
