/*
 * Carries user_id, token, package_name, version and channel as strings, with setters that return
 * this for chaining. The class implements Serializable, so an instance can be written with Java
 * object streams.
 */
package apache.rio.kluas_base.bean.request;

import java.io.Serializable;

public class Req_token implements Serializable {

    public String user_id;
    public String token;
    public String package_name;
    public String version;
    public String channel;
    /**
     * The explicit no-argument constructor creates an instance with all five fields null.
     */
    public Req_token() {};
    public String getChannel() {
        return channel;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Setters store the value unchanged and return this, so a token request can be filled in one
     * chained expression.
     */
    public Req_token setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public Req_token setPackage_name(String package_name) {
        this.package_name = package_name;
        return this;
    }

    public Req_token setToken(String token) {
        this.token = token;
        return this;
    }

    public Req_token setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    public Req_token setVersion(String version) {
        this.version = version;
        return this;
    }

    @Override
    public String toString() {
        // toString prints all five values quoted, the token included; an unset field shows as
        // "null" in quotes.
        return "{" +
                "\"user_id\":\"" + user_id + "\"" +
                ",\"token\":\"" + token + "\"" +
                ",\"package_name\":\"" + package_name + "\"" +
                ",\"version\":\"" + version + "\"" +
                ",\"channel\":\"" + channel + "\"" +
                '}';
    }
}
