/*
 * Carries the three string values file, spec_id and app_key. They are built by chainable setters
 * and printed by toString as quoted JSON-shaped pairs.
 */
package apache.rio.kluas_base.bean.request;

public class Req_photo {
    public String file;
    public String spec_id;
    public String app_key;

    public String getApp_key() {
        return app_key;
    }

    public String getFile() {
        return file;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public Req_photo setApp_key(String app_key) {
        this.app_key = app_key;
        return this;
    }

    public Req_photo setFile(String file) {
        this.file = file;
        return this;
    }

    public Req_photo setSpec_id(String spec_id) {
        this.spec_id = spec_id;
        return this;
    }

    @Override
    public String toString() {
        // All three values are quoted, spec_id included, so a spec_id passed as the string 5
        // prints as "spec_id":"5".
        return "{" +
                "\"file\":\"" + file + "\"" +
                ",\"spec_id\":\"" + spec_id + "\"" +
                ",\"app_key\":\"" + app_key + "\"" +
                '}';
    }
}
