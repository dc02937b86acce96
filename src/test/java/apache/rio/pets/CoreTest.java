/*
 * Robolectric tests of the app's start-up and its login refresh. One test nulls the database
 * singletons, runs the application's init and round-trips one record. The other two feed canned
 * getBaseInfo replies to RootApp.checkUserInfo and read the stored login back. setUp routes every
 * API client to TestSupport's reply map and tearDown clears it, so each test must put its replies
 * after setUp and before the call that sends the request.
 */
package apache.rio.pets;

import static apache.rio.pets.TestSupport.answer;
import static apache.rio.pets.TestSupport.idle;
import static apache.rio.pets.TestSupport.login;
import static apache.rio.pets.TestSupport.replies;
import static apache.rio.pets.TestSupport.reply;
import static apache.rio.pets.TestSupport.reset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import apache.rio.kluas_base.bean.LoginBean;
import apache.rio.kluas_base.bean.response.Res_UserInfo;
import apache.rio.pets.base.RootApp;
import apache.rio.pets.model.entity.QiandaoModel;

import app.database.DatabaseManager;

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
        answer();
    }

    @After
    public void tearDown() {
        reset();
    }

    @Test
    public void appStartsAndItsDatabaseStoresRecords() {
        // The cast expects the runner to have built RootApp as the application; any other class
        // fails here with a ClassCastException.
        RootApp app = (RootApp) RuntimeEnvironment.getApplication();
        // the statics outlive one test's application: start from none, as a new process does
        DatabaseManager.INSTANCE = null;
        DatabaseManager.daoSession = null;
        // initApp is expected to point the database at this same application object, which the
        // next line checks by identity.
        app.initApp();
        assertSame(app, DatabaseManager.appContext);
        QiandaoModel note = new QiandaoModel();
        note.qiandaoTime = 1_600_000_000_000L;
        note.title = "walk";
        DatabaseManager.peekInstance().insertQiandao(note);

        // Reading get(0) relies on this insert being the only stored record.
        List<QiandaoModel> notes = DatabaseManager.peekInstance().loadQiandaos();
        // The insert is expected to set the record's id, so the loaded row's id must equal it.
        assertEquals(note.getId(), notes.get(0).getId());
        assertEquals("walk", notes.get(0).getTitle());
        assertEquals(1_600_000_000_000L, notes.get(0).getQiandaoTime());
    }

    @Test
    public void checkUserInfoMergesASuccessfulReplyIntoTheStoredLogin() {
        // The stored login carries token t0ken and uid 7, which the reply does not contain and the
        // merge must keep.
        storeLogin();
        Res_UserInfo info = new Res_UserInfo();
        info.setMobile("13800000000");
        info.setStatus("2");
        info.setExpire_date("2030-01-01");
        // Error code 0 marks success; the key is the service method name the proxy looks up.
        replies.put("getBaseInfo", reply(0, info));

        RootApp.checkUserInfo();
        // Drains whatever the call posted to the main looper before storage is read.
        idle();

        LoginBean login = SpUtils.getLoginBean();
        // The reply's mobile is expected to replace the old nickname, and status "2" to mark the
        // login as VIP.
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
        // Two failures in a row: first a delivered reply with error code 401, then, after the map
        // is cleared, the proxy's offline IOException.
        replies.put("getBaseInfo", reply(401, info));
        RootApp.checkUserInfo();
        replies.clear();
        RootApp.checkUserInfo();
        idle();

        // Comparing the raw stored text shows that neither failure rewrote the saved login.
        assertEquals(stored, SpUtils.get(RootApp.appContext, "login_info", ""));
    }

    /**
     * Saves the login through RootApp.saveLogin and returns its toString text for later
     * comparison.
     */
    private static String storeLogin() {
        LoginBean login = login("t0ken", false, null, "old name");
        login.setUid(7);
        RootApp.saveLogin(login);
        return login.toString();
    }
}
