package apache.rio.pets.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import apache.rio.kluas_base.bean.LoginBean;
import apache.rio.pets.bean.BaseEntity;

import app.api.network.ApiClient;
import app.api.network.EncryptedApiClient;
import app.api.network.ScalarApiClient;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Map;

import lib.app.base.util.SpUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the start-flow tests share: the stored login, the server's replies, the main looper. */
final class StartSupport {

    private StartSupport() {
    }

    static void storeLogin(String token, boolean vip, String mobile, String nickname) {
        LoginBean bean = new LoginBean();
        bean.setToken(token);
        bean.setIsVip(vip);
        bean.setMobile(mobile);
        bean.setNickname(nickname);
        SpUtils.put(RuntimeEnvironment.getApplication(), SpUtils.KEY_LOGIN, bean.toString());
    }

    static <T> BaseEntity<T> ok(T data) {
        BaseEntity<T> entity = new BaseEntity<>();
        entity.data = data;
        return entity;
    }

    /**
     * The server cannot be reached (GUIDE §4): the endpoints named in replies (ApiService method
     * names) answer with their reply, every other one fails as offline. Requests run on the caller.
     */
    static void answer(Map<String, Object> replies) {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ApiClient.instance = new ApiClient() {
            @Override
            public <T> T create(Class<T> service) {
                return server(service, replies);
            }
        };
        EncryptedApiClient.instance = new EncryptedApiClient() {
            @Override
            public <T> T create(Class<T> service) {
                return server(service, replies);
            }
        };
        ScalarApiClient.instance = new ScalarApiClient() {
            @Override
            public <T> T create(Class<T> service) {
                return server(service, replies);
            }
        };
    }

    private static <T> T server(Class<T> service, Map<String, Object> replies) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> replies.containsKey(method.getName())
                        ? Observable.just(replies.get(method.getName()))
                        : Observable.error(new IOException("offline"))));
    }

    static void reset() {
        ApiClient.instance = null;
        EncryptedApiClient.instance = null;
        ScalarApiClient.instance = null;
        RxJavaPlugins.reset();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ToastUtils shows its text in its own view, Toast.makeText as the toast's text. */
    static String lastToast() {
        idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    static View dialogView(FragmentActivity activity, Class<?> type) {
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        return dialog == null ? null : dialog.getView();
    }
}
