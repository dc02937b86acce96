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
import apache.rio.pets.ui.fragment.MineFragment;

import com.common.nicedialog.TipMessageDialog;
import com.common.nicedialog.TipVipDialog;

import java.util.Collections;

import lib.app.base.util.SpUtils;
import lib.app.upgrade.UpgradeManager;
import lib.core.app.bus.event.LogoutEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartProfileTest {

    private AppCompatActivity host;
    private View mine;
    private int logouts;

    @Before
    public void setUp() {
        StartSupport.answer(Collections.emptyMap());
        SpUtils.clearLogin();
    }

    @After
    public void tearDown() {
        StartSupport.reset();
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        logouts++;
    }

    private void open() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        StartSupport.idle();
        mine = host.findViewById(android.R.id.content);
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    private String opened() {
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    private void click(int id) {
        mine.findViewById(id).performClick();
        StartSupport.idle();
    }

    @Test
    public void loggedOutLooksPlainAndGatesEveryAccountFeature() {
        open();
        assertEquals("点击登录", text(R.id.tv_name));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.menu_cancellation).getVisibility());
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.vip_linear).getVisibility());
        click(R.id.menu_orders);
        assertEquals("请登录后再体验", StartSupport.lastToast());
        click(R.id.menu_feedback);
        assertEquals("请登录后再反馈", StartSupport.lastToast());
        click(R.id.menu_notes);
        assertEquals("请登录后再体验", StartSupport.lastToast());
        click(R.id.menu_about_me);
        assertEquals(AboutUsActivity.class.getName(), opened());
        click(R.id.menu_kefu);
        assertEquals(ServerContactActivity.class.getName(), opened());

        click(R.id.iv_header);
        assertEquals(LoginActivity.class.getName(), opened());
        assertTrue(host.isFinishing());
    }

    @Test
    public void loggedInNameIsTheMaskedPhoneElseTheNicknameElseDashes() {
        StartSupport.storeLogin("t0k3n", false, "13812345678", "Tom");
        open();
        assertEquals("138****5678", text(R.id.tv_name));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.menu_cancellation).getVisibility());

        StartSupport.storeLogin("t0k3n", false, null, "Tom");
        open();
        assertEquals("Tom", text(R.id.tv_name));

        StartSupport.storeLogin("t0k3n", false, null, null);
        open();
        assertEquals("------", text(R.id.tv_name));
    }

    @Test
    public void vipFeaturesAskForVipThenOpen() {
        StartSupport.storeLogin("t0k3n", false, "13812345678", null);
        open();
        assertEquals("0", ((TextView) mine.findViewById(R.id.menu_orders).findViewById(R.id.text_main)).getText().toString());
        click(R.id.menu_album);
        StartSupport.dialogView(host, TipVipDialog.class).findViewById(R.id.tip_positive).performClick();
        assertEquals(VipActivity.class.getName(), opened());
        click(R.id.menu_orders);
        assertEquals(MyOrdersActivity.class.getName(), opened());

        LoginBean vip = new LoginBean();
        vip.setToken("t0k3n");
        vip.setIsVip(true);
        vip.setMobile("13812345678");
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
        StartSupport.storeLogin("t0k3n", false, "13812345678", null);
        open();
        EventBus.getDefault().register(this);
        try {
            click(R.id.tv_logout);
            StartSupport.dialogView(host, TipMessageDialog.class).findViewById(R.id.tip_positive).performClick();
            StartSupport.idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("已退出登录", StartSupport.lastToast());
        assertFalse(SpUtils.isLogin());
        assertEquals("点击登录", text(R.id.tv_name));
        assertEquals(1, logouts);
    }

    @Test
    public void failedCancellationKeepsTheLoginAndAsksToRetry() {
        StartSupport.storeLogin("t0k3n", false, "13812345678", null);
        open();
        click(R.id.menu_cancellation);
        StartSupport.dialogView(host, TipMessageDialog.class).findViewById(R.id.tip_negative).performClick();
        assertEquals("网络不好，账号注销失败，请重新尝试", StartSupport.lastToast());
        assertTrue(SpUtils.isLogin());
    }

    @Test
    public void updateCheckSaysWhenThisIsTheLatestVersion() {
        UpgradeManager.VersionInfo release = new UpgradeManager.VersionInfo();
        release.version_code = 1;
        StartSupport.answer(Collections.singletonMap("getLatestVersion", StartSupport.ok(release)));
        open();
        click(R.id.menu_update);
        assertEquals("当前已是最新版本", ((TextView) StartSupport.dialogView(host, TipVipDialog.class)
                .findViewById(R.id.tip_message)).getText().toString());
    }

    @Test
    public void shareGoesToWeChatWhichIsNotAvailable() {
        SpUtils.put(RuntimeEnvironment.getApplication(), "share_info",
                "{\"title\":\"t\",\"description\":\"d\",\"url\":\"https://share.example/app\",\"icon\":\"\"}");
        open();
        click(R.id.menu_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertNotNull(share);
        share.findViewById(R.id.share_wx).performClick();
        assertEquals("微信不可用", StartSupport.lastToast());
    }
}
