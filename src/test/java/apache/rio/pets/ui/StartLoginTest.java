/*
 * Exercises LoginActivity: phone and code validation, the get-code countdown, the third-party
 * login buttons, the links, back and skip, and the test-account login that stores the session.
 * setUp grants the runtime permissions and clears any stored login. tearDown clears the two system
 * properties that define a test account and resets TestSupport. SMS sending and checking are not
 * available in this environment, so those paths end in failure toasts or log lines.
 */
package apache.rio.pets.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import apache.rio.kluas_base.bean.LoginBean;
import apache.rio.kluas_base.bean.response.Res_login;
import apache.rio.pets.R;
import apache.rio.pets.TestSupport;

import com.common.nicedialog.NiceDialog;

import java.time.Duration;

import lib.app.base.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.VIBRATE);
        SpUtils.clearLogin();
    }

    @After
    public void tearDown() {
        System.clearProperty("login.test.mobile");
        System.clearProperty("login.test.code");
        TestSupport.reset();
    }

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields and presses login, then reads the field error, preferring the code field's
     * error over the phone field's. It clears both errors so the next call starts clean, and
     * returns null when the input passed validation.
     */
    private static String type(LoginActivity login, String phone, String code) {
        login.phoneInput.setText(phone);
        login.codeInput.setText(code);
        login.loginButton.performClick();
        CharSequence error = login.codeInput.getError() != null ? login.codeInput.getError() : login.phoneInput.getError();
        login.phoneInput.setError(null);
        login.codeInput.setError(null);
        return error == null ? null : error.toString();
    }

    @Test
    public void loginChecksThePhoneAndTheCodeBeforeAnyRequest() {
        TestSupport.answer();
        LoginActivity login = open();
        // Checks run phone first, then code: an empty phone, a 10-digit number and an 11-digit
        // number starting with 12 are all rejected before the code is looked at.
        assertEquals("手机号不可为空", type(login, "", "1234"));
        assertEquals("请输入正确的手机号", type(login, "1380000111", "1234"));
        assertEquals("请输入正确的手机号", type(login, "12800001111", "1234"));
        assertEquals("验证码不可为空", type(login, "13800001111", ""));
        // a well-formed number and code go to the SMS check, which is not available here
        assertNull(type(login, "13800001111", "1234"));
        // no test account is set: that number and code go to the SMS check too
        assertNull(type(login, "13000000000", "TEST_CODE"));
        // Both accepted inputs ended in the SMS failure toast, and neither reached the login
        // request.
        assertEquals("登录异常，请换其他方式登录", TestSupport.lastToast());
        assertFalse(TestSupport.calls.contains("login"));
    }

    @Test
    public void getCodeCountsDownAndTheSmsFailureIsShown() {
        // Keeps the controller so this screen can be destroyed later in the test.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        login.codeButton.performClick();
        assertEquals("请输入手机号", TestSupport.lastToast());
        login.phoneInput.setText("1234");
        login.codeButton.performClick();
        assertEquals("请输入正确的手机号", TestSupport.lastToast());

        login.phoneInput.setText("13800001111");
        login.codeButton.performClick();
        // The countdown starts at 60s and disables the button even though sending the SMS fails;
        // idling 61 seconds lets it run out and restores the label and the button.
        assertFalse(login.codeButton.isEnabled());
        assertEquals("60s", login.codeButton.getText().toString());
        assertEquals("登录异常，请换其他方式登录", TestSupport.lastToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(login.codeButton.isEnabled());
        assertEquals("获取验证码", login.codeButton.getText().toString());

        // a second request is answered once, and a closed screen is answered no more
        ShadowLog.clear();
        login.codeButton.performClick();
        TestSupport.idle();
        screen.destroy();
        LoginActivity next = open();
        next.phoneInput.setText("13800001111");
        next.codeButton.performClick();
        TestSupport.idle();
        // Because the log was cleared just before, only lines from the two later code requests are
        // counted.
        assertEquals(2, ShadowLog.getLogs().stream().filter(log -> log.msg.contains("result = 0")).count());
    }

    @Test
    public void thirdPartyButtonsShowTheirFailures() {
        LoginActivity login = open();
        login.wxIcon.performClick();
        assertEquals("微信登录异常，请换其他方式登录:微信登录不可用", TestSupport.lastToast());
        login.qqIcon.performClick();
        assertEquals("QQ登录异常,请换其他方式登录", TestSupport.lastToast());
    }

    @Test
    public void linksSkipAndBackGoWhereTheySay() {
        LoginActivity login = open();
        login.privacyTextMain.performClick();
        assertEquals(UserPrivacyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.privacyText.performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A single back press only toasts and keeps the screen open.
        login.onBackPressed();
        assertEquals("请再次点击退出", TestSupport.lastToast());
        assertFalse(login.isFinishing());
        // Skip opens MainActivity and finishes the login screen.
        login.jumpText.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void testAccountLogsInStoresTheLoginAndOpensMain() {
        // Status "2" is what the stored login reads as VIP, and order_count is kept as a string.
        // The stored mobile comes from the typed phone, not from this reply.
        Res_login reply = new Res_login();
        reply.user_id = 42;
        reply.token = "s3ss10n";
        reply.nickname = "cat lover";
        reply.status = "2";
        reply.order_count = "3";
        reply.expire_date = "2030-01-01";
        // These two properties name the test account, so this number and code skip the SMS check
        // and send the login request, which is answered with the reply queued here.
        System.setProperty("login.test.mobile", "13000000000");
        System.setProperty("login.test.code", "TEST_CODE");
        TestSupport.replies.put("login", TestSupport.ok(reply));
        TestSupport.answer();

        LoginActivity login = open();
        assertNull(type(login, "13000000000", "TEST_CODE"));
        TestSupport.idle();

        LoginBean stored = SpUtils.getLoginBean();
        assertEquals("s3ss10n", stored.getToken());
        assertEquals("13000000000", stored.getMobile());
        assertEquals(42, stored.getUid());
        assertTrue(stored.getIsVip());
        assertEquals("3", stored.getOrderCount());
        // A loading dialog is shown first, and MainActivity opens only after the 1500 ms delay.
        assertNotNull(TestSupport.dialogView(login, NiceDialog.class).findViewById(R.id.loading_text));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
