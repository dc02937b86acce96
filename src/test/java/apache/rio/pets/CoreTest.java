package apache.rio.pets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apache.rio.kluas_base.bean.LoginBean;
import apache.rio.kluas_base.bean.response.Res_UserInfo;
import apache.rio.pets.base.RootApp;
import apache.rio.pets.bean.BaseEntity;
import apache.rio.pets.model.entity.QiandaoModel;

import app.api.network.ApiClient;
import app.base.core.config.SdkInit;
import app.database.DatabaseManager;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.List;

import lib.app.base.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        SdkInit.clearHelpers();
    }

    @Test
    public void appStartsAndItsDatabaseStoresRecords() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RootApp);
        QiandaoModel note = new QiandaoModel();
        note.qiandaoTime = 1_600_000_000_000L;
        note.title = "walk";
        DatabaseManager.peekInstance().insertQiandao(note);

        List<QiandaoModel> notes = DatabaseManager.peekInstance().loadQiandaos();
        assertEquals(note.getId(), notes.get(0).getId());
        assertEquals("walk", notes.get(0).getTitle());
        assertEquals(1_600_000_000_000L, notes.get(0).getQiandaoTime());
    }

    @Test
    public void checkUserInfoMergesASuccessfulReplyIntoTheStoredLogin() {
        storeLogin();
        Res_UserInfo info = new Res_UserInfo();
        info.setMobile("13800000000");
        info.setStatus("2");
        info.setExpire_date("2030-01-01");
        answerUserInfo(Observable.just(reply(0, info)));

        RootApp.checkUserInfo();
        shadowOf(Looper.getMainLooper()).idle();

        LoginBean login = SpUtils.getLoginBean();
        assertEquals("13800000000", login.getNickname());
        assertTrue(SpUtils.isVip());
        assertEquals("2030-01-01", login.getVipExpireDate());
        assertEquals("t0ken", SpUtils.getToken());
        assertEquals("7", SpUtils.getUserId());
    }

    @Test
    public void checkUserInfoKeepsTheStoredLoginOnAFailure() {
        String stored = storeLogin();
        Res_UserInfo info = new Res_UserInfo();
        info.setStatus("2");
        answerUserInfo(Observable.just(reply(401, info)));
        RootApp.checkUserInfo();
        answerUserInfo(Observable.error(new IOException("offline")));
        RootApp.checkUserInfo();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(stored, SpUtils.get(RootApp.appContext, "login_info", ""));
    }

    private static String storeLogin() {
        LoginBean login = new LoginBean();
        login.setUid(7);
        login.setToken("t0ken");
        login.setNickname("old name");
        RootApp.saveLogin(login);
        return login.toString();
    }

    private static BaseEntity<Res_UserInfo> reply(int code, Res_UserInfo info) {
        BaseEntity<Res_UserInfo> entity = new BaseEntity<>();
        entity.error_code = code;
        entity.data = info;
        return entity;
    }

    /** The server cannot be reached (GUIDE §4), so the user-info endpoint answers with the given reply. */
    private static void answerUserInfo(Observable<?> reply) {
        ApiClient.instance = new ApiClient() {
            @Override
            public <T> T create(Class<T> service) {
                return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                        (proxy, method, args) -> reply));
            }
        };
    }
}
