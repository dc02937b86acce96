/*
 * Tests the VIP purchase screen under Robolectric. Logins are saved through RootApp, and plans are
 * built from JSON as Res_vipConfig replies. Screens started by start are kept and destroyed after
 * each test. The test object is registered on the default EventBus, so every VipEvent posted
 * during a payment lands in events. A payment ends as success or failure depending on the static
 * paidForTest flags of the wechat and alipay helpers. tearDown resets those flags and the stored
 * login, together with TestSupport.
 */
package apache.rio.pets.ui;

import static apache.rio.pets.TestSupport.fragment;
import static apache.rio.pets.TestSupport.idle;
import static apache.rio.pets.TestSupport.lastArgs;
import static apache.rio.pets.TestSupport.login;
import static apache.rio.pets.TestSupport.ok;
import static apache.rio.pets.TestSupport.replies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import apache.rio.kluas_base.bean.LoginBean;
import apache.rio.kluas_base.bean.response.Res_UserInfo;
import apache.rio.kluas_base.bean.response.Res_vipConfig;
import apache.rio.kluas_third.wx.bean.WxPayBean;
import apache.rio.pets.R;
import apache.rio.pets.TestSupport;
import apache.rio.pets.base.RootApp;
import apache.rio.pets.bean.AliPayBean;
import apache.rio.pets.model.event.VipEvent;

import app.common.third.alipay.AliPayHelper;

import com.common.nicedialog.TipMessageDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.app.base.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import share.wx.api.WXApiHelper;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    /**
     * Every VipEvent posted while the test is registered. It stays empty after a failed payment
     * and holds one event after a paid one.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Each screen started by start, destroyed in tearDown so that none outlives its test.
     */
    private final List<ActivityController<VipActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.answer();
        // Registration comes before any screen starts, so events from the payment are collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        for (ActivityController<VipActivity> screen : screens) {
            screen.destroy();
        }
        EventBus.getDefault().unregister(this);
        TestSupport.reset();
        // These static flags are set by a test and would otherwise carry over to the next one.
        WXApiHelper.paidForTest = false;
        AliPayHelper.paidForTest = false;
        SpUtils.clearLogin();
    }

    @Subscribe
    public void onVip(VipEvent event) {
        events.add(event);
    }

    @Test
    public void headerMasksTheStoredPhoneAndShowsTheVipState() {
        store("13812345678", "nick", true, "2030-01-01");
        VipActivity vip = start();

        // The stored mobile keeps its first three and last four digits, and the middle four become
        // stars.
        assertEquals("138****5678", vip.tvName.getText().toString());
        assertEquals(vip.getString(R.string.vip_title_1), vip.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, vip.ivHeaderVip.getVisibility());
        assertEquals(View.VISIBLE, vip.vipLinear.getVisibility());
        assertEquals("2030-01-01", vip.tvDate.getText().toString());
    }

    @Test
    public void headerFallsBackToTheNicknameThenToDashesForANonVip() {
        // A mobile that is the literal text null falls back to the nickname. With mobile and
        // nickname both null, the name shows six dashes.
        store("null", "小白", false, null);
        VipActivity vip = start();
        assertEquals("小白", vip.tvName.getText().toString());
        assertEquals(vip.getString(R.string.vip_title), vip.tvTitle.getText().toString());
        assertEquals(View.GONE, vip.ivHeaderVip.getVisibility());
        assertEquals(View.INVISIBLE, vip.vipLinear.getVisibility());

        // The new login is read by a freshly started screen. The first screen stays open until
        // tearDown.
        store(null, null, false, null);
        assertEquals("------", start().tvName.getText().toString());
    }

    @Test
    public void payWithNoPlanLoadedOpensNothing() {
        store("13812345678", "nick", false, null);
        // An empty plan list, so pressing pay must open no dialog.
        replies.put("getVipConfigs", ok(new ArrayList<>()));
        start().asBtnLogot.performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void plansListAndAnUnpaidAlipayOrderEndInTheFailureDialog() {
        store("13812345678", "nick", false, null);
        // Three plans, where the second one, id 2 priced 98, is the one paid for below.
        replies.put("getVipConfigs", ok(Arrays.asList(plan("1", "月卡", "18"), plan("2", "年卡", "98"), plan("3", "季卡", "48"))));
        // paidForTest is not set for alipay, so this order ends as unpaid.
        AliPayBean order = new Gson().fromJson("{\"link\":\"order=2\"}", AliPayBean.class);
        replies.put("createVipOrderAli", ok(order));
        VipActivity vip = start();

        // The plan list is requested with price as its first argument.
        assertEquals("price", lastArgs.get("getVipConfigs")[0]);
        assertEquals(3, vip.brandAdapter.getItemCount());
        // The third row gets a right decoration 15 pixels wide.
        assertEquals(15, vip.itLytRecyclerView.getLayoutManager().getRightDecorationWidth(vip.itLytRecyclerView.getChildAt(2)));
        View first = vip.itLytRecyclerView.getChildAt(0);
        // Only the first plan shows the label image.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_label).getVisibility());
        assertEquals(View.GONE, vip.itLytRecyclerView.getChildAt(1).findViewById(R.id.iv_label).getVisibility());
        TextView origin = first.findViewById(R.id.lyt_origin_price);
        // The origin price is drawn with the strike-through paint flag.
        assertTrue((origin.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // The rows are rebound, then the first row and, after idling, the second row are clicked,
        // so the pay dialog shows the second plan's price of 98.
        vip.brandAdapter.notifyDataSetChanged();
        first.performClick();
        idle();
        vip.itLytRecyclerView.getChildAt(1).performClick();
        View payDialog = ShadowDialog.getLatestDialog().findViewById(com.common.nicedialog.R.id.dialog_pay);
        assertEquals("98", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.common.nicedialog.R.id.dialog_money)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(com.common.nicedialog.R.id.ali_rela).performClick();
        payDialog.performClick();
        idle();

        // The order call gets the channel ali and the second plan's id 2.
        assertEquals(Arrays.asList("ali", "2"), Arrays.asList(lastArgs.get("createVipOrderAli")));
        TipMessageDialog tip = fragment(vip, TipMessageDialog.class);
        assertEquals(vip.getString(R.string.pay_failed),
                ((TextView) tip.getView().findViewById(com.common.nicedialog.R.id.tip_message)).getText().toString());
        assertTrue(events.isEmpty());
    }

    @Test
    public void aPaidWechatOrderReloadsTheUserShowsSuccessAndPostsVipEvent() {
        store("13812345678", "nick", false, null);
        replies.put("getVipConfigs", ok(Arrays.asList(plan("1", "月卡", "18"))));
        // An empty WxPayBean is enough here, since the wechat paidForTest flag is set before the
        // screen starts.
        replies.put("createVipOrderWx", ok(new WxPayBean()));
        Res_UserInfo info = new Res_UserInfo();
        // The user info the screen reloads after paying. Its status and expire date must end up in
        // the stored login.
        info.setStatus("2");
        info.setExpire_date("2031-02-03");
        replies.put("getBaseInfo", ok(info));
        WXApiHelper.paidForTest = true;
        VipActivity vip = start();

        // No row is clicked before paying, and the order still goes out with plan id 1, the only
        // plan loaded.
        vip.asBtnLogot.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.common.nicedialog.R.id.wx_rela).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.common.nicedialog.R.id.dialog_pay).performClick();
        idle();

        assertEquals(Arrays.asList("wx", "1"), Arrays.asList(lastArgs.get("createVipOrderWx")));
        assertTrue(SpUtils.isVip());
        assertEquals("2031-02-03", SpUtils.getLoginBean().getVipExpireDate());
        assertEquals(1, events.size());
        TipMessageDialog tip = fragment(vip, TipMessageDialog.class);
        assertEquals(vip.getString(R.string.pay_success),
                ((TextView) tip.getView().findViewById(com.common.nicedialog.R.id.tip_message)).getText().toString());
        // Confirming the success tip finishes the screen and removes the dialog fragment.
        tip.getView().findViewById(com.common.nicedialog.R.id.tip_positive).performClick();
        idle();
        assertTrue(vip.isFinishing());
        assertFalse(tip.isAdded());
    }

    /**
     * setup drives the activity to resumed, and idle then lets the replies to its start-up
     * requests arrive before the screen is returned.
     */
    private VipActivity start() {
        ActivityController<VipActivity> screen = Robolectric.buildActivity(VipActivity.class).setup();
        screens.add(screen);
        idle();
        return screen.get();
    }

    /**
     * Saves a login with token tok and uid 9 through RootApp, where the next screen started reads
     * it.
     */
    private static void store(String mobile, String nickname, boolean vip, String expire) {
        LoginBean login = login("tok", vip, mobile, nickname);
        login.setUid(9);
        login.setVipExpireDate(expire);
        RootApp.saveLogin(login);
    }

    /**
     * Builds a plan from JSON with a fixed origin price of 199. The id, title and price are
     * spliced into the JSON unescaped, so they must contain no quotes.
     */
    private static Res_vipConfig plan(String id, String title, String price) {
        return new Gson().fromJson("{\"config_id\":\"" + id + "\",\"title\":\"" + title + "\",\"price\":\"" + price
                + "\",\"origin_price\":\"199\",\"sub_title\":\"s\"}", Res_vipConfig.class);
    }
}
