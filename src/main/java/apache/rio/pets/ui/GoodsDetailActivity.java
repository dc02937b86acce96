/*
 * Shows one product's detail screen: it reads a GoodsBean from the launching Intent, fetches the
 * full GoodsDetailBean by that bean's id through PetApi, and fills in the name, price, sales
 * count, postage, an HTML page of detail images and an auto-playing banner. The fetched detail is
 * kept in goodsDetail, and the buy button needs it, plus a logged-in user, before it opens the
 * selection dialog. The customer-service entry opens a QQ chat. The share sheet sends QQ or Qzone
 * shares built from share info saved in SpUtils, or WeChat shares through WXApiHelper, and each
 * reports back through its callback field.
 */
package apache.rio.pets.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import apache.rio.kluas_base.bean.response.Res_Share;
import apache.rio.pets.R;
import apache.rio.pets.base.NoPermissionActivity;
import apache.rio.pets.bean.BannerImageInfo;
import apache.rio.pets.bean.BaseEntity;
import apache.rio.pets.bean.GoodsBean;
import apache.rio.pets.bean.GoodsDetailBean;
import apache.rio.pets.ui.fragment.GoodsSelectDialogFragment;

import lib.app.base.util.SpUtils;
import app.net.api.PetApi;
import app.api.network.BaseObserver;
import share.qq.QQCallback;
import share.qq.QQHelper;
import share.wx.WXCallback;
import share.wx.api.WXApiHelper;

import com.common.nicedialog.TipMessageDialog;
import com.google.gson.Gson;
import com.stx.xhb.androidx.XBanner;

import app.util.LogUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.nicedialog.ConfirmListener;
import app.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends NoPermissionActivity {
    public static final String TAG = GoodsDetailActivity.class.getSimpleName();
    public ImageView backButton;
    public TextView goodsNameText, priceText, salesVolumeText, postCostText,
            goodsCostText, confirmButton;
    public WebView detailWebView;
    public LinearLayout kefuLayout,// 客服
            shareLayout;// 分享

    public XBanner banner;
    /**
     * Comes from the Intent and may be null; when it is, no request is made and goodsDetail stays
     * null.
     */
    public GoodsBean goodsBean;
    /**
     * Set only from a successful response with non-null data, so it stays null while the request
     * is pending or after it fails.
     */
    public GoodsDetailBean goodsDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void initData() {
        // The extra key "GoodsBean" must match the one the launching screen uses; a missing extra
        // yields null and leaves the screen unfilled.
        goodsBean = (GoodsBean) getIntent().getSerializableExtra("GoodsBean");
        if (goodsBean != null) {
            loadGoodsDetail(goodsBean.getGoods_id());
        }
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.as_iv_bask);
        banner = findViewById(R.id.banner);
        goodsNameText = findViewById(R.id.tv_goods_name);
        priceText = findViewById(R.id.tv_goods_price);
        salesVolumeText = findViewById(R.id.tv_sales_volume);
        postCostText = findViewById(R.id.tv_post_cost);
        detailWebView = findViewById(R.id.iv_goods_pic);
        goodsCostText = findViewById(R.id.tv_goods_cost);
        confirmButton = findViewById(R.id.tv_confirm);
        kefuLayout = findViewById(R.id.ll_kefu);
        shareLayout = findViewById(R.id.ll_share);
    }

    /**
     * Writes into views found in initView, so those lookups must already have run when the network
     * response arrives.
     */
    private void bindGoodsDetail(GoodsDetailBean bean) {
        goodsNameText.setText(bean.getGoods_name());
        priceText.setText("¥" + bean.getPrice());
        // Postage text is set only when the list is null or empty; otherwise postCostText keeps
        // whatever the layout gave it.
        if (bean.getPostage() == null || bean.getPostage().size() == 0) {
            postCostText.setText("运费：包邮");
        }

        salesVolumeText.setText("销量：" + bean.getSales_num());
        goodsCostText.setText("价格：¥" + bean.getPrice());
        // Detail images are shown as generated HTML in the WebView rather than as image views.
        detailWebView.loadData(buildDetailHtml(bean.getDetail_img()), "text/html", "UTF-8");
        initBanner(bean);
    }

    @Override
    public void initListeners() {

        backButton.setOnClickListener(v -> finish());

        kefuLayout.setOnClickListener(v -> {
            showCustomerServiceDialog();
        });

        shareLayout.setOnClickListener(v -> {
            DialogHelper.getInstance().showBottomShareDialog(currentActivity, new DialogHelper.ShareListener() {
                @Override
                public void onCancel(AlertDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onQqShare(AlertDialog dialog) {
                    // The cflag here (2 for the QQ entry, 1 for the Qzone entry) is passed on
                    // unchanged in the share bundle.
                    showShareDialog(2);
                    dialog.dismiss();
                }

                @Override
                public void onQqZoneShare(AlertDialog dialog) {
                    showShareDialog(1);
                    dialog.dismiss();
                }

                @Override
                public void onWechatShare(AlertDialog dialog) {
                    // The two WeChat entries differ only in this second argument: 0 here, 1 for
                    // moments below.
                    WXApiHelper.share(currentActivity, 0, wxShareListener);
                    dialog.dismiss();
                }

                @Override
                public void onMomentsShare(AlertDialog dialog) {
                    WXApiHelper.share(currentActivity, 1, wxShareListener);
                    dialog.dismiss();
                }
            });
        });

        confirmButton.setOnClickListener(v -> {
            // Login is checked first, so a logged-out user gets the login prompt even when the
            // detail has loaded.
            if (!SpUtils.isLogin()) {
                ToastUtils.showShort("请登录后购买");
                return;
            }
            if (goodsDetail != null) {
                // goodsBean is non-null here, because goodsDetail is only set by loadGoodsDetail,
                // which initData calls only for a non-null goodsBean.
                GoodsSelectDialogFragment.showGoodsSelectDialog(this, goodsDetail, goodsBean.getGoods_id());
            } else {
                ToastUtils.showShort("暂无商品信息");
            }
        });
    }


    private void showCustomerServiceDialog() {

        String ok = "立即联系";
        String cancel = "取消";
        // The dialog is 314 wide and closes on an outside tap; the cancel button has no listener
        // of its own.
        TipMessageDialog.newInstance(getResources().getString(R.string.me_setting_kefu), getResources().getString(R.string.customer_time)).setWidth(314)
                .setOutCancel(true)
                .setPositiveButton(ok, new ConfirmListener() {
                    @Override
                    public void onClick(View v) {
                        QQHelper.openQQChat(getApplicationContext());
                    }
                })
                .setNegativeButton(cancel, null)
                .show(getSupportFragmentManager());

    }

    /**
     * Shared with showShareDialog; outcomes only produce a log line and a toast.
     */
    public QQCallback qqShareListener = new QQCallback() {
        @Override
        public void onError(Exception e) {
            LogUtil.logErrorWithTag(TAG, "qq error:" + e.getMessage());
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onMessage(String msg) {
            super.onMessage(msg);
            LogUtil.logErrorWithTag(TAG, "onSuccess :qq share result:" + msg);
            ToastUtils.showShort("分享成功");
        }
    };

    public WXCallback wxShareListener = new WXCallback() {
        @Override
        public void onError(Exception e) {
            ToastUtils.showShort("分享失败");
            LogUtil.logDebugWithTag(TAG, "wxshare,onFailed :" + e.getMessage());
        }

        @Override
        public void onMessage(String msg) {
            super.onMessage(msg);
            LogUtil.logDebugWithTag(TAG, "wxshare,onSuccess :" + msg);
            ToastUtils.showShort("分享成功");
        }
    };

    private void showShareDialog(int cflag) {
        Bundle bundle = new Bundle();
        // Reads the saved share info as JSON; when nothing is stored, it falls back to the string
        // form of an empty Res_Share.
        String shareInfo = (String) SpUtils.get(currentActivity, "share_info", new Res_Share().toString());
        Res_Share share = new Gson().fromJson(shareInfo, Res_Share.class);
        Log.d(TAG, "showShareDialog  info :" + share.toString());
        // With no share info, it returns without opening any share and without telling the user.
        if (share.isEmpty()) return;
        // 设置分享类型
        bundle.putInt("req_type", 1);
        // 标题、摘要、分享的链接
        bundle.putString("title", share.getTitle());
        bundle.putString("summary", share.getDescription());
        bundle.putString("targetUrl", share.getUrl());
        bundle.putString("imageUrl", share.getIcon());
        bundle.putString("appName", getString(R.string.app_name));
        // The remaining bundle values come from the saved share info, the app name and the
        // caller's cflag.
        bundle.putInt("cflag", cflag);
        QQHelper.share(this, qqShareListener, bundle);
    }

    /**
     * Shows a loading indicator that both onNext and onError dismiss. A response with null data
     * still clears the indicator but binds nothing.
     */
    private void loadGoodsDetail(int goodsId) {
        showLoading("获取商品详情...");
        PetApi.getGoodsDetail(goodsId, new BaseObserver<BaseEntity<GoodsDetailBean>>() {
            @Override
            public void onNext(BaseEntity<GoodsDetailBean> entity) {
                dismissLoading();
                if (entity.getData() != null) {
                    goodsDetail = entity.getData();
                    bindGoodsDetail(entity.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base observer's error handling runs before the indicator is closed.
                super.onError(e);
                dismissLoading();
            }
        });
    }


    /**
     * Each URL becomes a full-width img tag, inserted as-is inside single quotes. For example,
     * ["a.jpg"] gives "<html><body><img src='a.jpg' width='100%'/></body></html>", and a null list
     * gives just the empty html and body tags.
     */
    private String buildDetailHtml(List<String> images) {
        StringBuffer content = new StringBuffer();
        content.append("<html><body>");
        if (images != null) {
            for (String image : images) {
                content.append("<img src='" + image + "' width='100%'/>");

            }
        }
        content.append("</body></html>");
        return content.toString();
    }

    /**
     * The loader casts every banner model to BannerImageInfo and hands its URL to Glide. A null or
     * empty banner list yields empty banner data, and auto-play is still started.
     */
    private void initBanner(GoodsDetailBean bean) {


        //设置图片加载器
        banner.loadImage((banner, model, view, position) -> {
            String url = ((BannerImageInfo) model).getXBannerUrl();
            Glide.with(view.getContext()).load(url)
                    .into((ImageView) view);
        });

        //设置图片集合
        List<BannerImageInfo> imagesInfo = new ArrayList<>();

        if (bean.getBanner() != null && bean.getBanner().size() > 0) {
            for (String url : bean.getBanner()) {
                imagesInfo.add(new BannerImageInfo(url));
            }
        }
        banner.setBannerData(imagesInfo);
        banner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause or resume before initView has assigned the banner.
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }
}
