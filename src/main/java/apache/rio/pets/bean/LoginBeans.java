/*
 * Login record with a type code, a name and an icon. The constructor sets them to 0 and empty
 * strings, so a fresh instance has no null fields.
 */
package apache.rio.pets.bean;

public class LoginBeans {

    public int login_type;

    public String login_name;
    public String login_icon;
    public LoginBeans() {
        login_type = 0;
        login_name = "";
        login_icon = "";
    }

    public String getLogin_icon() {
        return login_icon;
    }

    public void setLogin_icon(String login_icon) {
        this.login_icon = login_icon;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public int getLogin_type() {
        return login_type;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }
    @Override
    public String toString() {
        // Builds a JSON-style object in which login_type is wrapped in quotes, so a type of 2
        // appears as "2". Name and icon are inserted as they are, with no escaping.
        return  "{" +
                "\"login_type\":\"" + login_type +
                "\"," + "\"login_name\":" + "\"" + login_name + "\","+
                "\"login_icon\":\"" + login_icon  +
                "\"}";
    }


}
