/*
 * Runs the login screen, where a user signs in by phone number with an SMS code, through QQ, or
 * through WeChat, or skips straight to MainActivity. Each sign-in path ends in PetApi.login with a
 * Req_login whose code is "mobile", "qq" or "wx". A successful response goes through callLogin to
 * saveLogin, which merges it into the LoginBean JSON stored under "login_info", shows a loading
 * dialog, fetches user details, and posts a delayed message to handler that opens MainActivity and
 * finishes this screen. The SMS path needs requestVerifyCode to register eventHandler before the
 * login button submits a code, because the verification result only reaches loginByMobile through
 * that handler. WeChat results arrive as WxMsg events over EventBus, so the registration in
 * initView and the unregistration in onDestroy must stay paired.
 */
package apache.rio.pets.ui;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import apache.rio.kluas_base.base.App;
import apache.rio.kluas_base.bean.LoginBean;
import apache.rio.kluas_base.bean.request.Req_login;
import apache.rio.kluas_base.bean.response.Res_UserInfo;
import apache.rio.kluas_base.bean.response.Res_login;
import apache.rio.kluas_third.qq.bean.QQUserInfo;
import apache.rio.kluas_third.wx.bean.WXUserInfo;
import apache.rio.kluas_third.wx.event.WxMsg;
import apache.rio.pets.R;
import apache.rio.pets.base.RootActivity;
import apache.rio.pets.bean.BaseEntity;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.NiceDialog;
import com.google.gson.Gson;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import lib.app.base.util.SpUtils;
import lib.app.common.util.PhoneUtils;
import app.api.network.BaseObserver;
import app.net.api.PetApi;
import share.qq.QQCallback;
import share.qq.QQHelper;
import share.wx.WXCallback;
import share.wx.api.WXApiHelper;
import share.wx.api.WXLoginHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */
public class LoginActivity extends RootActivity {

    public static final String TAG = LoginActivity.class.getSimpleName();

    public TextView codeButton;//获取验证码
    public TextView jumpText;//跳过
    public TextView privacyTextMain;
    public TextView privacyText;//隐私政策
    public EditText phoneInput;//手机号输入框
    public EditText codeInput;//验证码输入框
    public Button loginButton;//登录按钮
    public ImageView wxIcon;//微信登录
    public ImageView qqIcon;//QQ登录

    /**
     * Time of the last back press that showed the exit toast; starting at 0 puts the first press
     * far outside the 2000 ms window, so it always shows the toast.
     */
    public long lastBackPressTime = 0L;

    /**
     * Null until showLoadingDialog runs, which only happens after a successful login; handler
     * checks for null before dismissing it.
     */
    public BaseNiceDialog loadingDialog;//loading dialog
    /**
     * Replaced on every requestVerifyCode call and unregistered again in onDestroy.
     */
    private EventHandler eventHandler;//短信验证回调，同一时间只注册一个

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {

        codeButton = findViewById(R.id.al_btn_code);
        jumpText = findViewById(R.id.it_tv_jump);
        privacyTextMain = findViewById(R.id.login_main_privacy);
        privacyText = findViewById(R.id.login_privacy);
        phoneInput = findViewById(R.id.al_et_phone);
        codeInput = findViewById(R.id.al_et_psw);
        loginButton = findViewById(R.id.al_btn_login);
        wxIcon = findViewById(R.id.it_img_wx);
        qqIcon = findViewById(R.id.it_img_qq);
        // currentActivity is a base-class field, used below as the Context for toasts, SpUtils
        // writes and the WeChat login call.
        currentActivity = this;
        // 注册事件处理类
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPermissionsDenied(List<String> deniedList) {
        super.onPermissionsDenied(deniedList);
        // Closes the screen once the base class reports any of the getPermissions requests as
        // denied.
        finish();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        // 登录
        loginButton.setOnClickListener(view -> {
            // Checks run in order and stop at the first failure, marking that field with an error:
            // empty phone, then a phone rejected by PhoneUtils.isMobile, then an empty code.
            if (TextUtils.isEmpty(phoneInput.getText())) {
                phoneInput.setError("手机号不可为空");
                return;
            }

            if (!PhoneUtils.isMobile(phoneInput.getText().toString())) {
                phoneInput.setError("请输入正确的手机号");
                return;
            }
            if (TextUtils.isEmpty(codeInput.getText())) {
                codeInput.setError("验证码不可为空");
                return;
            }
            // Both inputs are trimmed and compared case-insensitively with the two system
            // properties; on a match loginByMobile runs at once. If a property is unset,
            // equalsIgnoreCase against null is false, so the SMS path is taken. The submitted
            // code's result comes back only through eventHandler, which exists only if
            // requestVerifyCode ran earlier.
            if (phoneInput.getText().toString().trim().equalsIgnoreCase(System.getProperty("login.test.mobile")) && codeInput.getText().toString().trim().equalsIgnoreCase(
                    System.getProperty("login.test.code"))) {
                //设置 login.test.mobile / login.test.code 给出的测试账号和验证码，直接登录
                loginByMobile();
            } else {
                // 验证验证码
                SMSSDK.submitVerificationCode("86", phoneInput.getText().toString(), codeInput.getText().toString());
            }
        });
        // 获取验证码
        codeButton.setOnClickListener(view -> {
            LogUtils.d(TAG,"run here");
            // Unlike the login button, this check reports with toasts instead of field errors, and
            // the empty test compares the untrimmed text with "".
            if (phoneInput.getText().toString().equals("")) {
                Toast.makeText(currentActivity, "请输入手机号", Toast.LENGTH_SHORT).show();
            } else if (!PhoneUtils.isMobile(phoneInput.getText().toString())) {
                Toast.makeText(currentActivity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else {

                // 获取短信验证码
                PhoneUtils.startCountDown(new WeakReference<>(codeButton), "获取验证码", 60, 1);
                // Registers a fresh eventHandler and asks SMSSDK to send the code; the countdown
                // above gets the button through a WeakReference, so it holds no strong reference
                // to the view.
                requestVerifyCode(phoneInput.getText().toString());

                //光标移动
                codeInput.setFocusable(true);
                // Moves focus to the code field, clears any earlier code and puts the caret at the
                // start so the new code is typed fresh.
                codeInput.setFocusableInTouchMode(true);
                codeInput.requestFocus();
                codeInput.getText().clear();
                codeInput.setSelection(0);
            }
        });
        //跳过
        jumpText.setOnClickListener(view -> launchAndFinish(MainActivity.class));
        // 微信登录
        wxIcon.setOnClickListener(view -> openWxLogin());
        // QQ登录
        qqIcon.setOnClickListener(view -> openQQLogin());
        //用户隐私条款
        privacyTextMain.setOnClickListener(view -> {
            // Two separate texts open two screens: UserPrivacyActivity here and PrivacyActivity
            // below.
            launchActivity(UserPrivacyActivity.class);
        });

        privacyText.setOnClickListener(view -> {
            launchActivity(PrivacyActivity.class);
        });

    }

    //需要申请的权限
    @Override
    public String[] getPermissions() {
        // The base class requests these; a denial ends the screen through onPermissionsDenied.
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.VIBRATE};
    }

    /**
     * qq登录
     */
    private void openQQLogin() {
        // Hands qqCallback to QQHelper; a successful sign-in comes back in onSuccess with the QQ
        // profile and openId.
        QQHelper.login(this, qqCallback);
    }

    /**
     * wx登陆
     */
    private void openWxLogin() {
        // The WeChat result does not come back here directly: it arrives as a WxMsg event in
        // onReceiveWxEvent, which feeds it to wxCallback.
        WXApiHelper.login(currentActivity, wxCallback);
    }

    /**
     * Turns a QQ sign-in into a server login: the openId becomes the account, the QQ avatar URL
     * and nickname are sent, and the device is identified by its Android ID.
     */
    public QQCallback qqCallback = new QQCallback() {
        @Override
        public void onError(Exception e) {
            LogUtils.e(TAG, "qq third error:" + e.getMessage());
            ToastUtils.showShort("QQ登录异常,请换其他方式登录");
        }

        @Override
        public void onSuccess(QQUserInfo userInfo, String openId) {
            super.onSuccess(userInfo, openId);
            LogUtils.d(TAG, "qq onLoginSuccess, user: " + userInfo.toString());
            LogUtils.d(TAG, "qq onLoginSuccess ,openId:" + openId);

            Req_login loginRequest = new Req_login();
            loginRequest.setAvatar(userInfo.getFigureurl_qq_1());
            loginRequest.setNickname(userInfo.getNickname());
            loginRequest.setAccount(openId);
            loginRequest.setDevice_id(DeviceUtils.getAndroidID());
            loginRequest.setCode("qq");

            PetApi.login(loginRequest, new BaseObserver<BaseEntity<Res_login>>() {
                @Override
                public void onNext(@NonNull BaseEntity<Res_login> loginBean) {

                    // Three outcomes: success with data saves the login, an invalid result reports
                    // an expired token, and anything else shows a generic failure; success with
                    // null data does nothing.
                    if(loginBean.isSuccess()){
                        Res_login data = loginBean.getData();
                        if (data != null) {
                            ToastUtils.showShort("QQ登录成功");
                            // mobile is null because a QQ login carries no phone number.
                            callLogin(LoginActivity.this, data, null);
                            LogUtils.d(TAG, "QQ login ok! ");
                        }
                    }else if (loginBean.isInvalid() ){
                        ToastUtils.showShort("Token 过期");
                    }else {
                        LogUtils.d(TAG, "qq server,error : " + loginBean.toString());
                        ToastUtils.showShort("QQ登录异常,请换其他方式登录");
                    }
                }


                @Override
                public void onError(@NonNull Throwable e) {
                    super.onError(e);
                    ToastUtils.showShort("QQ服务器异常，请换其他方式登录");
                    new Exception(TAG+": qq onError ").printStackTrace();
                    LogUtils.e("qq setvice onError  : " + e.getMessage());
                }
            });
        }
    };

    /**
     * WeChat counterpart of qqCallback: onUserInfo is reached through WXLoginHelper.handleResponse
     * and sends the openid, head image URL and nickname with code "wx".
     */
    public WXCallback wxCallback = new WXCallback() {
        @Override
        public void onError(Exception e) {
            LogUtils.e(TAG, "wechat login,onFailed :" + e.getMessage());
            ToastUtils.showShort("微信登录异常，请换其他方式登录:" + e.getMessage());
        }

        @Override
        public void onUserInfo(WXUserInfo userInfo) {
            super.onUserInfo(userInfo);
            LogUtils.d(TAG, "wechat login,onSuccess :" + userInfo);
            Req_login loginRequest = new Req_login();
            loginRequest.setAvatar(userInfo.getHeadimgurl());
            loginRequest.setNickname(userInfo.getNickname());
            loginRequest.setAccount(userInfo.getOpenid());
            loginRequest.setDevice_id(DeviceUtils.getAndroidID());
            loginRequest.setCode("wx");

            PetApi.login(loginRequest, new BaseObserver<BaseEntity<Res_login>>() {
                @Override
                public void onNext(BaseEntity<Res_login> loginBean) {

                    // Unlike the QQ path there is no separate invalid-token branch; every
                    // non-success result takes the generic failure toast.
                    if(loginBean.isSuccess()){
                        Res_login data = loginBean.getData();
                        if (data != null) {
                            ToastUtils.showShort("微信登录成功");
                            callLogin(LoginActivity.this, data, null);
                            LogUtils.d(TAG, "wx login ok! ");
                        }
                    }else {
                        LogUtils.d(TAG, "wechat server,error : " + loginBean.toString());
                        ToastUtils.showShort("微信登录异常，请换其他方式登录");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ToastUtils.showShort("微信服务器异常，请换其他方式登录");
                    LogUtils.e(TAG, "wechat server, 服务器 error : " + e.getMessage());
                }
            });
        }
    };


    @Override
    public void onBackPressed() {
        // A press more than 2 s after the recorded one only shows the toast and records its time;
        // a press within 2 s exits. For example, presses at 10000 and 11500 ms exit, while presses
        // at 10000 and 12500 ms show the toast twice.
        if (System.currentTimeMillis() - lastBackPressTime > 2000)// 当间隔时间大于2000毫秒，即两次点击间隔大于2秒
        {
            Toast.makeText(getApplicationContext(), "请再次点击退出", Toast.LENGTH_SHORT).show();

            lastBackPressTime = System.currentTimeMillis();// 让当次点击事件的时间，变成上一次点击事件的时间，保证连续点击事件的时间间隔
        } else {
            // On versions above ECLAIR_MR1 the user is sent to the home screen and the process is
            // ended with System.exit; otherwise ActivityManager.restartPackage is used.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                System.exit(0);
            } else {// android2.1
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                am.restartPackage(getPackageName());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销事件
        EventBus.getDefault().unregister(this);
        // Removes the one SMS handler still registered, since requestVerifyCode keeps at most one.
        SMSSDK.unregisterEventHandler(eventHandler);
        // Drops the delayed message from saveLogin so handler cannot open MainActivity after this
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    //微信登录回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWxEvent(WxMsg msg) {
        LogUtils.e(TAG, "onReceiveWxEvent :" + msg.getResp());
        // Passes the raw WeChat response to WXLoginHelper, which reports through wxCallback; the
        // MAIN thread mode delivers this event on the UI thread.
        WXLoginHelper.handleResponse(msg.getResp(), wxCallback);
    }

    /**
     * 获取短信验证码
     *
     * @param phone 手机号
     */
    public void requestVerifyCode(String phone) {

        // The previous handler is unregistered before a new one is made, so repeated code requests
        // never leave two handlers reacting to the same SMSSDK event.
        SMSSDK.unregisterEventHandler(eventHandler);
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                LogUtils.d(TAG, "result = " + result);
                // A result of -1 counts as success for every event; any other value is a failure,
                // and its data is cast to Throwable to print the stack trace.
                if (result == -1) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {                         //提交验证码成功
                        // After a successful submission the phone login is posted to the UI thread
                        // through callMobileLogin, so a verified code leads straight to
                        // loginByMobile.
                        LogUtils.d(TAG, "提交验证码成功");
                        // 后续提交自己服务器，验证码正确后，登录成功
                        runOnUiThread(() -> callMobileLogin(LoginActivity.this));
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {                     //获取验证码成功
                        LogUtils.d(TAG, "获取验证码成功");
                    } else if (event == 1) {                     //返回支持发送验证码的国家列表
                        LogUtils.d(TAG, "返回支持发送验证码的国家列表");
                    }
                } else {
                    //验证失败
                    LogUtils.d(TAG, "验证失败! event = " + event + ", data =" + data);
                    // The failure toast is posted through runOnUiThread, like the login call
                    // above.
                    runOnUiThread(() ->ToastUtils.showShort("登录异常，请换其他方式登录"));
                    ((Throwable) data).printStackTrace();
                }
            }
        };
        SMSSDK.registerEventHandler(eventHandler);
        // Registration comes before the request, so the response to this getVerificationCode call
        // is seen by the new handler.
        SMSSDK.getVerificationCode("86", phone);

    }

    /**
     * Any message, whatever its what value, dismisses the loading dialog if there is one and opens
     * MainActivity while finishing this screen; in this class only saveLogin sends one, 1500 ms
     * after a login is saved.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            launchAndFinish(MainActivity.class);
        }
    };

    /**
     * Logs in by phone number alone, because the SMS code was already accepted by SMSSDK or
     * matched the property pair; the request carries only the mobile number, the Android ID and
     * code "mobile".
     */
    private void loginByMobile() {
        Req_login loginRequest = new Req_login();
        loginRequest.setMobile(phoneInput.getText().toString());
        loginRequest.setDevice_id(DeviceUtils.getAndroidID());
        loginRequest.setCode("mobile");

        PetApi.login(loginRequest, new BaseObserver<BaseEntity<Res_login>>() {
            @Override
            public void onNext(BaseEntity<Res_login> loginBean) {
                // data is read before the success check; a successful result with null data ends
                // silently, and the mobile number is passed on so saveLogin stores it with the
                // login.
                Res_login data = loginBean.getData();
                if (loginBean.isSuccess()) {
                    if (data != null) {
                        LoginActivity.callLogin(LoginActivity.this, data, loginRequest.getMobile());
                    }
                } else {
                   ToastUtils.showShort("登录异常，请换其他方式登录");
                }
            }
        });
    }


    /**
     * 登录成功后，保存用户登录信息
     *
     * @param data 登录返回数据
     */
    private void saveLogin(Res_login data, String mobile) {
        // 保存用户信息
        LogUtils.d("login info:" + data);
        // Starts from the saved LoginBean so that fields this response lacks keep their stored
        // values; if nothing is saved yet, the string of a new LoginBean is parsed instead.
        String login_info = (String) SpUtils.get(App.getAppContext(), "login_info", new LoginBean().toString());
        LoginBean loginBean = new Gson().fromJson(login_info, LoginBean.class);
        loginBean.updateLogin(data, mobile);

        // VIP is true only when status is exactly the string "2"; the expiry date fills both the
        // date field and the display text.
        loginBean.setIsVip("2".equals(data.getStatus()));
        loginBean.setOrderCount(data.getOrder_count());
        loginBean.setVipExpireDate(data.getExpire_date());
        loginBean.setVipExpireText(data.getExpire_date());

        //保存登录信息
        SpUtils.put(currentActivity, "login_info", loginBean.toString());
        LogUtils.d("LoginActivity", loginBean.toString());

        // Saving comes before the dialog and the user-info request, so loadUserInfo reads back
        // this freshly saved login.
        showLoadingDialog();
        loadUserInfo();
        // The 1500 ms timer does not depend on loadUserInfo; navigation happens after the delay
        // whether or not the user details have arrived.
        handler.sendEmptyMessageDelayed(1, 1500L);

    }

    /**
     * Overwrites login_info with the given bean; loadUserInfo calls this after merging the user
     * details.
     */
    private void saveLoginBean(LoginBean loginBean) {
        // 保存用户信息
        LogUtils.d(TAG,"login info:" + loginBean);
        SpUtils.put(currentActivity, "login_info", loginBean.toString());
    }

    private void showLoadingDialog() {
        // Shows a 100 by 100 loading layout with no background dim; the returned dialog is kept so
        // handler can dismiss it.
        loadingDialog = NiceDialog.init()
                .setLayoutId(R.layout.loading_layout)
                .setAnimStyle(R.style.MyDialog)
                .setWidth(100)
                .setHeight(100)
                .setDimAmount(0.0f)
                .show(getSupportFragmentManager());
    }

    /**
     * 获取用户详细信息
     */
    private void loadUserInfo() {
        // Re-reads login_info rather than reusing the bean from saveLogin, merges the user details
        // into it and saves it back; a non-success result only logs and leaves the saved login as
        // it was.
        PetApi.getUserInfo(new BaseObserver<BaseEntity<Res_UserInfo>>() {
            @Override
            public void onNext(BaseEntity<Res_UserInfo> userInfoBean) {
                if (userInfoBean.isSuccess()) {
                    Res_UserInfo data = userInfoBean.getData();
                    LogUtils.d(TAG,"login info:" + data);
                    if (data != null) {
                        String login_info = (String) SpUtils.get(App.getAppContext(), "login_info", new LoginBean().toString());
                        LoginBean loginBean = new Gson().fromJson(login_info, LoginBean.class);
                        loginBean.updateUserInfo(data);
                        LoginActivity.callSaveLoginBean(LoginActivity.this, loginBean);
                    }
                } else {
                    LogUtils.d(TAG,"login info isUnauthorized:" + userInfoBean.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * callLogin, callMobileLogin and callSaveLoginBean let the anonymous callbacks and lambdas
     * above reach private instance methods of a given LoginActivity.
     */
    public static   void callLogin(LoginActivity loginActivity, Res_login res, String mobile){
        loginActivity.saveLogin(res,mobile);
    }
    public static   void  callMobileLogin(LoginActivity loginActivity){
        loginActivity.loginByMobile();
    }
    public static  void callStartActivity(LoginActivity loginActivity, Class activityClass) {
        loginActivity.launchAndFinish(activityClass);
    }
    public static  void  callSaveLoginBean(LoginActivity loginActivity, LoginBean loginBean){
        loginActivity.saveLoginBean(loginBean);
    }
    public static  BaseNiceDialog getLoadingDialog(LoginActivity loginActivity){
        return  loginActivity.loadingDialog;
    }

    public static String getTag() {
        return TAG;
    }
}
