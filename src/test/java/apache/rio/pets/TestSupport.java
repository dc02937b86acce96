package apache.rio.pets;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.kluas_base.bean.LoginBean;
import apache.rio.pets.bean.BaseEntity;

import app.api.network.ApiClient;
import app.api.network.EncryptedApiClient;
import app.api.network.ScalarApiClient;

import backend.BackendServer;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.app.base.util.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: the server's replies, the stored login, toasts, dialogs and the main looper. */
public final class TestSupport {

    /** Replies by endpoint (ApiService method name), the endpoints called and the arguments each last got. */
    public static final Map<String, Object> replies = new HashMap<>();
    /**
     * In call order, with repeated calls kept.
     */
    public static final List<String> calls = new ArrayList<>();
    /**
     * A method without parameters maps to null, since a proxy receives no array for it.
     */
    public static final Map<String, Object[]> lastArgs = new HashMap<>();

    private TestSupport() {
    }

    /**
     * The server cannot be reached: all three API clients answer from replies, an
     * endpoint without a reply fails as offline. Requests run on the caller.
     */
    public static void answer() {
        // The trampoline scheduler runs io work on the calling thread, so a request completes
        // before the call that made it returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Each client singleton is replaced, so code reading instance gets a proxy that answers
        // from replies.
        ApiClient.instance = new ApiClient() {
            @Override
            public <T> T create(Class<T> service) {
                return server(service);
            }
        };
        EncryptedApiClient.instance = new EncryptedApiClient() {
            @Override
            public <T> T create(Class<T> service) {
                return server(service);
            }
        };
        ScalarApiClient.instance = new ScalarApiClient() {
            @Override
            public <T> T create(Class<T> service) {
                return server(service);
            }
        };
    }

    private static <T> T server(Class<T> service) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    // Recorded before answering, so offline calls are counted too.
                    calls.add(method.getName());
                    lastArgs.put(method.getName(), args);
                    Object reply = replies.get(method.getName());
                    // A reply is emitted as it is, so it must have the type the endpoint's
                    // Observable carries. No reply becomes an IOException.
                    return reply == null ? Observable.error(new IOException("offline")) : Observable.just(reply);
                }));
    }

    /** Requests run on the caller against the local backend; the plain-text client is rebuilt for it. */
    public static BackendServer startBackend() throws IOException {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        BackendServer backend = BackendServer.start();
        // Set before the client is cleared, so the next ScalarApiClient built sees this base URL.
        System.setProperty("api.base.url", backend.baseUrl());
        ScalarApiClient.instance = null;
        return backend;
    }

    public static void stopBackend(BackendServer backend) {
        backend.stop();
        System.clearProperty("api.base.url");
        // reset also restores the io scheduler and clears the fake clients and replies.
        reset();
    }

    public static void reset() {
        // Undoes the trampoline hook, so later tests get the real io scheduler.
        RxJavaPlugins.reset();
        ApiClient.instance = null;
        EncryptedApiClient.instance = null;
        ScalarApiClient.instance = null;
        replies.clear();
        calls.clear();
        lastArgs.clear();
    }

    /**
     * Code 0 is success (see ok). Any other code marks a failed reply carrying this data.
     */
    public static <T> BaseEntity<T> reply(int code, T data) {
        BaseEntity<T> entity = new BaseEntity<>();
        entity.error_code = code;
        entity.data = data;
        return entity;
    }

    public static <T> BaseEntity<T> ok(T data) {
        return reply(0, data);
    }

    /** A successful reply whose data is parsed from JSON. */
    public static <T> BaseEntity<T> reply(String json, Class<T> type) {
        return ok(new Gson().fromJson(json, type));
    }

    public static <T> BaseEntity<List<T>> replyList(String json, Class<T> type) {
        // getParameterized builds List<T> at runtime. Without it, Gson would parse the elements as
        // maps rather than T.
        return ok(new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType()));
    }

    public static LoginBean login(String token, boolean vip, String mobile, String nickname) {
        LoginBean bean = new LoginBean();
        bean.setToken(token);
        bean.setIsVip(vip);
        bean.setMobile(mobile);
        bean.setNickname(nickname);
        return bean;
    }

    public static void storeLogin(String token, boolean vip, String mobile, String nickname) {
        // Stored as the bean's toString text under KEY_LOGIN, the same form the tests read back.
        SpUtils.put(RuntimeEnvironment.getApplication(), SpUtils.KEY_LOGIN, login(token, vip, mobile, nickname).toString());
    }

    public static void idle() {
        // Runs only tasks due now; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast: ToastUtils' own view, else the last system toast's view or text. */
    public static String lastToast() {
        // Lets a toast that was posted, not yet shown, appear first.
        idle();
        View view = toastUtilsView();
        if (view == null) {
            Toast system = ShadowToast.getLatestToast();
            if (system == null || system.getView() == null) {
                return ShadowToast.getTextOfLatestToast();
            }
            view = system.getView();
        }
        // Fails with an exception when the view has no TextView with android.R.id.message.
        return ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The view of ToastUtils' last toast (shown in the activity while the app is in front, else in a
     * system toast), or null when there is none or an earlier test's application showed it.
     */
    private static View toastUtilsView() {
        try {
            // Private fields of ToastUtils are read by name. A missing field, a cleared reference
            // or a null view all end in the catch and give null.
            Field weak = ToastUtils.class.getDeclaredField("sWeakToast");
            weak.setAccessible(true);
            Object toast = ((WeakReference<?>) weak.get(null)).get();
            Field field = Class.forName(ToastUtils.class.getName() + "$AbsToast").getDeclaredField("mToastView");
            field.setAccessible(true);
            View view = (View) field.get(toast);
            // A view from an earlier test's application is ignored, so it cannot pass for this
            // test's toast.
            return view.getContext().getApplicationContext() == RuntimeEnvironment.getApplication() ? view : null;
        } catch (ReflectiveOperationException | NullPointerException e) {
            return null;
        }
    }

    /** The view of the dialog fragment shown under its class name, or null. */
    public static View dialogView(FragmentActivity activity, Class<?> type) {
        idle();
        // Dialogs are expected to be shown with their class name as the fragment tag.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        return dialog == null ? null : dialog.getView();
    }

    /** The first fragment of this type that the activity holds. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Fails the test rather than returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Shows the fragment as the content of a new activity of this type and lets it load. */
    public static <A extends FragmentActivity> ActivityController<A> show(Class<A> type, Fragment fragment) {
        ActivityController<A> controller = Robolectric.buildActivity(type).setup();
        // commitNow attaches the fragment before idle, so its view exists when loading starts.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return controller;
    }

    /** The row at this position once the list is laid out on a 480 x 1600 screen, or null. */
    public static View row(RecyclerView list, int position) {
        idle();
        // Measured exactly so rows get bound. A position whose row falls below 1600 px is not laid
        // out and gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
