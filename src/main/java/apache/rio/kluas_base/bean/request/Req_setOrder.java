/*
 * Groups photo, config_id and fair_level as strings. The setters return this for chaining, and
 * toString returns quoted JSON-shaped pairs.
 */
package apache.rio.kluas_base.bean.request;

public class Req_setOrder {
    public String photo;
    /**
     * config_id is a String here, unlike the Integer in Req_config, so toString quotes it: a value
     * of 3 prints as "config_id":"3".
     */
    public String config_id;
    public String fair_level;

    public String getConfig_id() {
        return config_id;
    }

    public String getFair_level() {
        return fair_level;
    }

    public String getPhoto() {
        return photo;
    }

    public Req_setOrder setConfig_id(String config_id) {
        this.config_id = config_id;
        return this;
    }

    public Req_setOrder setFair_level(String fair_level) {
        this.fair_level = fair_level;
        return this;
    }

    public Req_setOrder setPhoto(String photo) {
        this.photo = photo;
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "\"photo\":\"" + photo + "\"" +
                ",\"config_id\":\"" + config_id + "\"" +
                ",\"fair_level\":\"" + fair_level + "\"" +
                '}';
    }
}
