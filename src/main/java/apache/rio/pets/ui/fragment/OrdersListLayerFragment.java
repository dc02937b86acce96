/*
 * Shows one tab of an order list, loading the orders for the tab index from PetApi and handling
 * row buttons whose action depends on each order's status (1, 2 or 3). Payment starts from the pay
 * dialog and creates a WeChat or Alipay order. Results come back through the AliPayEvent and
 * WxPayMsg subscribers or through wxPayListener. On success, or after a cancellation, a delayed
 * handler message posts an OrderEvent that carries a status code and this tab's index. Every tab
 * instance receives that event: the sending tab reloads at once on status 2, and other tabs set
 * needsRefresh and reload when next made visible. onCreateViewLazy reads the arguments, builds the
 * list and adapter and registers with EventBus, so the other methods depend on it having run;
 * onDestroyViewLazy unregisters.
 */
package apache.rio.pets.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.kluas_third.alipay.event.AliPayEvent;
import apache.rio.kluas_third.wx.bean.WxPayBean;
import apache.rio.kluas_third.wx.event.WxPayMsg;
import apache.rio.pets.R;
import apache.rio.pets.adapter.OrderListAdapter;
import apache.rio.pets.bean.AliPayBean;
import apache.rio.pets.bean.BaseEntity;
import apache.rio.pets.model.entity.ExpressDetails;
import apache.rio.pets.model.entity.OrderModel;
import apache.rio.pets.ui.OrderDetailsActivity;

import app.common.third.alipay.AliPayHelper;
import app.common.third.alipay.PayResult;
import share.qq.QQHelper;
import share.wx.WXCallback;
import share.wx.api.WXApiHelper;
import share.wx.api.WXLoginHelper;

import app.net.api.PetApi;
import app.api.network.BaseObserver;
import lib.common.app.event.order.OrderEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.fragment.LazyFragment;
import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.ConfirmDialog;
import com.common.nicedialog.NiceDialog;
import com.common.nicedialog.TipMessageDialog;
import com.common.nicedialog.ViewConvertListener;

import app.util.LogUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;

import com.common.nicedialog.ConfirmListener;
import com.common.nicedialog.ViewHolder;
import app.dialog.DialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Set as the adapter's child-click listener in onCreateViewLazy, so taps on buttons inside rows
 * arrive at onItemChildClick.
 */
public class OrdersListLayerFragment extends LazyFragment implements BaseQuickAdapter.OnItemChildClickListener {

    public static final String PAY_TYPE_ALIPAY = "alipay";
    public static final String PAY_TYPE_WXPAY = "wexin";
    /**
     * Argument keys read in onCreateViewLazy; a missing position reads as 0, the default of
     * Bundle.getInt.
     */
    public static final String EXTRA_TAB_NAME = "intent_String_tabName";
    public static final String EXTRA_POSITION = "intent_int_position";

    /**
     * The one loading dialog being tracked, or null. showLoading dismisses any earlier one before
     * creating a new one, and dismissLoading clears the field.
     */
    public BaseNiceDialog loadingDialog;
    /**
     * Backing list given to OrderListAdapter at creation; loadOrders clears and refills this same
     * list before passing it to setNewData.
     */
    public ArrayList<OrderModel> orders;
    /**
     * Set when an OrderEvent for another tab arrives; setUserVisibleHint consumes it by reloading
     * and resetting it to false.
     */
    public boolean needsRefresh = false;
    public OrderListAdapter adapter;
    /**
     * The tab index from the arguments. It is sent as the list query to PetApi.getOrders and
     * compared against OrderEvent.getPage() to decide whether an event is for this tab.
     */
    public int position;
    public TextView titleView;
    public RecyclerView recyclerView;
    public String tabName;
    public ProgressBar progressBar;
    /**
     * Inflated against the RecyclerView's parent for layout params but not attached; tapping it
     * triggers reloadData.
     */
    public View emptyView;

    /**
     * 显示客服
     */
    private void showServiceDialog() {
        // The positive button opens a QQ chat through QQHelper; the negative button has no
        // listener.
        TipMessageDialog.newInstance(getResources().getString(R.string.me_setting_kefu), getResources().getString(R.string.customer_time))
                .setWidth(314)
                .setOutCancel(true)
                .setPositiveButton("立即联系", new ConfirmListener() {
                    @Override
                    public void onClick(View view) {
                        QQHelper.openQQChat(getActivity());
                    }
                })
                .setNegativeButton("取消", null)
                .show(getFragmentManager());
    }

    /**
     * 取消加载框
     */
    private void dismissLoading() {
        // A call with no dialog does nothing, so every success and error path can call this
        // without checking first.
        if (loadingDialog == null)
            return;
        loadingDialog.dismiss();
        loadingDialog = null;
    }

    /**
     * The dialog shown here is dismissed in both the onNext and onError callbacks of loadOrders.
     */
    private void reloadData() {
        showLoading();
        loadOrders();
    }

    private void loadOrders() {
        // Shows no loading dialog itself, so onOrderEvent can call it directly; the dialog raised
        // after a payment success is closed by these callbacks instead.
        PetApi.getOrders(position, new BaseObserver<BaseEntity<List<OrderModel>>>() {
            @Override
            public void onNext(BaseEntity<List<OrderModel>> listBaseEntity) {
                dismissLoading();
                LogUtil.logDebug(listBaseEntity.toString());
                // Null or empty data shows the empty view and clears the adapter; non-empty data
                // replaces the whole list.
                if (listBaseEntity.getData() != null && listBaseEntity.getData().size() > 0) {
                    orders.clear();
                    orders.addAll(listBaseEntity.getData());
                    adapter.setNewData(orders);
                } else {
                    adapter.setEmptyView(emptyView);
                    adapter.setNewData(null);
                }
            }


            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dismissLoading();
                // On error the adapter data is not touched, so rows from an earlier load remain.
                adapter.setEmptyView(emptyView);
            }
        });
    }

    /**
     * 显示加载框
     */
    private void showLoading() {
        // Dismissing first keeps repeated calls from leaving an untracked dialog open.
        dismissLoading();
        loadingDialog = NiceDialog.init()
                .setLayoutId(R.layout.loading_layout)
                .setAnimStyle(R.style.MyDialog)
                .setWidth(100)
                .setHeight(100)
                .setDimAmount(0.0F)
                .show(getFragmentManager());
    }

    /**
     * RecycleView 子布局点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Button actions by status: for status 1, button one cancels and button two pays; for
        // status 2, button one opens customer service and button two opens details; for status 3,
        // button one shows shipping and button two opens details. Other statuses do nothing. Rows
        // are looked up in orders by the adapter position.
        switch (view.getId()) {
            case R.id.order_btn_one:
                final OrderModel one = orders.get(position);
                switch (one.getOrder_status()) {
                    case 1:
                        confirmCancelOrder(one.getOrder_id(), position);
                        break;
                    case 2:
                        showServiceDialog();
                        break;
                    case 3:
                        loadExpress(one.getOrder_id());
                        break;
                }
                break;

            case R.id.order_btn_two:
                OrderModel two = orders.get(position);
                switch (two.getOrder_status()) {
                    case 1:
                        // The amount is passed to the pay dialog as the decimal string of
                        // total_money.
                        choosePayment(two.getOrder_id(), String.valueOf(two.getTotal_money()));
                        break;
                    case 2:
                        openOrderDetails(two.getOrder_id());
                        break;
                    case 3:
                        openOrderDetails(two.getOrder_id());
                        break;
                }
                break;

            case R.id.order_btn_copy:
                // Copies the order's trade_no, not its order_id.
                copyToClipboard(getContext(), orders.get(position).getTrade_no());
                ToastUtils.showShort("已复制订单号到粘贴板");
                break;
        }
    }

    /**
     * 订单状态发生变化时
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent event) {
        // Trace: tab 0 pays, and after one second it posts OrderEvent(2, 0); tab 0 reloads
        // immediately, and tabs 1 and 2 set needsRefresh. Status 1 from a cancellation only flags
        // other tabs, because the sending tab has already removed the row itself.
        LogUtil.logDebug("1111 onOrderEvent position =" + position);
        LogUtil.logDebug("1111 onOrderEvent event.status = " + event.getStatus() + ",event.page =" + event.getPage());
        if (event.getStatus() == 2) {//支付成功
            if (position != event.getPage()) {
                needsRefresh = true;
            } else {
                loadOrders();
            }
        } else if (position != event.getPage()) {
            if (event.getStatus() == 1) {//申请取消订单
                needsRefresh = true;
            }
        }
    }

    /**
     * 支付宝支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAliPayEvent(AliPayEvent event) {
        // Delivered to each registered instance of this fragment. PayResult parses the raw result
        // map before resultStatus is read.
        Map<String, String> result = event.getResult();
        PayResult payResult = new PayResult(result);
        payResult.parse();
        String resultStatus = payResult.getResultStatus();
        // resultStatus 为“9000”表示支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            LogUtil.logDebug(" payResult :" + payResult);
            ToastUtils.showShort("支付成功");
            // The loading dialog stays up until the delayed OrderEvent makes this tab's loadOrders
            // finish and dismiss it.
            showLoading();
            //延时1秒通知订单状态变化
            handler.sendEmptyMessageDelayed(2, 1000);
        } else {
            LogUtil.logDebug(" payResult :" + payResult);
            ToastUtils.showShort(getResources().getString(R.string.pay_failed));
        }
    }

    /**
     * msg.what becomes the OrderEvent status: 1 is sent after a cancellation and 2 after a payment
     * success. The event carries this fragment's position as the page.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.logDebug("1111 handleMessage msg.what = " + msg.what + ",position =" + position);
            EventBus.getDefault().post(new OrderEvent(msg.what, position));
        }
    };

    /**
     * 微信支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWxEvent(WxPayMsg event) {
        // Routes the WeChat response into wxPayListener, so the success and failure handling is
        // shared with the callback passed in payWechat.
        WXLoginHelper.handleResponse(event.getResp(), wxPayListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // needsRefresh can only become true after onCreateViewLazy has registered for events, so
        // the adapter and views already exist when this reloads.
        super.setUserVisibleHint(isVisibleToUser);
        if (needsRefresh && isVisibleToUser) {
            reloadData();
            needsRefresh = false;
        }
    }

    /**
     * 加载物流详情
     *
     * @param order_id
     */
    private void loadExpress(final int order_id) {
        // An id of 0 is treated as having no shipping record and stops before any request is made.
        if (order_id == 0) {
            ToastUtils.showShort("订单物流不正确，请联系客服");
            return;
        }
        PetApi.getExpressDetails(order_id, new BaseObserver<BaseEntity<ExpressDetails>>() {
            @Override
            public void onNext(BaseEntity<ExpressDetails> expressDetailsBaseEntity) {
                // Null data still opens the dialog, which then shows a "being shipped"
                // placeholder.
                if (expressDetailsBaseEntity.getData() != null) {
                    showExpressDialog(expressDetailsBaseEntity.getData());
                } else showExpressDialog(null);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // A network error offers a retry through showRetryDialog, which calls this method
                // again with the same id.
                showRetryDialog(order_id);
            }
        });
    }

    /**
     * 支付宝下单
     *
     * @param orderNumber 订单号
     */
    private void payAlipay(int orderNumber) {
        // Only a successful response opens Alipay with the returned link; unsuccessful responses
        // and errors are logged without telling the user.
        PetApi.createAliPay(orderNumber, new BaseObserver<BaseEntity<AliPayBean>>() {
            @Override
            public void onNext(BaseEntity<AliPayBean> aliPayBeanBaseEntity) {
                if (aliPayBeanBaseEntity.isSuccess()) {
                    AliPayBean aliPayBean = aliPayBeanBaseEntity.getData();
                    LogUtil.logDebug("ali pay bean:" + aliPayBean.toString());
                    AliPayHelper.pay(aliPayBean.getLink(), getActivity());
                } else {
                    LogUtil.logDebug(aliPayBeanBaseEntity.toString());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtil.logError("error :" + throwable.getMessage());
            }
        });
    }

    /**
     * 获取物流失败时，提示用户
     *
     * @param order_id
     */
    private void showRetryDialog(final int order_id) {
        // Touching outside does not close it; the positive button repeats loadExpress for the same
        // order.
        ConfirmDialog.newInstance("网络错误", "网络数据出错，是否需要重新尝试")
                .setMargin(60)
                .setOutCancel(false)
                .setNegativeButton("不用了", null)
                .setPositiveButton("重新试试", new ConfirmListener() {
                    @Override
                    public void onClick(View view) {
                        loadExpress(order_id);
                    }
                })
                .show(getFragmentManager());
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Pairs with the register call in onCreateViewLazy, so destroyed views stop receiving
        // order and payment events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 微信支付下单
     *
     * @param orderNumber
     */
    private void payWechat(int orderNumber) {
        // wxPayListener handles the outcome of the pay call; an unsuccessful response is ignored
        // without a log entry or a message.
        PetApi.createWxPay(orderNumber, new BaseObserver<BaseEntity<WxPayBean>>() {
            @Override
            public void onNext(BaseEntity<WxPayBean> stringBaseEntity) {
                if (stringBaseEntity.isSuccess()) {
                    WxPayBean wxPayBean = stringBaseEntity.getData();
                    LogUtil.logDebug("WxPay bean:" + wxPayBean.toString());
                    WXApiHelper.pay(getContext(), wxPayBean, wxPayListener);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtil.logDebug("WxPay error :" + throwable.getMessage());
            }
        });
    }

    @Override
    public void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        // getArguments() must be set when the fragment is created, because it is dereferenced here
        // without a null check.
        tabName = getArguments().getString(EXTRA_TAB_NAME);
        position = getArguments().getInt(EXTRA_POSITION);
        setContentView(R.layout.fragment_tabmain_item);
        recyclerView = (RecyclerView) findViewById(R.id.order_RecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
        orders = new ArrayList<>();
        adapter = new OrderListAdapter(orders);
        adapter.setOnItemChildClickListener(this);
        // setupLayoutManager is inherited from LazyFragment and attaches the adapter to
        // recyclerView.
        setupLayoutManager(getContext(), recyclerView, adapter, 1);
        //注册事件接收事件,传递状态
        EventBus.getDefault().register(this);
        // The first load shows the loading dialog, so the tab opens with a spinner until PetApi
        // responds.
        reloadData();
    }

    /**
     * 打开订单详情
     *
     * @param order 订单
     */
    private void openOrderDetails(int order) {
        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
        // OrderDetailsActivity receives the id under the "order_id" extra.
        intent.putExtra("order_id", order);
        startActivity(intent);
    }

    /**
     * 选择支付方式
     *
     * @param order  订单
     * @param amount 金额
     */
    private void choosePayment(int order, String amount) {
        showPaymentDialog(order, amount);
    }

    /**
     * 显示物流详情
     *
     * @param details
     */
    private void showExpressDialog(final ExpressDetails details) {

        NiceDialog.init()
                .setLayoutId(R.layout.express_info_view)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        // A null value means the shipping details are not available yet: the copy
                        // button is hidden and fixed placeholder text is shown.
                        if (details == null) {
                            holder.setImageResource(R.id.express_title_image, R.mipmap.image_remake3);
                            holder.getView(R.id.express_btn_copy).setVisibility(View.GONE);
                            holder.setText(R.id.express_title, "物流信息");
                            holder.setText(R.id.express_message, "请稍后，您的宝贝正在发货，物流信息稍后更新，请随时关注！");
                        } else {
                            ((ImageView) holder.getView(R.id.express_title_image)).setImageResource(R.mipmap.image_remake4);
                            holder.setText(R.id.express_title, details.getCompany());
                            holder.setText(R.id.express_message, details.getCode());
                            // The copy button copies the tracking code shown as the message.
                            holder.setOnClickListener(R.id.express_btn_copy, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ToastUtils.showShort("已复制快递号到粘贴板");
                                    copyToClipboard(getContext(), details.getCode());
                                }
                            });
                        }

                        // Touching outside is disabled, so this confirm button is the way to close
                        // the dialog.
                        holder.setOnClickListener(R.id.express_yes, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(false)
                .setWidth(SizeUtils.px2dp(getResources().getDimension(R.dimen.x660)))
                .show(getFragmentManager());
    }

    /**
     * 确认是否取消订单
     *
     * @param order
     * @param position
     */
    private void confirmCancelOrder(final int order, final int position) {
        // Touching outside is disabled; only the positive button calls cancelOrder.
        TipMessageDialog.newInstance("取消订单", "你是确定取消订单吗？")
                .setWidth(314)
                .setOutCancel(false)
                .setNegativeButton("我再想想", null)
                .setPositiveButton("取消订单", new ConfirmListener() {
                    @Override
                    public void onClick(View view) {
                        cancelOrder(order, position);
                    }
                })
                .show(getFragmentManager());
    }

    /**
     * 取消订单
     *
     * @param orderId
     * @param position
     */
    private void cancelOrder(final int orderId, final int position) {
        // An id of 0 is rejected before any request, with the same toast text that loadExpress
        // uses.
        if (orderId == 0) {
            ToastUtils.showShort("订单物流不正确，请联系客服");
            return;
        }
        showLoading();
        PetApi.cancelOrder(orderId, new BaseObserver<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
                dismissLoading();
                // Removes the row of this order, wherever a reload since the click has put it.
                for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                    // Walking backward means a removal never shifts the indices still to be
                    // checked; for example, matches at 3 and 1 are removed in that order.
                    if (adapter.getData().get(i).getOrder_id() == orderId)
                        adapter.remove(i);
                }
                // The empty view is set once the last row has gone.
                if (orders.isEmpty())
                    adapter.setEmptyView(emptyView);
                //订单取消成功后，刷新订单
                handler.sendEmptyMessageDelayed(1, 1000);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dismissLoading();
                ToastUtils.showShort("取消订单失败");
            }
        });
    }

    /**
     * 显示支付弹框
     *
     * @param order
     * @param amount
     */
    private void showPaymentDialog(final int order, final String amount) {

        // onPay starts the payment before it dismisses the dialog; show() is called on the dialog
        // that showPayDialog returns.
        DialogHelper.getInstance().showPayDialog(getActivity(), amount, new DialogHelper.PayListener() {
            @Override
            public void onPay(AlertDialog dialog, boolean isWxPay, boolean isAliPay) {
                //支付
                payByType(order, isWxPay, isAliPay);
                dialog.dismiss();
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 按支付方式下单，区分微信与支付宝
     *
     * @param order
     * @param isWxPay
     * @param isAliPay
     */
    private void payByType(int order, boolean isWxPay, boolean isAliPay) {
        LogUtil.logDebug("pay,isWxpay:" + isWxPay + "pay,isALiPay:" + isAliPay);
        // If both flags are true, WeChat takes precedence; if neither is true, no order is
        // created.
        if (isWxPay) {
            payWechat(order);
        } else if (isAliPay) {
            payAlipay(order);
        }
    }

    /**
     * 以弹窗形式显示提示信息
     *
     * @param title
     * @param message
     */
    private void showTip(String title, String message) {
        // A single acknowledgment button with no listener; touching outside does not close the
        // dialog.
        TipMessageDialog.newInstance(title, message)
                .setOutCancel(false)
                .setPositiveButton("我知道了", null)
                .show(getFragmentManager());
    }

    /**
     * 复制关键信息
     *
     * @param context
     * @param text
     */
    public void copyToClipboard(Context context, String text) {
        // Stores the text as a plain-text clip with a null label, replacing the current primary
        // clip.
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText(null, text);
        manager.setPrimaryClip(myClip);
    }

    /**
     * 读取剪贴板上的内容
     *
     * @param context
     * @return
     */
    public String readClipboard(Context context) {
        // Returns the text of the first clip item, or null when there is no clip or the clip has
        // no items.
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = manager.getPrimaryClip();
        if (cd != null && cd.getItemCount() > 0) {
            ClipData.Item item = cd.getItemAt(0);
            return item.getText().toString();
        }
        return null;
    }

    /**
     * Shared by payWechat and onReceiveWxEvent. On failure the exception message is shown as a
     * toast.
     */
    public WXCallback wxPayListener = new WXCallback() {
        @Override
        public void onError(Exception e) {
            LogUtil.logDebug("wxpay,onFailed :" + e.getMessage());
            ToastUtils.showShort(e.getMessage());
        }

        @Override
        public void onMessage(String res) {
            super.onMessage(res);
            LogUtil.logDebug("wxpay,onSuccess :" + res);
            ToastUtils.showShort("支付成功");
            // Same path as an Alipay success: show loading, then after 1000 ms post status 2 so
            // the order lists refresh.
            showLoading();
            //延时1秒通知订单状态变化
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    };
}
