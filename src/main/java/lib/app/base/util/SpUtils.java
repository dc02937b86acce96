package lib.app.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import apache.rio.kluas_base.base.App;
import apache.rio.kluas_base.bean.LoginBean;

import com.google.gson.Gson;

/**
 * The app's preferences, and the signed-in session kept in them as the LoginBean JSON under
 * "login_info".
 */
public class SpUtils {

    public static final String FILE_NAME = "share_data";
    public static final String KEY_LOGIN = "login_info";
    public static final String KEY_KEEP_FLAG = "keep_flag";

    private static SharedPreferences prefs(Context context) {
        // One private file holds every key this class stores.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores a String, Integer, Boolean, Float or Long; anything else as its toString(). */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value is stored as the string "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply() writes in the background; the new value can be read at once.
        editor.apply();
    }

    /** Reads the value of the default's type; the default when the key is not stored. */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains(key)) {
            return defaultValue;
        }
        // The default's type picks the getter, so it must match the type the key was stored as. A
        // null or any other default reads a String.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void saveFlag(Context context, boolean flag) {
        put(context, KEY_KEEP_FLAG, flag);
    }

    /** The stored login; an empty LoginBean when nobody is signed in. */
    public static LoginBean getLoginBean() {
        // Parsed afresh from the stored JSON on every call. With no login stored, the default's
        // toString() is parsed instead.
        String json = (String) get(App.getAppContext(), KEY_LOGIN, new LoginBean().toString());
        return new Gson().fromJson(json, LoginBean.class);
    }

    /** Signed in: the stored login has a session token (LoginBean writes a missing one as "null"). */
    public static boolean isLogin() {
        String token = getLoginBean().getToken();
        return !TextUtils.isEmpty(token) && !"null".equals(token);
    }

    public static boolean isVip() {
        return isLogin() && getLoginBean().getIsVip();
    }

    public static void clearLogin() {
        // Only the login is removed; the keep flag and all other keys stay.
        prefs(App.getAppContext()).edit().remove(KEY_LOGIN).apply();
    }

    /** The session token, "" when signed out. */
    public static String getToken() {
        return isLogin() ? getLoginBean().getToken() : "";
    }

    /** The signed-in user's id, "" when signed out. */
    public static String getUserId() {
        return isLogin() ? String.valueOf(getLoginBean().getUid()) : "";
    }
}
