/*
 * Runs the VIP screen. It shows the user from the locally stored login JSON, loads price plans
 * from the server into a horizontal list, and opens a pay dialog for the chosen plan. A WeChat or
 * Alipay choice asks the server for payment parameters using the plan's config id and hands them
 * to the SDK helper. Results come back through EventBus subscribers or wxPayCallback. On success
 * it reloads user info, merges it into the stored "login_info", posts a VipEvent and shows a
 * dialog that closes the screen. The brands list and selectedIndex are shared by the list, the
 * dialog and both pay paths.
 */
package apache.rio.pets.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.kluas_base.base.BaseActivity;
import apache.rio.kluas_base.bean.LoginBean;
import apache.rio.kluas_base.bean.response.Res_UserInfo;
import apache.rio.kluas_base.bean.response.Res_vipConfig;
import apache.rio.kluas_third.alipay.event.AliPayEvent;
import apache.rio.kluas_third.wx.bean.WxPayBean;
import apache.rio.kluas_third.wx.event.WxPayMsg;
import apache.rio.pets.R;
import apache.rio.pets.adapter.ZhifuBrandAdapter;
import apache.rio.pets.base.RootNoPermissionActivity;
import apache.rio.pets.bean.AliPayBean;
import apache.rio.pets.bean.BaseEntity;
import apache.rio.pets.model.event.VipEvent;

import app.api.network.BaseObserver;
import app.common.third.alipay.AliPayHelper;
import app.common.third.alipay.PayResult;
import app.dialog.DialogHelper;
import app.net.api.PetApi;
import lib.app.base.util.SpUtils;
import share.wx.WXCallback;
import share.wx.api.WXApiHelper;
import share.wx.api.WXLoginHelper;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.nicedialog.ConfirmListener;
import com.common.nicedialog.TipMessageDialog;
import com.common.widget.recyclerview.adpter.AbsRecycleAdapter;
import com.common.widget.recyclerview.itemdecoration.SpaceItemDecoration;
import com.common.widget.recyclerview.model.entity.Brand;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * vip中心
 */
public class VipActivity extends RootNoPermissionActivity implements AbsRecycleAdapter.OnItemClickListener {
    @BindView(R.id.status_bar)
    public FrameLayout statusBar;
    @BindView(R.id.as_iv_bask)
    public ImageView asIvBask;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public LinearLayout toolBar;
    @BindView(R.id.iv_header)
    public ImageView ivHeader;
    @BindView(R.id.iv_header_vip)
    public ImageView ivHeaderVip;
    @BindView(R.id.iv_header_bg)
    public RelativeLayout ivHeaderBg;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_date_title)
    public TextView tvDateTitle;
    @BindView(R.id.vip_linear)
    public LinearLayout vipLinear;
    @BindView(R.id.it_vip)
    public RelativeLayout itVip;
    @BindView(R.id.user_ll)
    public RelativeLayout userLl;
    @BindView(R.id.it_lyt_recyclerView)
    public RecyclerView itLytRecyclerView;
    @BindView(R.id.vip_flag)
    public LinearLayout vipFlag;
    @BindView(R.id.it_tv_pay)
    public TextView itTvPay;
    @BindView(R.id.iv_1)
    public ImageView iv1;
    @BindView(R.id.tv_1)
    public TextView tv1;
    @BindView(R.id.cb_ali)
    public CheckBox cbAli;
    @BindView(R.id.ali_rela)
    public RelativeLayout aliRela;
    @BindView(R.id.iv_2)
    public ImageView iv2;
    @BindView(R.id.tv_2)
    public TextView tv2;
    @BindView(R.id.as_btn_logot)
    public Button asBtnLogot;
    /**
     * Sent as the first argument of the pay-parameter requests to pick the payment channel on the
     * server.
     */
    public static final String WX_PAY_TYPE = "wx";
    public static final String ALI_PAY_TYPE = "ali";
    /**
     * The adapter is given this same list instance, so clearing and refilling brands changes what
     * it shows once it is notified.
     */
    public ZhifuBrandAdapter brandAdapter;
    public List<Brand> brands;
    /**
     * Index into brands for the plan being bought. It starts at 0 to match the item loadVipConfigs
     * checks, and onItemClick changes it.
     */
    public int selectedIndex = 0;
    /**
     * Parsed from the stored "login_info" JSON each time refreshUserView runs while logged in.
     */
    public LoginBean loginBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    public void initView() {
        super.initView();
        // The adapter is attached with an empty list before loadPrices runs, so the asynchronous
        // reply only has to fill the list and notify.
        brands = new ArrayList<>();
        brandAdapter = new ZhifuBrandAdapter();
        itLytRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        itLytRecyclerView.setHasFixedSize(true);
        brandAdapter.setChoiceMode(AbsRecycleAdapter.MODE_NONE);
        itLytRecyclerView.setAdapter(brandAdapter);
        this.brandAdapter.setData(brands);
        itLytRecyclerView.addItemDecoration(new SpaceItemDecoration(10, 15));
        this.brandAdapter.setOnItemClickListener(this);
        // The header is drawn from local storage right away, without waiting for any network call.
        initHeader();
        loadPrices();
    }

    @Override
    public void initListeners() {
        asIvBask.setOnClickListener((v) -> {
            finish();
        });
        // The bottom button opens the pay dialog for whichever plan selectedIndex currently points
        // at.
        asBtnLogot.setOnClickListener((v) -> {
            showPayDialog();
        });

    }

    @Override
    public void initData() {
        // Later reads use currentActivity as the Context for SpUtils, as the dialog host and as
        // the activity passed to WeChat pay.
        currentActivity=this;
        // Registration lets the two @Subscribe methods below receive payment results. It is paired
        // with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without unregistering, EventBus would keep this finished activity and still deliver pay
        // events to it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAliPayEvent(final AliPayEvent event) {
        Map<String, String> result = event.getResult();
        PayResult payResult = new PayResult(result);
        payResult.getResult();

        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
            LogUtils.d(" payResult :" + payResult);
            // Success is reported only after user info reloads: loadUserInfo shows the success
            // dialog once fresh data arrives.
            loadUserInfo();
        } else {
            LogUtils.d(" payResult :" + payResult);
            showTipDialog("支付失败", getResources().getString(R.string.pay_failed));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWxEvent(WxPayMsg res) {
        LogUtils.d("onReceiveWxEvent data:" + res.getResp());
        // handleResponse turns the WeChat response into a call to wxPayCallback's onMessage or
        // onError.
        WXLoginHelper.handleResponse(res.getResp(), wxPayCallback);
    }

    /**
     * 首次进入页面，设置用户信息
     */
    private void initHeader() {
        // The title follows the stored VIP flag, not the server, since this runs before any
        // request.
        if (SpUtils.isVip()) {
            tvTitle.setText(R.string.vip_title_1);
        } else {
            tvTitle.setText(R.string.vip_title);
        }
        refreshUserView();
    }

    private void loadPrices() {
        // Only a successful reply with a non-null list replaces the plans. On failure brands stays
        // empty, and showPayDialog then returns without opening.
        PetApi.getVipConfigs("price", new BaseObserver<BaseEntity<List<Res_vipConfig>>>() {
            @Override
            public void onNext(BaseEntity<List<Res_vipConfig>> res_vipConfigBaseEntity) {
                if (res_vipConfigBaseEntity.isSuccess()) {
                    List<Res_vipConfig> configs = res_vipConfigBaseEntity.getData();
                    if (configs != null) {
                        applyVipConfigs(configs);
                    }
                }
            }
        });
    }

    private void loadUserInfo() {
        // Called after a payment reports success. Fresh data is merged into storage and then the
        // success dialog appears. An unsuccessful reply is only logged, and errors go to the base
        // observer.
        PetApi.getUserInfo(new BaseObserver<BaseEntity<Res_UserInfo>>() {
            @Override
            public void onNext(BaseEntity<Res_UserInfo> res) {
                if (res.isSuccess()) {
                    Res_UserInfo userInfo = res.getData();
                    if (userInfo != null) {
                        applyUserInfo(userInfo);
                        showTipDialog("支付成功", getResources().getString(R.string.pay_success));
                    }
                } else {
                    LogUtils.d("login info isUnauthorized:" + res.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 私有接口 刷新用户信息视图
     */
    private void refreshUserView() {
        // When not logged in nothing here runs, so the header keeps its layout defaults.
        if (isLoggedIn()) {
            // If nothing is stored, a new LoginBean's toString is used as the JSON to parse.
            String local = (String) SpUtils.get(currentActivity, "login_info", new LoginBean().toString());
            loginBean = new Gson().fromJson(local, LoginBean.class);
            // Without a token the default login text is shown and the avatar is not loaded. The
            // VIP part below still runs.
            if (TextUtils.isEmpty(loginBean.getToken())) {
                tvName.setText(R.string.me_setting_login_default);
            } else {
                String mobile = loginBean.getMobile();
                // The literal string "null" counts as missing, just like an empty value.
                if (!TextUtils.isEmpty(mobile) && !"null".equals(mobile)) {
                    // Masks the middle four digits of each 11-digit run. For example, 13812345678
                    // becomes 138****5678.
                    String maskedMobile = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    tvName.setText(maskedMobile);
                } else {
                    String nickName = loginBean.getNickname();
                    if (!TextUtils.isEmpty(nickName) && !"null".equals(nickName)) {
                        tvName.setText(nickName);
                    } else {
                        // Placeholder used when neither mobile nor nickname is usable.
                        tvName.setText("------");
                    }
                }

                String avatar = loginBean.getAvatar();
                if (!TextUtils.isEmpty(avatar)) {
                    // The avatar is circle-cropped into the header image. An empty URL leaves the
                    // layout's image in place.
                    Glide.with(this).load(avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHeader);
                }
            }

            if (SpUtils.isVip()) {

                ivHeaderVip.setVisibility(View.VISIBLE);
                // The header icon follows SpUtils.isVip(), while the expiry row needs the
                // stored LoginBean to also report getIsVip(); if they disagree the expiry row
                // keeps its layout visibility.
                LoginBean l = SpUtils.getLoginBean();
                if (null != l) {
                    if (l.getIsVip()) {//是会员
                        vipLinear.setVisibility(View.VISIBLE);
                        tvDate.setText(l.getVipExpireDate());
                    }
                }
            } else {
                ivHeaderVip.setVisibility(View.GONE);
                // INVISIBLE keeps the expiry row's space in the layout, unlike GONE.
                vipLinear.setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * Receives WeChat pay outcomes from handleResponse. On success it refreshes user info, which
     * in turn shows the success dialog. On error it shows the message as a toast.
     */
    public WXCallback wxPayCallback = new WXCallback() {
        @Override
        public void onError(Exception e) {
            LogUtils.d("wxpay,onFailed :" + e.getMessage());
            ToastUtils.showShort(e.getMessage());
        }

        @Override
        public void onMessage(String data) {
            super.onMessage(data);
            LogUtils.d("wxpay,onSuccess :" + data);
            loadUserInfo();
        }
    };

    /**
     * 私有接口 判断是否登录
     */
    private boolean isLoggedIn() {
        return SpUtils.isLogin();
    }

    private void showPayDialog() {
        // Before loadPrices has filled brands, or after the server returned no plan, there is
        // nothing to pay for.
        if (selectedIndex >= brands.size()) {
            return;
        }
        String price = brands.get(selectedIndex).getPrice();
        DialogHelper.getInstance().showPayDialog(currentActivity, price, new DialogHelper.PayListener() {
            @Override
            public void onPay(AlertDialog dialog, boolean isWxpay, boolean isALiPay) {
                dispatchPay(isWxpay, isALiPay);
                dialog.dismiss();
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    private void startPay(boolean isWxpay, boolean isALiPay) {
        LogUtils.d("pay,isWxpay:" + isWxpay);
        LogUtils.d("pay,isALiPay:" + isALiPay);
        // If both flags are true, WeChat wins. If neither is, nothing happens.
        if (isWxpay) {
            startWxPay();
        } else if (isALiPay) {
            startAliPay();
        }
    }

    private void startWxPay() {
        // The server needs the selected plan's config id to build the WeChat order. A successful
        // bean is handed to WXApiHelper.pay, whose outcome reaches wxPayCallback through
        // onReceiveWxEvent.
        PetApi.getWxPayParams(WX_PAY_TYPE, brands.get(selectedIndex).getConfig_id(), new BaseObserver<BaseEntity<WxPayBean>>() {
            @Override
            public void onNext(BaseEntity<WxPayBean> res) {
                if (res.isSuccess()) {
                    WxPayBean bean = res.getData();
                    LogUtils.d("WxPay bean:" + bean.toString());
                    WXApiHelper.pay(getHostActivity(), bean, getWxPayCallback());
                } else {
                    LogUtils.d("WxPay :" + res.toString());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                LogUtils.d("WxPay error :" + t.getMessage());
            }
        });
    }

    private void startAliPay() {
        // Same flow as startWxPay with the Alipay channel. The returned link goes to
        // AliPayHelper.pay, and the outcome is handled in onReceiveAliPayEvent when an AliPayEvent
        // is posted.
        PetApi.getAliPayParams(ALI_PAY_TYPE, brands.get(selectedIndex).getConfig_id(), new BaseObserver<BaseEntity<AliPayBean>>() {
            @Override
            public void onNext(BaseEntity<AliPayBean> res) {
                if (res.isSuccess()) {

                    AliPayBean bean = res.getData();
                    LogUtils.d("ali pay bean:" + bean.toString());
                    AliPayHelper.pay(bean.getLink(), VipActivity.this);
                } else {
                    LogUtils.d(res.toString());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                LogUtils.e("error :" + t.getMessage());
            }

        });
    }

    private BaseActivity getHostActivity() {
        return currentActivity;
    }

    private WXCallback getWxPayCallback() {
        return wxPayCallback;
    }

    /**
     * 私有接口
     */
    private void dispatchPay(boolean isWxpay, boolean isALiPay) {
        startPay(isWxpay, isALiPay);
    }

    /**
     * 私有接口
     */
    private void applyUserInfo(Res_UserInfo res) {
        saveUserInfo(res);
    }

    /**
     * 私有接口 更新用户信息
     */
    private void saveUserInfo(Res_UserInfo userInfo) {
        LogUtils.d("userInfo:" + userInfo);
        String local = (String) SpUtils.get(currentActivity, "login_info", new LoginBean().toString());
        LoginBean oldUser = new Gson().fromJson(local, LoginBean.class);
        oldUser.updateUserInfo(userInfo);
        SpUtils.put(currentActivity, "login_info", oldUser.toString());
        EventBus.getDefault().post(new VipEvent());
    }

    private void applyVipConfigs(List<Res_vipConfig> configs) {
        loadVipConfigs(configs);
    }

    /**
     * 私有接口
     */
    private void loadVipConfigs(List<Res_vipConfig> vipConfigs) {
        // The list is rebuilt from scratch, with one Brand per config in server order. Repeated
        // loads therefore replace the plans rather than add duplicates.
        brands.clear();
        for (Res_vipConfig config : vipConfigs) {
            brands.add(new Brand(config.getConfig_id(),
                    config.getTitle(),
                    config.getPrice(),
                    config.getOrigin_price(),
                    config.getSub_title()));
        }
        brandAdapter.setData(brands);
        // Marks the first plan as chosen, which matches selectedIndex's starting value of 0.
        brandAdapter.setItemChecked(0, true);
        brandAdapter.notifyDataSetChanged();
    }

    private void showTipDialog(String title, String detail) {
        TipMessageDialog
                .newInstance(title, detail)
                .setWidth(314)
                .setOutCancel(true)
                .setPositiveButton("我知道了", new ConfirmListener() {
                    @Override
                    public void onClick(View v) {
                        // Acknowledging either the success or the failure dialog closes the VIP
                        // screen.
                        finish();
                    }
                }).show(getSupportFragmentManager());
    }

    @Override
    public void onItemClick(int position, View itemView) {
        // Tapping a plan both selects it and opens the pay dialog right away.
        selectedIndex = position;
        showPayDialog();
    }

}
