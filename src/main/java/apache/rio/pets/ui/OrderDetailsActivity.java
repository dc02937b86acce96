/*
 * Shows the details of one order. The order id comes from the launching intent's "order_id" extra,
 * initData fetches that order through PetApi.getOrderDetails, and fillDetails copies the returned
 * fields into the views looked up in initView. fillDetails and both click listeners read those
 * view fields, so initView must have bound them first. A missing id closes the screen at once. A
 * null payload or a request error opens a retry dialog that either reloads the same id or finishes
 * the activity.
 */
package apache.rio.pets.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apache.rio.pets.R;
import apache.rio.pets.base.NoPermissionActivity;
import apache.rio.pets.bean.BaseEntity;
import apache.rio.pets.model.entity.OrderDetails;
import apache.rio.pets.model.entity.OrderStatus;

import app.net.api.PetApi;
import app.api.network.BaseObserver;
import app.common.shop.util.PriceFormat;
import share.qq.QQHelper;

import com.common.nicedialog.ConfirmDialog;
import com.common.nicedialog.TipMessageDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.nicedialog.ConfirmListener;

public class OrderDetailsActivity extends NoPermissionActivity {
    public ImageView ivBack;
    public TextView tradeNo;
    public TextView orderTime;
    public TextView status;

    public LinearLayout orderArea;
    public TextView contactName;
    public TextView contactPhone;
    public TextView contactArea;

    public ImageView orderPic;
    public TextView orderName;
    public TextView orderAttr;
    public TextView orderNumBuy;
    public TextView orderPrice;
    public TextView totalCost;
    public TextView postCost;
    public TextView kefuButton;

    /**
     * Set from the intent in initData and kept so the retry dialog can reload the same order; 0 is
     * the getIntExtra default and means no id was passed.
     */
    public int orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    public void initData() {
        orderId = getIntent().getIntExtra("order_id", 0);
        loadOrder(orderId);
    }

    @Override
    public void initListeners() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        kefuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKefuDialog();
            }
        });
    }

    private void showKefuDialog() {

        // The dialog can be dismissed by an outside touch; its positive button opens a QQ chat
        // through QQHelper, and its negative button is given a null listener.
        TipMessageDialog.newInstance(getResources().getString(R.string.me_setting_kefu),
                getResources().getString(R.string.customer_time)).setWidth(314).setOutCancel(true).setPositiveButton("立即联系", new ConfirmListener() {
            @Override
            public void onClick(View v) {
                QQHelper.openQQChat(OrderDetailsActivity.this);
            }
        }).setNegativeButton("取消", null).show(getSupportFragmentManager());
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.as_iv_bask);
        tradeNo = findViewById(R.id.tv_trade_no);
        orderTime = findViewById(R.id.tv_order_time);
        status = findViewById(R.id.tv_status);

        orderArea = findViewById(R.id.ll_order_area);
        contactName = findViewById(R.id.tv_name);
        contactPhone = findViewById(R.id.tv_phone);
        contactArea = findViewById(R.id.tv_area);

        orderPic = findViewById(R.id.iv_order_pic);
        orderName = findViewById(R.id.tv_order_name);
        orderAttr = findViewById(R.id.tv_order_attr);
        orderNumBuy = findViewById(R.id.tv_order_num_buy);

        totalCost = findViewById(R.id.tv_totala_cost);
        postCost = findViewById(R.id.tv_post_cost);
        orderPrice = findViewById(R.id.tv_order_price);

        kefuButton = findViewById(R.id.details_kefu);
    }


    private void loadOrder(int orderId) {

        // Zero is the default read in initData, so a launch without a real id shows a toast and
        // finishes instead of requesting order 0. The return is needed because finish() does not
        // stop this method, and without it the request would still be sent.
        if (orderId == 0) {
            ToastUtils.showShort("订单详情错误，请重新启动应用");
            finish();
            return;
        }

        // fillDetails runs only when the response carries data. Both an empty payload and a failed
        // request lead to the same retry dialog.
        PetApi.getOrderDetails(orderId, new BaseObserver<BaseEntity<OrderDetails>>() {
            @Override
            public void onNext(BaseEntity<OrderDetails> data) {
                if (data.getData() != null) {
                    fillDetails(data.getData());
                } else {
                    showRetryDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showRetryDialog();
            }
        });
    }

    private void fillDetails(OrderDetails details) {

        tradeNo.setText(details.getTrade_no());
        orderTime.setText(details.getOrder_time());
        // The numeric order status is turned into a display name by OrderStatus.
        status.setText(OrderStatus.toStatusNameByStatus(details.getOrder_status()));

        contactName.setText(details.getContact_user());
        contactPhone.setText(details.getMobile());
        contactArea.setText(details.getFull_address());

        // Glide loads the cover image asynchronously into orderPic, tied to this activity's
        // lifecycle.
        Glide.with(this).load(details.getCover()).into(orderPic);

        orderName.setText(details.getGoods_name());
        String attr = details.getAttr();
        orderAttr.setText(attr);

        orderNumBuy.setText("数量：" + details.getAmount());

        // orderPrice and totalCost both show total_money. Postage is formatted on its own and is
        // not added to either figure.
        orderPrice.setText(PriceFormat.format(details.getTotal_money()));
        totalCost.setText(PriceFormat.format(details.getTotal_money()));

        postCost.setText(PriceFormat.format(details.getPostage()));

    }

    private void showRetryDialog() {
        // setOutCancel(false) stops an outside touch from dismissing the dialog, so the user has
        // to choose. Cancel finishes the activity, and confirm calls loadOrder with the stored
        // orderId, which can bring this dialog back if the request fails again.
        ConfirmDialog.newInstance("网络错误", "网络数据出错，是否需要重新尝试").setMargin(60).setOutCancel(false)
                .setCancelListener(new ConfirmListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setConfirmListener(new ConfirmListener() {
            @Override
            public void onClick(View v) {
                loadOrder(orderId);
            }
        }).show(getSupportFragmentManager());
    }
}
