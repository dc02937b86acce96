package apache.rio.pets.bean;

import com.google.gson.Gson;

/**
 * An Alipay order string, as the order and VIP endpoints return it.
 */
public class AliPayBean {

    /**
     * Gson fills this from the reply's "link" key. It is null when the key is absent.
     */
    public String link;

    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
