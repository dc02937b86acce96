/*
 * Carries three request values, config_id, show_name and size. They are set through chainable
 * setters and printed by toString as JSON-shaped text.
 */
package apache.rio.kluas_base.bean.request;

public class Req_config {
    public Integer config_id;
    public String show_name;
    public String size;

    public Integer getConfig_id() {
        return config_id;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getSize() {
        return size;
    }

    /**
     * Each setter stores the argument and returns this, so a request can be built in one chained
     * expression such as new Req_config().setConfig_id(3).setSize(s).
     */
    public Req_config setConfig_id(Integer config_id) {
        this.config_id = config_id;
        return this;
    }

    public Req_config setShow_name(String show_name) {
        this.show_name = show_name;
        return this;
    }

    public Req_config setSize(String size) {
        this.size = size;
        return this;
    }

    @Override
    public String toString() {
        // config_id is written unquoted while both strings are quoted; with config_id 3 and
        // show_name unset the text begins {"config_id":3,"show_name":"null".
        return "{" +
                "\"config_id\":" + config_id +
                ",\"show_name\":\"" + show_name + "\"" +
                ",\"size\":\"" + size + "\"" +
                '}';
    }
}
