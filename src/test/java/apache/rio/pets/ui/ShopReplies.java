package apache.rio.pets.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import apache.rio.pets.bean.BaseEntity;

import app.api.network.ApiClient;
import app.api.network.EncryptedApiClient;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test seam for the shop screens: both API clients answer from a map of endpoint name to reply
 * (the server cannot be reached here, GUIDE §4); an endpoint without a reply fails as offline.
 */
final class ShopReplies {

    static final Map<String, Object> replies = new HashMap<>();
    static final List<String> calls = new ArrayList<>();
    static final Map<String, Object[]> lastArgs = new HashMap<>();

    private ShopReplies() {
    }

    static void install() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        replies.clear();
        calls.clear();
        ApiClient.instance = new ApiClient() {
            @Override
            public <T> T create(Class<T> service) {
                return answer(service);
            }
        };
        EncryptedApiClient.instance = new EncryptedApiClient() {
            @Override
            public <T> T create(Class<T> service) {
                return answer(service);
            }
        };
    }

    static void reset() {
        RxJavaPlugins.reset();
        ApiClient.instance = null;
        EncryptedApiClient.instance = null;
    }

    private static <T> T answer(Class<T> service) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    lastArgs.put(method.getName(), args);
                    Object reply = replies.get(method.getName());
                    return reply == null ? Observable.error(new IOException("offline")) : Observable.just(reply);
                }));
    }

    /** A reply envelope with this error code whose data is parsed from JSON to the given type. */
    static <T> BaseEntity<T> reply(int code, String json, Type type) {
        BaseEntity<T> entity = new BaseEntity<>();
        entity.error_code = code;
        entity.data = new Gson().fromJson(json, type);
        return entity;
    }

    static <T> BaseEntity<T> reply(String json, Class<T> type) {
        return reply(0, json, type);
    }

    static <T> BaseEntity<List<T>> replyList(String json, Class<T> type) {
        return reply(0, json, TypeToken.getParameterized(List.class, type).getType());
    }

    /** The text of the last Blankj toast (it shows its own view, not a plain system toast). */
    static String lastToast() {
        idle();
        try {
            Field weak = ToastUtils.class.getDeclaredField("sWeakToast");
            weak.setAccessible(true);
            Object toast = ((WeakReference<?>) weak.get(null)).get();
            Field view = Class.forName(ToastUtils.class.getName() + "$AbsToast").getDeclaredField("mToastView");
            view.setAccessible(true);
            return ((TextView) ((View) view.get(toast)).findViewById(android.R.id.message)).getText().toString();
        } catch (ReflectiveOperationException | NullPointerException e) {
            // Shown before the app is in the foreground: a system toast carrying the same view.
            Toast system = ShadowToast.getLatestToast();
            return system == null ? null
                    : ((TextView) system.getView().findViewById(android.R.id.message)).getText().toString();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
