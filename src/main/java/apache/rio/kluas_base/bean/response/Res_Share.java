package apache.rio.kluas_base.bean.response;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * What the app shares: stored as JSON under "share_info"; empty until the server sent a link.
 */
public class Res_Share {

    /**
     * Gson fills these by field name from the "share_info" JSON, so renaming a field loses its
     * stored value.
     */
    public String title;
    public String description;
    public String url;
    public String icon;

    /**
     * Only the url decides emptiness. A share with a title and an icon but a null or "" url still
     * counts as empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(url);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
