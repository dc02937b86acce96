/*
 * Hosts MineFragment in a bare AppCompatActivity through TestSupport.show and checks how the
 * profile screen follows the stored login. It covers logged-out gating, the displayed name, VIP
 * features, logout, a failed account cancellation, the update check and the share dialog. Each
 * test stores a login before open(), since the fragment reads it when shown. click idles the main
 * looper so posted work and dialogs settle. The test also registers itself on EventBus, only in
 * the logout test, to count LogoutEvent.
 */
package apache.rio.pets.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import apache.rio.kluas_base.bean.LoginBean;
import apache.rio.pets.R;
import apache.rio.pets.TestSupport;
import apache.rio.pets.ui.fragment.MineFragment;

import com.common.nicedialog.TipMessageDialog;
import com.common.nicedialog.TipVipDialog;

import lib.app.base.util.SpUtils;
import lib.app.upgrade.UpgradeManager;
import lib.core.app.bus.event.LogoutEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartProfileTest {

    private AppCompatActivity host;
    private View mine;
    /**
     * Incremented by onLogout only while this test object is registered on the default EventBus.
     */
    private int logouts;

    @Before
    public void setUp() {
        TestSupport.answer();
        SpUtils.clearLogin();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        logouts++;
    }

    /**
     * Builds a new host each time, so a login stored after the previous open is picked up.
     */
    private void open() {
        host = TestSupport.show(AppCompatActivity.class, new MineFragment()).get();
        mine = host.findViewById(android.R.id.content);
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started activity, so each call checks the screen opened by the preceding
     * click.
     */
    private String opened() {
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    private void click(int id) {
        mine.findViewById(id).performClick();
        TestSupport.idle();
    }

    @Test
    public void loggedOutLooksPlainAndGatesEveryAccountFeature() {
        open();
        assertEquals("点击登录", text(R.id.tv_name));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.menu_cancellation).getVisibility());
        // The VIP row is made INVISIBLE rather than GONE when logged out.
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.vip_linear).getVisibility());
        click(R.id.menu_orders);
        assertEquals("请登录后再体验", TestSupport.lastToast());
        click(R.id.menu_feedback);
        assertEquals("请登录后再反馈", TestSupport.lastToast());
        click(R.id.menu_notes);
        assertEquals("请登录后再体验", TestSupport.lastToast());
        click(R.id.menu_about_me);
        assertEquals(AboutUsActivity.class.getName(), opened());
        click(R.id.menu_kefu);
        assertEquals(ServerContactActivity.class.getName(), opened());

        // The header opens LoginActivity and also finishes the host.
        click(R.id.iv_header);
        assertEquals(LoginActivity.class.getName(), opened());
        assertTrue(host.isFinishing());
    }

    @Test
    public void loggedInNameIsTheMaskedPhoneElseTheNicknameElseDashes() {
        TestSupport.storeLogin("t0k3n", false, "13812345678", "Tom");
        open();
        // The name uses the phone first, masked to its first three and last four digits, then the
        // nickname, then dashes.
        assertEquals("138****5678", text(R.id.tv_name));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.menu_cancellation).getVisibility());

        TestSupport.storeLogin("t0k3n", false, null, "Tom");
        open();
        assertEquals("Tom", text(R.id.tv_name));

        TestSupport.storeLogin("t0k3n", false, null, null);
        open();
        assertEquals("------", text(R.id.tv_name));
    }

    @Test
    public void vipFeaturesAskForVipThenOpen() {
        TestSupport.storeLogin("t0k3n", false, "13812345678", null);
        open();
        // A non-VIP login with no order count shows "0" on the orders menu.
        assertEquals("0", ((TextView) mine.findViewById(R.id.menu_orders).findViewById(R.id.text_main)).getText().toString());
        click(R.id.menu_album);
        // For a non-VIP user the album asks for VIP through TipVipDialog, whose positive button
        // opens VipActivity; orders open without VIP.
        TestSupport.dialogView(host, TipVipDialog.class).findViewById(R.id.tip_positive).performClick();
        assertEquals(VipActivity.class.getName(), opened());
        click(R.id.menu_orders);
        assertEquals(MyOrdersActivity.class.getName(), opened());

        // The bean is built and stored by hand under KEY_LOGIN so the expiry date and order count
        // can be set before storing it.
        LoginBean vip = TestSupport.login("t0k3n", true, "13812345678", null);
        vip.setVipExpireDate("2030-01-01");
        vip.setOrderCount("3");
        SpUtils.put(RuntimeEnvironment.getApplication(), SpUtils.KEY_LOGIN, vip.toString());
        open();
        assertEquals("VIP会员", text(R.id.tv_user_type));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_header_vip).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.vip_linear).getVisibility());
        assertEquals("2030-01-01", text(R.id.tv_date));
        assertEquals("3", ((TextView) mine.findViewById(R.id.menu_orders).findViewById(R.id.text_main)).getText().toString());
        click(R.id.menu_album);
        assertEquals(AddAlbumActivity.class.getName(), opened());
        click(R.id.menu_notes);
        assertEquals(AddMemosActivity.class.getName(), opened());
    }

    @Test
    public void logoutClearsTheLoginRedrawsAndTellsTheApp() {
        TestSupport.storeLogin("t0k3n", false, "13812345678", null);
        open();
        // Registers after open and unregisters in finally, so a failed assertion does not leave
        // this test subscribed to the shared default bus.
        EventBus.getDefault().register(this);
        try {
            click(R.id.tv_logout);
            TestSupport.dialogView(host, TipMessageDialog.class).findViewById(R.id.tip_positive).performClick();
            TestSupport.idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("已退出登录", TestSupport.lastToast());
        assertFalse(SpUtils.isLogin());
        assertEquals("点击登录", text(R.id.tv_name));
        // Logout confirmed once must post exactly one LogoutEvent.
        assertEquals(1, logouts);
    }

    @Test
    public void failedCancellationKeepsTheLoginAndAsksToRetry() {
        TestSupport.storeLogin("t0k3n", false, "13812345678", null);
        open();
        click(R.id.menu_cancellation);
        // The negative button of the cancellation dialog leads to the failure toast, and the
        // stored login stays.
        TestSupport.dialogView(host, TipMessageDialog.class).findViewById(R.id.tip_negative).performClick();
        assertEquals("网络不好，账号注销失败，请重新尝试", TestSupport.lastToast());
        assertTrue(SpUtils.isLogin());
    }

    @Test
    public void updateCheckSaysWhenThisIsTheLatestVersion() {
        UpgradeManager.VersionInfo release = new UpgradeManager.VersionInfo();
        // Version code 1 is not newer than the installed build, so the dialog reports the current
        // version as latest.
        release.version_code = 1;
        TestSupport.replies.put("getLatestVersion", TestSupport.ok(release));
        open();
        click(R.id.menu_update);
        assertEquals("当前已是最新版本", ((TextView) TestSupport.dialogView(host, TipVipDialog.class)
                .findViewById(R.id.tip_message)).getText().toString());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void shareGoesToWeChatWhichIsNotAvailable() {
        // The share info must be stored before open for the share dialog to have content.
        SpUtils.put(RuntimeEnvironment.getApplication(), "share_info",
                "{\"title\":\"t\",\"description\":\"d\",\"url\":\"https://share.example/app\",\"icon\":\"\"}");
        open();
        click(R.id.menu_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertNotNull(share);
        TextView caption = share.findViewById(R.id.share_wx).findViewById(R.id.text);
        assertEquals("微信", caption.getText().toString());
        // getTextSize returns pixels; at xhdpi (density 2) 24 px is 12 sp at the default font
        // scale.
        assertEquals(24f, caption.getTextSize(), 0f);
        share.findViewById(R.id.share_wx).performClick();
        assertEquals("微信不可用", TestSupport.lastToast());
    }
}
