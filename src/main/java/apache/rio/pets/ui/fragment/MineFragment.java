/*
 * A profile-screen fragment that shows the user's name, avatar and VIP status, and routes menu
 * taps to other screens, most of them gated on login and some also on VIP. What it displays comes
 * from a LoginBean stored as JSON under "login_info". refreshLoginState reads that bean and
 * redraws the header, buttons and order count; it runs on the first data load, after each
 * user-info fetch started from onResume, and after logout or account cancellation. Share content
 * is fetched in initData, cached under "share_info", and read back by the QQ share paths when the
 * user picks a target. Update checks go through an UpgradeManager that calls back into
 * onUpgradeChecked, and WeChat responses arrive as EventBus events between initView's register and
 * onDestroyView's unregister.
 */
package apache.rio.pets.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import apache.rio.kluas_base.base.BaseFragment;
import apache.rio.kluas_base.bean.LoginBean;
import apache.rio.kluas_base.bean.response.Res_Share;
import apache.rio.kluas_base.bean.response.Res_UserInfo;
import apache.rio.kluas_third.wx.event.WxPayMsg;
import apache.rio.pets.R;
import apache.rio.pets.bean.BaseEntity;
import apache.rio.pets.ui.AboutUsActivity;
import apache.rio.pets.ui.AddAlbumActivity;
import apache.rio.pets.ui.AddMemosActivity;
import apache.rio.pets.ui.AddNotesActivity;
import apache.rio.pets.ui.AddXizaoActivity;
import apache.rio.pets.ui.LoginActivity;
import apache.rio.pets.ui.MyOrdersActivity;
import apache.rio.pets.ui.ServerContactActivity;
import apache.rio.pets.ui.SuggestionActivity;
import apache.rio.pets.ui.VipActivity;

import lib.app.base.util.SpUtils;

import share.qq.QQCallback;
import share.qq.QQHelper;
import share.wx.WXCallback;
import share.wx.api.WXApiHelper;
import share.wx.api.WXLoginHelper;
import lib.app.upgrade.UpgradeManager;
import lib.app.upgrade.callback.UpgradeCallback;
import app.api.network.BaseObserver;
import app.dialog.DialogHelper;
import app.net.api.PetApi;
import lib.core.app.bus.event.LogoutEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.common.nicedialog.TipMessageDialog;
import com.common.nicedialog.TipVipDialog;
import com.common.widget.ImageTextButton;
import com.google.gson.Gson;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 包括的功能有
 * 1. 分享，版本升级
 * 2. 个人资料展示
 */
public class MineFragment extends BaseFragment implements UpgradeCallback {

    private static final String TAG = MineFragment.class.getSimpleName();
    /**
     * Replaced by checkForUpgrade on each tap and null before the first check; the confirm button
     * of the new-version dialog reads it to start the download.
     */
    private UpgradeManager upgradeManager;
    private Button logoutButton;
    private TextView nameText, userTypeText, vipDateText;


    private LinearLayout normalLayout, vipLayout, cancellationMenu;
    private ImageTextButton ordersMenu, notesMenu;
    private LinearLayout albumMenu, noteMenu, xizaoMenu, updateMenu, aboutMenu, feedbackMenu, kefuMenu;
    private ImageView shareMenu;

    private ImageView headerImage, goVipButton, vipHeaderIcon;

    /**
     * Last record parsed in the logged-in branch of refreshLoginState; the logged-out branch does
     * not reassign it, so it can still hold the previous user's data.
     */
    private LoginBean loginBean;
    Context context;


    private final int iconCount = 5;
    private ImageView[] headerIcons = new ImageView[iconCount];

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }


    /**
     * Every field the listeners and refreshLoginState dereference is looked up here, so this has
     * to run before initListeners and initData.
     */
    @Override
    public void initView(View rootView) {
        logoutButton = rootView.findViewById(R.id.tv_logout);
        nameText = rootView.findViewById(R.id.tv_name);
        userTypeText = rootView.findViewById(R.id.tv_user_type);

        normalLayout = rootView.findViewById(R.id.it_normal);
        vipLayout = rootView.findViewById(R.id.vip_linear);
        vipDateText = rootView.findViewById(R.id.tv_date);

        goVipButton = rootView.findViewById(R.id.btn_go_vip);
        vipHeaderIcon = rootView.findViewById(R.id.iv_header_vip);
        headerImage = rootView.findViewById(R.id.iv_header);

        ordersMenu = rootView.findViewById(R.id.menu_orders);
        notesMenu = rootView.findViewById(R.id.menu_notes);
        albumMenu = rootView.findViewById(R.id.menu_album);
        noteMenu = rootView.findViewById(R.id.menu_note);
        xizaoMenu = rootView.findViewById(R.id.menu_xizao);
        updateMenu = rootView.findViewById(R.id.menu_update);

        shareMenu = rootView.findViewById(R.id.menu_share);
        aboutMenu = rootView.findViewById(R.id.menu_about_me);
        feedbackMenu = rootView.findViewById(R.id.menu_feedback);
        cancellationMenu = rootView.findViewById(R.id.menu_cancellation);
        kefuMenu = rootView.findViewById(R.id.menu_kefu);

        context = getContext();
        // Paired with the unregister in onDestroyView; greenrobot EventBus throws when the same
        // subscriber registers twice, so each initView call needs a matching onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListeners() {
        // refreshLoginState makes the header clickable only while logged out, so in practice this
        // only fires for a logged-out user.
        headerImage.setOnClickListener(v -> redirectToLogin());
        goVipButton.setOnClickListener(v -> openVip());
        logoutButton.setOnClickListener(v -> showExitLoginDialog());
        ordersMenu.setOnClickListener(v -> openOrders());
        notesMenu.setOnClickListener(v -> openMemos());
        albumMenu.setOnClickListener(v -> openAlbum());
        noteMenu.setOnClickListener(v -> openNotes());
        xizaoMenu.setOnClickListener(v -> openXizao());

        updateMenu.setOnClickListener(v -> checkForUpgrade());
        shareMenu.setOnClickListener(v -> showShareDialog());
        aboutMenu.setOnClickListener(v -> launchActivity(AboutUsActivity.class));
        // Feedback needs a login but, unlike the album, memo, bath and note screens, no VIP check.
        feedbackMenu.setOnClickListener(v -> {
            if (isLogin()) {
                launchActivity(SuggestionActivity.class);
            } else {
                ToastUtils.showShort("请登录后再反馈");
            }
        });
        kefuMenu.setOnClickListener(v -> openServerContact());
        cancellationMenu.setOnClickListener(v -> showCancelLoginDialog());
    }


    @Override
    public void initData() {
        // Redraws from the stored login record first, so the screen is filled before any network
        // reply. The share info fetched next is only cached for later share taps.
        refreshLoginState();
        fetchShareInfo();
    }


    /**
     * Reached only from the VIP-gated features after their login check has passed; the positive
     * button goes through openVip, which repeats the login check before opening VipActivity.
     */
    private void showVipDialog() {
        TipVipDialog.newInstance(R.mipmap.image_remake6, "该功能是vip功能，您可以成为我们的vip用户，精确记录爱宠生活！")
                .setWidth(SizeUtils.px2dp(getResources().getDimension(R.dimen.x660))).setOutCancel(false)
                .setPositiveButton("立即体验", v -> openVip()).setNegativeButton("放弃体验", null).show(getFragmentManager());
    }

    /**
     * Each callback dismisses the dialog itself after acting, except when the QQ paths return
     * early.
     */
    private void showShareDialog() {
        DialogHelper.getInstance().showShareDialog(activity,
                R.mipmap.share_icon_weixin,
                R.mipmap.share_icon_friend,
                R.mipmap.share_icon_qq,
                R.mipmap.share_icon_kongjian,
                new DialogHelper.ShareListener() {
                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onQqShare(AlertDialog dialog) {
                        Bundle qqParams = new Bundle();
                        // The fallback and the cached value are both toString() output parsed back
                        // with Gson, so this round trip depends on Res_Share.toString producing
                        // JSON.
                        String info = (String) SpUtils.get(activity, "share_info",
                                new Res_Share().toString());
                        Res_Share res = new Gson().fromJson(info, Res_Share.class);
                        Log.d(TAG, "showShareDialog  info :" + res.toString());
                        // With no cached share info, the method returns before dismiss, so the
                        // dialog stays open and nothing is sent.
                        if (res.isEmpty()) {
                            return;
                        }
                        qqParams.putInt("req_type", 1);
                        qqParams.putString("title", res.getTitle());
                        qqParams.putString("summary", res.getDescription());
                        qqParams.putString("targetUrl", res.getUrl());
                        qqParams.putString("imageUrl", res.getIcon());
                        qqParams.putString("appName", getString(R.string.app_name));
                        // Apart from this last flag, which is fixed at 2 here, the bundle matches
                        // shareToPlatform; the QQ Zone button passes 1 to shareToPlatform instead.
                        qqParams.putInt("cflag", 2);
                        QQHelper.share(getActivity(), qqShareListener, qqParams);
                        dialog.dismiss();
                    }

                    @Override
                    public void onQqZoneShare(AlertDialog dialog) {
                        shareToPlatform(1);
                        dialog.dismiss();
                    }

                    @Override
                    public void onWechatShare(AlertDialog dialog) {
                        // 微信聊天
                        WXApiHelper.share(activity, 0, wxShareListener);
                        dialog.dismiss();
                    }

                    @Override
                    public void onMomentsShare(AlertDialog dialog) {

                        // Same call as the chat button above, with 1 as the second argument for
                        // the moments button.
                        WXApiHelper.share(activity, 1, wxShareListener);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Only logs. Both failures and result messages go to the error log, and the user sees no
     * toast.
     */
    private QQCallback qqShareListener = new QQCallback() {
        @Override
        public void onError(Exception e) {
            LogUtils.e(TAG, "qq error:" + e.getMessage());
        }

        @Override
        public void onMessage(String msg) {
            super.onMessage(msg);
            LogUtils.e(TAG, "onSuccess :qq share result:" + msg);
        }
    };


    /**
     * Also handed to WXLoginHelper in onReceiveWxEvent, so WeChat responses delivered over
     * EventBus end in these toasts too.
     */
    private WXCallback wxShareListener = new WXCallback() {
        @Override
        public void onError(Exception e) {
            LogUtils.d(TAG, "wxshare,onFailed :" + e.getMessage());
            ToastUtils.showShort(e.getMessage());
        }

        @Override
        public void onMessage(String msg) {
            super.onMessage(msg);
            LogUtils.d(TAG, "wxshare,onSuccess :" + msg);
            ToastUtils.showShort(msg);
        }
    };

    /**
     * Builds the same QQ bundle as onQqShare, but takes the final flag from the argument. It
     * returns silently when the cached share info is empty, and the caller dismisses the dialog
     * either way.
     */
    private void shareToPlatform(int type) {
        Bundle qqParams = new Bundle();
        String info = (String) SpUtils.get(activity, "share_info",
                new Res_Share().toString());
        Res_Share res = new Gson().fromJson(info, Res_Share.class);
        Log.d(TAG, "showShareDialog  info :" + res.toString());
        if (res.isEmpty()) {
            return;
        }
        qqParams.putInt("req_type", 1);
        qqParams.putString("title", res.getTitle());
        qqParams.putString("summary", res.getDescription());
        qqParams.putString("targetUrl", res.getUrl());
        qqParams.putString("imageUrl", res.getIcon());
        qqParams.putString("appName", getString(R.string.app_name));
        qqParams.putInt("cflag", type);
        QQHelper.share(getActivity(), qqShareListener, qqParams);

    }


    /**
     * Called back by the UpgradeManager built in checkForUpgrade. Confirming an update uses that
     * same instance, so the result and the download belong to the same check.
     */
    @Override
    public void onUpgradeChecked(boolean hasNewVersion) {
        if (hasNewVersion) {
            TipVipDialog.newInstance(R.mipmap.image_remake5, "检测到新版本，是否更新?")
                    .setWidth(SizeUtils.px2dp(getResources().getDimension(R.dimen.x660))).setOutCancel(true)
                    .setNegativeButton("我再想想", null).setPositiveButton("确定更新", v -> upgradeManager.startUpgrade()).show(getFragmentManager());


        } else {
            TipVipDialog.newInstance(R.mipmap.image_remake5, getResources().getString(R.string.setting_update_version))
                    .setWidth(SizeUtils.px2dp(getResources().getDimension(R.dimen.x660))).setOutCancel(true)
                    .setPositiveButton("知道了", null).show(getFragmentManager());
        }
    }

    /*------------- 事件处理 -------------*/
    private void updateVipState() {
        // Reads the bean through SpUtils.getLoginBean rather than the loginBean field, so it
        // reflects whatever was last written to storage.
        LoginBean bean = SpUtils.getLoginBean();
        if (bean != null && bean.getIsVip()) {
            vipLayout.setVisibility(View.VISIBLE);
            vipDateText.setText(bean.getVipExpireDate());
        } else {

            // INVISIBLE rather than GONE keeps the VIP row's space in the layout, so the rows
            // below do not shift when the status changes.
            vipLayout.setVisibility(View.INVISIBLE);
        }

        String count = bean != null ? bean.getOrderCount() : null;
        // A missing count, an empty string or the literal text "null" all show as 0; for example,
        // a stored order count of "null" shows "0", not the word.
        if (TextUtils.isEmpty(count) || "null".equals(count)) {
            count = "0";
        }
        ordersMenu.setText(count);
        // Account cancellation is offered only to a logged-in user.
        cancellationMenu.setVisibility(isLogin() ? View.VISIBLE : View.GONE);

    }

    /* 获取常见问题 */
    private void fetchQuestions() {
        PetApi.getQuestions(new BaseObserver<BaseEntity<String>>() {
            @Override
            public void onNext(BaseEntity<String> data) {
                if (data.isSuccess()) {
                    ToastUtils.showShort("ques :" + data.getData());
                } else {
                    ToastUtils.showShort("ques :" + data.getMsg());
                }
            }
        });
    }

    /**
     * Chooses between the two label resources; refreshLoginState calls this only in its logged-in
     * branch.
     */
    private void updateUserTypeText(boolean isVip) {
        userTypeText.setText(isVip ? R.string.mine_user_vip : R.string.mine_user_normal);
    }

    private void fetchShareInfo() {
        // The response is saved without being shown, and nothing is cached when the call fails, so
        // the QQ share buttons do nothing until a fetch succeeds.
        PetApi.getShareInfo(new BaseObserver<BaseEntity<Res_Share>>() {
            @Override
            public void onNext(BaseEntity<Res_Share> data) {
                if (data != null && data.isSuccess()) {
                    Res_Share res = data.getData();
                    if (res != null) {
                        LogUtils.d("share info :" + res.toString());
                        saveShareInfo(res);
                    }
                } else {
                    // A null response also lands here and is logged as "null".
                    LogUtils.e("get share error :" + data);
                }

            }
        });
    }


    /**
     * All four VIP features check login first, then VIP status. A logged-out user gets a toast and
     * never sees the VIP upsell dialog.
     */
    private void openAlbum() {
        if (!isLogin()) {
            ToastUtils.showShort("请登录后再体验");
            return;
        }
        if (!isVip()) {
            showVipDialog();
            return;
        }
        launchActivity(AddAlbumActivity.class);
    }

    private void openMemos() {
        if (!isLogin()) {
            ToastUtils.showShort("请登录后再体验");
            return;
        }
        if (!isVip()) {
            showVipDialog();
            return;
        }
        launchActivity(AddMemosActivity.class);
    }

    private void openXizao() {
        if (!isLogin()) {
            ToastUtils.showShort("请登录后再体验");
            return;
        }
        if (!isVip()) {
            showVipDialog();
            return;
        }
        launchActivity(AddXizaoActivity.class);
    }

    private void openNotes() {
        if (!isLogin()) {
            ToastUtils.showShort("请登录后再体验");
            return;
        }
        if (!isVip()) {
            showVipDialog();
            return;
        }
        launchActivity(AddNotesActivity.class);
    }

    private void openServerContact() {
        launchActivity(ServerContactActivity.class);
    }


    /**
     * Orders and the VIP page need only a login, not VIP status.
     */
    private void openOrders() {
        if (!isLogin()) {
            ToastUtils.showShort("请登录后再体验");
            return;
        }
        launchActivity(MyOrdersActivity.class);
    }

    private void openVip() {
        if (!isLogin()) {
            ToastUtils.showShort("请登录后再体验");
            return;
        }
        launchActivity(VipActivity.class);
    }

    /* ------------- 账户 -------------*/

    private void showExitLoginDialog() {
        // Only the positive button acts; it signs the user out through performLogout.
        TipMessageDialog.newInstance("退出应用登录", getResources().getString(R.string.enter_open_logout))
                .setWidth(SizeUtils.px2dp(getResources().getDimension(R.dimen.x660))).setOutCancel(false)
                .setPositiveButton("确定", v -> performLogout()).setNegativeButton("取消", null).show(getFragmentManager());
    }


    private void showCancelLoginDialog() {
        // The buttons are placed in reverse here: the positive button just closes the dialog, and
        // the destructive cancellation sits on the negative button.
        TipMessageDialog.newInstance("注销账户", getResources().getString(R.string.cancel_login))
                .setWidth(SizeUtils.px2dp(getResources().getDimension(R.dimen.x660))).setOutCancel(false)
                .setPositiveButton("我再想想", null).setNegativeButton("残忍注销", v -> logoutAccount()).show(getFragmentManager());
    }

    //注销账号
    private void logoutAccount() {
        // The local sign-out runs only when the server call delivers a reply. On a network error
        // the stored login stays in place and the user sees a retry toast.
        PetApi.cancelAccount(new BaseObserver<BaseEntity>() {
            @Override
            public void onNext(BaseEntity data) {
                onLogoutSuccess();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showShort("网络不好，账号注销失败，请重新尝试");
                LogUtils.e(TAG, "wechat server, 服务器 error : " + e.getMessage());
            }
        }); // 调用服务器注销接口
    }


    /*执行退出登录动作*/
    private void performLogout() {
        // The server request is only fired; its reply is ignored. The local sign-out below runs at
        // once and does not wait for it.
        PetApi.logoutSession(new BaseObserver<BaseEntity<Object>>() {
            @Override
            public void onNext(BaseEntity<Object> data) {
            }
        });
        LogUtils.d(TAG, "goLogout");
        onLogoutSuccess();

    }

    private void onLogoutSuccess() {
        ToastUtils.showShort(getResources().getString(R.string.me_setting_logout_ok));
        // Overwrites the stored record with an empty LoginBean before refreshLoginState runs, so
        // every read during that redraw sees the reset state.
        SpUtils.put(activity.getApplicationContext(), "login_info",
                new LoginBean().toString());
        refreshLoginState();

        // Posted last, after this screen has already redrawn itself as logged out, so other
        // subscribers can react to the sign-out.
        EventBus.getDefault().post(new LogoutEvent()); // 登出操作
    }


    private void checkForUpgrade() {
        // A new UpgradeManager is made on every tap. onUpgradeChecked uses this field when the user
        // confirms an update, so it has to be set before checkUpgrade runs.
        upgradeManager = new UpgradeManager(getActivity(), true, this);
        upgradeManager.checkUpgrade(getResources().getString(R.string.channel));
    }

    /**
     * Only acts while logged out. It opens the login screen and finishes the host activity, so
     * returning from login recreates this fragment.
     */
    private void redirectToLogin() {
        if (!isLogin()) {
            launchActivity(LoginActivity.class);
            getActivity().finish();
            return;
        }
    }

    /* ------------- 生命周期 -------------*/

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.d(TAG, "onDestroyView");
        // Balances the register in initView. Once unregistered, WeChat events no longer reach
        // onReceiveWxEvent.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread delivery means the toasts in wxShareListener run on the UI thread, whatever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWxEvent(WxPayMsg event) {
        WXLoginHelper.handleResponse(event.getResp(), wxShareListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so changes made elsewhere, such as a VIP purchase
        // or a new order, show up when the user comes back.
        fetchUserInfo(); // 用户信息
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /* ------------- 用户信息获取 -------------*/

    private void saveShareInfo(Res_Share resShare) {
        // Stored as toString() output, which the QQ share paths later parse back with Gson.
        SpUtils.put(activity,
                "share_info", resShare.toString());
    }


    private void fetchUserInfo() {
        PetApi.getUserInfo(new BaseObserver<BaseEntity<Res_UserInfo>>() {
            @Override
            public void onNext(BaseEntity<Res_UserInfo> data) {
                // Success saves the data, then redraws. Both an unsuccessful reply and a network
                // error still redraw from what is already stored, so the screen never waits on
                // this call.
                if (data.isSuccess()) {
                    Res_UserInfo res = data.getData();
                    if (res != null) {
                        saveUserInfo(res);
                        refreshLoginState();
                    }

                } else {
                    refreshLoginState();
                    LogUtils.d("login info isUnauthorized:" + data.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshLoginState();
            }
        });
    }


    private void saveUserInfo(Res_UserInfo resUserInfo) {
        LogUtils.d("userInfo:" + resUserInfo);
        // Starts from the stored record rather than a fresh bean, so updateUserInfo applies the
        // response on top of the existing login data before it is written back.
        String info = (String) SpUtils.get(activity, "login_info", new LoginBean().toString());
        Gson gson = new Gson();
        LoginBean login = gson.fromJson(info, LoginBean.class);
        login.updateUserInfo(resUserInfo);
        SpUtils.put(activity,
                "login_info", login.toString());
    }

    /* 刷新登录态*/
    private void refreshLoginState() {
        // Decides which of the two branches runs. The header's clickability at the end is set from
        // the same value.
        boolean isLogin = isLogin();
        if (isLogin) {
            String saveLoginResult = (String) SpUtils.get(activity, "login_info",
                    new LoginBean().toString());
            Gson gson = new Gson();
            loginBean = gson.fromJson(saveLoginResult, LoginBean.class);
            // A stored record without a token is treated like no profile: it shows the default
            // login text and loads no avatar.
            if (TextUtils.isEmpty(loginBean.getToken())) {
                nameText.setText(R.string.me_setting_login_default);
            } else {
                String mobile = loginBean.getMobile();
                // Name fallback order: masked mobile, then nickname, then dashes. An empty value
                // or the literal "null" counts as missing at each step.
                if (TextUtils.isEmpty(mobile) || "null".equals(mobile)) {
                    String name = loginBean.getNickname();
                    if (TextUtils.isEmpty(name) || "null".equals(name)) {
                        nameText.setText("------");
                    } else {
                        nameText.setText(name);
                    }
                } else {
                    // Hides the middle four digits of the first eleven-digit run; for example,
                    // 13812345678 becomes 138****5678. A number with fewer than eleven consecutive
                    // digits is shown unchanged.
                    String masked = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    nameText.setText(masked);
                }

                // 添加头像

                String avatar = loginBean.getAvatar();
                // With no avatar URL, the header keeps whatever image it already shows.
                // Glide.with(this fragment) ties the load to the fragment's lifecycle.
                if (!TextUtils.isEmpty(avatar)) {
                    Glide.with(MineFragment.this).load(avatar)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(headerImage);
                }

            }

            logoutButton.setVisibility(View.VISIBLE);
            userTypeText.setVisibility(View.VISIBLE);
            updateUserTypeText(isVip());
            if (isVip()) {
                vipHeaderIcon.setVisibility(View.VISIBLE);
                goVipButton.setImageResource(R.mipmap.image_7_copy);
            } else {
                vipHeaderIcon.setVisibility(View.GONE);
                goVipButton.setImageResource(R.mipmap.image_7);
            }
        } else {
            // The logged-out branch resets the avatar explicitly, because the logged-in branch may
            // have loaded a remote picture into the same view.
            headerImage.setImageResource(R.mipmap.me_img_headportrait);
            vipHeaderIcon.setVisibility(View.GONE);
            goVipButton.setImageResource(R.mipmap.image_7);
            logoutButton.setVisibility(View.GONE);
            nameText.setText(R.string.me_setting_login_default);
            nameText.setTextColor(getResources().getColor(R.color.white));
            userTypeText.setVisibility(View.GONE);
            logoutButton.setVisibility(View.GONE);
        }
        // While logged in, the header ignores taps; while logged out, a tap leads to the login
        // screen through redirectToLogin.
        headerImage.setClickable(!isLogin);
        headerImage.setEnabled(!isLogin);
        // Runs in both branches, so the VIP row, order count and cancellation menu are redrawn
        // whatever the login state.
        updateVipState();
    }


}
