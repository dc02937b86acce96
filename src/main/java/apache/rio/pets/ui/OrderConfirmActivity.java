/*
 * Confirms a purchase of one goods item: shows the item passed in the intent, lets the user change
 * the quantity and pick a delivery address, and keeps postage and the total price in step. The
 * address is loaded from a JSON string saved in preferences or returned by AddressEditActivity,
 * and refreshAddress is the one place that sets addressId. Quantity buttons and order submission
 * do nothing but show a toast until addressId is set. Confirming sends the order to
 * PetApi.createShopOrder, then starts Alipay or WeChat pay. Payment results come back as EventBus
 * events or through wxPayCallback, and a success opens a dialog that leads to MyOrdersActivity.
 */
package apache.rio.pets.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import apache.rio.kluas_base.bean.response.Res_shopOrder;
import apache.rio.kluas_third.alipay.event.AliPayEvent;
import apache.rio.kluas_third.wx.bean.WxPayBean;
import apache.rio.kluas_third.wx.event.WxPayMsg;
import apache.rio.pets.R;
import apache.rio.pets.base.NoPermissionActivity;
import apache.rio.pets.bean.AddressResultBean;
import apache.rio.pets.bean.BaseEntity;
import apache.rio.pets.bean.GoodsDetailBean;

import lib.app.base.util.SpUtils;
import app.net.api.PetApi;
import app.api.network.BaseObserver;
import app.common.shop.util.PriceFormat;
import app.common.third.alipay.AliPayHelper;
import app.common.third.alipay.PayResult;
import share.wx.WXCallback;
import share.wx.api.WXApiHelper;
import share.wx.api.WXLoginHelper;

import com.common.nicedialog.TipDialog;
import com.google.gson.Gson;

import com.blankj.utilcode.util.SizeUtils;
import app.util.LogUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.common.nicedialog.ConfirmListener;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderConfirmActivity extends NoPermissionActivity {

    private ImageView as_iv_bask;
    private LinearLayout ll_goods_area;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_area;
    private TextView tv_area_detail;
    private TextView tv_address_price;
    private ImageView iv_goods_pic;
    private TextView tv_goods_name;
    private TextView tv_goods_attr;
    private TextView tv_goods_num_buy;
    private ImageView iv_num_minus;
    private TextView tv_goods_num;
    private ImageView iv_num_add;
    private TextView tv_goods_price;
    private LinearLayout ll_pay_type_wechat;
    private ImageView iv_chose_wechat;
    private LinearLayout ll_pay_type_ali;
    private ImageView iv_chose_ali;
    private TextView tv_goods_price_all;
    private TextView tv_confirm_buy;

    /**
     * Read from the intent in initData; its selectNum is kept equal to count and is the quantity
     * used for prices, postage and the order request.
     */
    private GoodsDetailBean goodsDetail;
    private int goodsId;
    private AddressResultBean address;
    /**
     * Empty until refreshAddress copies the id from address; while empty, the quantity buttons and
     * order submission stop at a toast.
     */
    private String addressId;
    /**
     * Sent to the server and chooses the branch in onNext: "ali" starts Alipay, any other value
     * starts WeChat pay.
     */
    private String payType = "wx";//wx ali

    private Gson gson = new Gson();

    /**
     * Starts from the selectNum carried by goodsDetail; the minus button never takes it below 1.
     */
    private int count = 1;
    private Dialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    public void initView() {
        as_iv_bask = findViewById(R.id.as_iv_bask);
        ll_goods_area = findViewById(R.id.ll_goods_area);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_area = findViewById(R.id.tv_area);
        tv_area_detail = findViewById(R.id.tv_area_detail);
        tv_address_price = findViewById(R.id.tv_address_price);
        iv_goods_pic = findViewById(R.id.iv_goods_pic);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_goods_attr = findViewById(R.id.tv_goods_attr);
        tv_goods_num_buy = findViewById(R.id.tv_goods_num_buy);
        iv_num_minus = findViewById(R.id.iv_num_minus);
        tv_goods_num = findViewById(R.id.tv_goods_num);
        iv_num_add = findViewById(R.id.iv_num_add);
        tv_goods_price = findViewById(R.id.tv_goods_price);
        ll_pay_type_wechat = findViewById(R.id.ll_pay_type_wechat);
        iv_chose_wechat = findViewById(R.id.iv_chose_wechat);
        ll_pay_type_ali = findViewById(R.id.ll_pay_type_ali);
        iv_chose_ali = findViewById(R.id.iv_chose_ali);
        tv_goods_price_all = findViewById(R.id.tv_goods_price_all);
        tv_confirm_buy = findViewById(R.id.tv_confirm_buy);

        // Registers the @Subscribe methods below for payment events; onDestroy must unregister it
        // or the bus keeps a reference to this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // Assumes the extra is present; every later step dereferences goodsDetail. goodsId falls
        // back to 0 when its extra is missing.
        goodsDetail = (GoodsDetailBean) getIntent().getSerializableExtra("GoodsDetailBean");
        goodsId = getIntent().getIntExtra("goods_id", 0);
        count = goodsDetail.getSelectNum();

        Glide.with(this).load(goodsDetail.getCover()).into(iv_goods_pic);

        tv_goods_name.setText(goodsDetail.getGoods_name());

        // Builds a label such as "Color:Red   Size:L   " from every checked value of every
        // attribute, with trailing spaces kept; it stays empty when there are no attributes.
        List<GoodsDetailBean.AttrBean> attr = goodsDetail.getAttr();
        String attr_name = "";
        if (attr != null && attr.size() > 0) {
            for (GoodsDetailBean.AttrBean attrBean : attr) {
                for (GoodsDetailBean.AttrBean.AttrValueBean attrValueBean : attrBean.getAttr_value()) {
                    if (attrValueBean.isChecked()) {
                        attr_name += attrBean.getAttr_name() + ":" + attrValueBean.getVal_name() + "   ";
                    }
                }
            }
        }
        tv_goods_attr.setText(attr_name);

        // The price is stored as a string and parsed on every use, so a non-numeric value throws
        // here and in each total.
        tv_goods_price.setText(PriceFormat.format(Double.parseDouble(goodsDetail.getPrice())));
        tv_goods_num.setText(count + "");

        iv_num_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (address == null || TextUtils.isEmpty(addressId)) {
                    ToastUtils.showShort("请完善邮寄地址");
                    return;
                }
                // Floors at 1: with count 3 a tap gives 2, and with count 1 it stays 1.
                count = count == 1 ? 1 : count - 1;
                tv_goods_num.setText(count + "");
                goodsDetail.setSelectNum(count);
                // Postage is recomputed because the billed weight grows with the quantity.
                double postagePrice = calcPostage(goodsDetail);
                address.setPostage_price(postagePrice);
                tv_address_price.setText(PriceFormat.format(postagePrice));
                // Total is postage plus quantity times unit price: postage 12.0 with 2 × 30.5
                // gives 73.0.
                tv_goods_price_all.setText(PriceFormat.format(postagePrice + goodsDetail.getSelectNum() * Double.parseDouble(goodsDetail.getPrice())));
            }
        });

        iv_num_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (address == null || TextUtils.isEmpty(addressId)) {
                    ToastUtils.showShort("请完善邮寄地址");
                    return;
                }
                count = count + 1;
                tv_goods_num.setText(count + "");
                goodsDetail.setSelectNum(count);
                double postagePrice = calcPostage(goodsDetail);
                address.setPostage_price(postagePrice);
                tv_address_price.setText(PriceFormat.format(postagePrice));
                tv_goods_price_all.setText(PriceFormat.format(postagePrice + goodsDetail.getSelectNum() * Double.parseDouble(goodsDetail.getPrice())));

            }
        });

        // Provisional total without postage; refreshAddress overwrites it once a saved address is
        // loaded.
        tv_goods_price_all.setText(PriceFormat.format(goodsDetail.getSelectNum() * Double.parseDouble(goodsDetail.getPrice())));

        // Reads the address JSON written by onActivityResult.
        String result = (String) SpUtils.get(this, "user_address", "");
        try {
            address = gson.fromJson(result, AddressResultBean.class);
            refreshAddress();
        } catch (Exception e) {
            e.printStackTrace();
            address = new AddressResultBean();
        }
    }

    @Override
    public void initListeners() {
        as_iv_bask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the address editor with the current address, creating an empty one first so the
        // extra is never null; the result arrives in onActivityResult under request code 100.
        ll_goods_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderConfirmActivity.this, AddressEditActivity.class);
                if (address == null) {
                    address = new AddressResultBean();
                }
                intent.putExtra("AddressResultBean", address);
                startActivityForResult(intent, 100);
            }
        });
        // The two payment rows act as a radio pair: the chosen row gets vip_icon_pre and the other
        // gets vip_icon_choice.
        ll_pay_type_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "wx";
                iv_chose_wechat.setImageResource(R.mipmap.vip_icon_pre);
                iv_chose_ali.setImageResource(R.mipmap.vip_icon_choice);
            }
        });
        ll_pay_type_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "ali";
                iv_chose_wechat.setImageResource(R.mipmap.vip_icon_choice);
                iv_chose_ali.setImageResource(R.mipmap.vip_icon_pre);
            }
        });
        tv_confirm_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (address == null || TextUtils.isEmpty(addressId)) {
                    ToastUtils.showShort("请完善邮寄地址");
                    return;
                }
                // Disabled to block a second submission while the request is pending; onNext and
                // onError both enable it again.
                tv_confirm_buy.setEnabled(false);
                // Encodes each checked value as "attrId:valId," with a trailing comma, for example
                // "3:12,5:40,"; it stays empty when the goods have no attributes.
                String skuJsonStr = "";
                List<GoodsDetailBean.AttrBean> attr = goodsDetail.getAttr();
                if (attr != null && attr.size() > 0) {
                    for (int i = 0; i < attr.size(); i++) {
                        GoodsDetailBean.AttrBean attrBean = attr.get(i);
                        for (GoodsDetailBean.AttrBean.AttrValueBean attrValueBean : attrBean.getAttr_value()) {
                            if (attrValueBean.isChecked()) {
                                skuJsonStr += attrBean.getAttr_id() + ":" + attrValueBean.getVal_id() + ",";
                            }
                        }
                    }
                }
                OrderConfirmActivity.this.showLoading("订单提交中...");

                PetApi.createShopOrder(skuJsonStr, goodsId, payType, addressId, goodsDetail.getSelectNum(), new BaseObserver<BaseEntity<Res_shopOrder>>() {
                    @Override
                    public void onNext(BaseEntity<Res_shopOrder> resShopOrderBaseEntity) {
                        OrderConfirmActivity.this.dismissLoading();
                        tv_confirm_buy.setEnabled(true);
                        // When the response is not a success, nothing more happens: the loading
                        // view is already gone and the button is enabled again.
                        if (resShopOrderBaseEntity.isSuccess()) {
                            if (payType.equals("ali")) {
                                // Alipay is started with the link string from the server, and its
                                // outcome comes back as an AliPayEvent.
                                AliPayHelper.pay(resShopOrderBaseEntity.getData().getLink(), OrderConfirmActivity.this);
                            } else {
                                // The server's prepay fields are copied into a WxPayBean; the
                                // package value comes from getPackagestr. The outcome reaches
                                // wxPayCallback either from WXApiHelper.pay or through
                                // onReceiveWxEvent.
                                Res_shopOrder data = resShopOrderBaseEntity.getData();
                                WxPayBean wxPayBean = new WxPayBean();
                                wxPayBean.setAppid(data.getAppid());
                                wxPayBean.setPartnerid(data.getPartnerid());
                                wxPayBean.setPrepayid(data.getPrepayid());
                                wxPayBean.setPackage(data.getPackagestr());
                                wxPayBean.setNoncestr(data.getNoncestr());
                                wxPayBean.setTimestamp(data.getTimestamp());
                                wxPayBean.setSign(data.getSign());
                                WXApiHelper.pay(currentActivity, wxPayBean, wxPayCallback);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        OrderConfirmActivity.this.dismissLoading();
                        // Network and server errors end in the same toast after the loading view
                        // is dismissed.
                        tv_confirm_buy.setEnabled(true);
                        ToastUtils.showShort("下单失败，请检查您的订单信息");
                    }
                });
            }
        });
    }

    /**
     * Computes postage as first + (weight - 1) × other, where weight is the unit weight times the
     * quantity rounded up: weight "0.4" with quantity 3 gives 1.2, so weight 2, and first 10 with
     * other 4 gives 14.0. It uses the rule whose province matches address; when several match, the
     * last one wins, and when none does, both terms stay 0 and postage is 0. address must not be
     * null.
     */
    private double calcPostage(GoodsDetailBean item) {
        double paramK = 0, paramB = 0;
        int weight = (int) Math.ceil(Double.parseDouble(item.getWeight()) * item.getSelectNum());
        List<GoodsDetailBean.PostageBean> postage = item.getPostage();
        if (postage != null) {
            for (GoodsDetailBean.PostageBean postageBean : item.getPostage()) {
                if (postageBean.getProvince_id() == address.getProvince_id()) {
                    double first = Double.parseDouble(postageBean.getFirst());
                    double other = Double.parseDouble(postageBean.getOther());
                    paramB = first;
                    paramK = other;
                }
            }
        }
        return (weight - 1) * paramK + paramB;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an edit that returned result code 200 is applied. The chosen address is saved as
        // JSON so the next initData restores it, then the views and prices are refreshed.
        if (requestCode == 100 && resultCode == 200) {
            address = (AddressResultBean) data.getSerializableExtra("AddressResultBean");
            SpUtils.put(this, "user_address", gson.toJson(address));
            refreshAddress();
        }
    }

    /**
     * Called from initData and onActivityResult. It fills the address views, sets addressId and
     * recomputes postage and total from the current quantity. It also stores the postage on the
     * address.
     */
    private void refreshAddress() {
        if (address != null) {
            tv_name.setText(address.getContact());
            tv_phone.setText(address.getMobile());
            tv_area.setText(address.getPcc_str());
            tv_area_detail.setText(address.getDetail());
            addressId = address.getAddress_id() + "";
            double postagePrice = calcPostage(goodsDetail);
            address.setPostage_price(postagePrice);
            tv_address_price.setText(PriceFormat.format(postagePrice));
            tv_goods_price_all.setText(PriceFormat.format(postagePrice + goodsDetail.getSelectNum() * Double.parseDouble(goodsDetail.getPrice())));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cannot be dismissed by touching outside. Its button closes this screen and opens the order
     * list, so the confirmed order is not shown again.
     */
    private void showPaySuccessDialog() {
        TipDialog.newInstance(R.mipmap.image_remake1,"支付成功！宝贝离您又进一步啦！")
                .setWidth(SizeUtils.px2dp(this.getResources().getDimension(R.dimen.x660)))
                .setOutCancel(false)
                .setPositiveButton("查看订单", new ConfirmListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                        startActivity(new Intent(OrderConfirmActivity.this,MyOrdersActivity.class));
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Runs on the main thread because it shows a dialog or a toast. The result map is parsed with
     * PayResult; any other status shows the memo text from the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAliPayEvent(AliPayEvent event) {
        Map<String, String> result = event.getResult();
        PayResult payResult = new PayResult(result);
        payResult.parse();
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
           LogUtil.logDebug(" payResult :"+payResult);
           showPaySuccessDialog();
        } else {
            // 判断resultStatus 为非"9000"则代表可能支付失败
           LogUtil.logDebug(" payResult :"+payResult);
            ToastUtils.showShort(payResult.getMemo());
        }
    }

    /**
     * The WeChat response is passed to WXLoginHelper.handleResponse with the same callback that
     * WXApiHelper.pay uses, so both paths share one success and failure handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWxEvent(WxPayMsg event) {
        WXLoginHelper.handleResponse(event.getResp(), wxPayCallback);
    }

    /**
     * Shared WeChat pay handler: onError shows the exception message, and onMessage is treated as
     * a payment success and shows the success dialog.
     */
    WXCallback wxPayCallback = new WXCallback() {


        @Override
        public void onError(Exception e) {
            LogUtil.logDebug("wxpay,onFailed :" + e.getMessage());
           ToastUtils.showShort(e.getMessage());
        }


        @Override
        public void onMessage(String msg) {
            super.onMessage(msg);
            OrderConfirmActivity.this.showPaySuccessDialog();
        }

    };
}
