/*
 * Covers the order screens: status names and tab order, the tabbed order list with its row
 * buttons, paying, cancelling, the logistics dialog, and the order details page with retry on
 * failure. Replies registered by call name answer the server. The calls list records the order of
 * requests, so a test can check which call an event or button triggered. Two helpers lay out a
 * list row and find the dialog fragment currently showing, because Robolectric performs no layout
 * itself.
 */
package apache.rio.pets.ui;

import static apache.rio.pets.TestSupport.calls;
import static apache.rio.pets.TestSupport.idle;
import static apache.rio.pets.TestSupport.lastToast;
import static apache.rio.pets.TestSupport.replies;
import static apache.rio.pets.TestSupport.reply;
import static apache.rio.pets.TestSupport.replyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.kluas_third.wx.bean.WxPayBean;
import apache.rio.pets.R;
import apache.rio.pets.TestSupport;
import apache.rio.pets.model.entity.ExpressDetails;
import apache.rio.pets.model.entity.OrderDetails;
import apache.rio.pets.model.entity.OrderModel;
import apache.rio.pets.model.entity.OrderStatus;
import apache.rio.pets.ui.fragment.OrdersListLayerFragment;

import com.common.nicedialog.ConfirmDialog;
import com.common.nicedialog.NiceDialog;
import com.common.nicedialog.TipMessageDialog;

import lib.common.app.event.order.OrderEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopOrderListTest {

    /**
     * Order 1 is unpaid (status 1) with total 12; order 2 is shipped (status 3). The row buttons
     * differ by status.
     */
    static final String ORDERS = "[{order_id:1,trade_no:'T1',order_status:1,goods_name:'Ball',amount:2,total_money:'12',postage:'3'},"
            + "{order_id:2,trade_no:'T2',order_status:3,goods_name:'Mouse',amount:1,total_money:'6',postage:'0'}]";

    @Before
    public void setUp() {
        TestSupport.answer();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void statusNamesAndTabsFollowTheStatusEachTabLists() {
        // Statuses 1, 2 and 3 name awaiting payment, awaiting shipment and shipped.
        assertEquals("待付款", OrderStatus.toStatusNameByStatus(1));
        assertEquals("待发货", OrderStatus.toStatusNameByStatus(2));
        assertEquals("已发货", OrderStatus.toStatusNameByStatus(3));
        // MyOrdersActivity hands tabs 1, 2, 3 the statuses 3, 1, 2.
        assertEquals(OrderStatus.toStatusNameByStatus(3), OrderStatus.tabNames.get(1));
        assertEquals(OrderStatus.toStatusNameByStatus(1), OrderStatus.tabNames.get(2));
        assertEquals(OrderStatus.toStatusNameByStatus(2), OrderStatus.tabNames.get(3));
    }

    /**
     * Measures and lays out the list first so the view holder at position exists, then returns the
     * child view with the given id from that row.
     */
    private static View row(OrdersListLayerFragment tab, int position, int id) {
        RecyclerView list = tab.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Returns the first fragment of the given type whose dialog has been created, or null if none.
     * isInstance is tested before the cast, so the cast to DialogFragment only runs on matching
     * fragments.
     */
    private static <T> T shown(MyOrdersActivity orders, Class<T> type) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void myOrdersListsEachTabAndTheRowButtonsActByStatus() {
        replies.put("getOrderList", replyList(ORDERS, OrderModel.class));
        replies.put("getShippingDetails", reply("{company:'SF',code:'SF123'}", ExpressDetails.class));
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        idle();

        // The indicator's first child holds one view per tab: four, the all tab plus three
        // statuses. Tab 2 reads awaiting payment, which matches the status mapping checked above.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.tab_main_indicator)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertEquals("待付款", ((TextView) tabs.getChildAt(2)).getText().toString());
        // The first fragment is the all tab (position 0), so it lists both orders.
        OrdersListLayerFragment all = (OrdersListLayerFragment) orders.getSupportFragmentManager().getFragments().get(0);
        assertEquals(0, all.position);
        assertEquals(2, all.adapter.getData().size());
        // The unpaid row offers payment on its second button; the shipped row offers logistics on
        // its first.
        assertEquals("待付款", ((TextView) row(all, 0, R.id.order_pay_status)).getText().toString());
        assertEquals("去支付", ((TextView) row(all, 0, R.id.order_btn_two)).getText().toString());
        assertEquals("查看物流", ((TextView) row(all, 1, R.id.order_btn_one)).getText().toString());

        // Copy puts the row's trade number T1 on the clipboard and confirms with a toast.
        row(all, 0, R.id.order_btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) orders.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("T1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制订单号到粘贴板", lastToast());

        // On a shipped row the second button opens details for that row's order_id, 2.
        row(all, 1, R.id.order_btn_two).performClick();
        Intent details = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("order_id", 0));

        // The logistics dialog is filled from the getShippingDetails reply, and its copy button
        // copies the tracking code SF123.
        row(all, 1, R.id.order_btn_one).performClick();
        idle();
        NiceDialog express = shown(orders, NiceDialog.class);
        assertEquals("SF", ((TextView) express.getDialog().findViewById(R.id.express_title)).getText().toString());
        express.getDialog().findViewById(R.id.express_btn_copy).performClick();
        assertEquals("SF123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Records the call count first, so the next call after the OrderEvent can be checked to be
        // a reload of the list.
        int listed = calls.size();
        EventBus.getDefault().post(new OrderEvent(2, 0));
        idle();
        assertEquals("getOrderList", calls.get(listed));
    }

    @Test
    public void cancellingDeletesTheRowAndPayingGoesToTheUnpaidStandIn() {
        replies.put("getOrderList", replyList(ORDERS, OrderModel.class));
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        idle();
        OrdersListLayerFragment all = (OrdersListLayerFragment) orders.getSupportFragmentManager().getFragments().get(0);

        replies.put("repayOrderWx", reply("{appid:'wx1'}", WxPayBean.class));
        // Paying the unpaid row opens a dialog showing its total_money, 12. Tapping pay then
        // reports that WeChat is unavailable, although a repay reply is registered.
        row(all, 0, R.id.order_btn_two).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("12", ((TextView) pay.findViewById(R.id.dialog_money)).getText().toString());
        pay.findViewById(R.id.dialog_pay).performClick();
        assertEquals("微信不可用", lastToast());

        replies.put("deleteOrder", reply("{}", OrderModel.class));
        // On an unpaid row the first button asks for confirmation. Confirming with a deleteOrder
        // reply removes order 1 and leaves only order 2.
        row(all, 0, R.id.order_btn_one).performClick();
        idle();
        TipMessageDialog ask = shown(orders, TipMessageDialog.class);
        assertNotNull(ask);
        ask.getDialog().findViewById(R.id.tip_positive).performClick();
        idle();
        assertEquals(1, all.adapter.getData().size());
        assertEquals(2, all.adapter.getData().get(0).getOrder_id());
    }

    @Test
    public void orderDetailsCloseWithoutAnIdFillFromAReplyAndOfferARetryOnError() {
        // Without an order_id extra the details screen toasts an error and finishes at once.
        OrderDetailsActivity none = Robolectric.buildActivity(OrderDetailsActivity.class).setup().get();
        assertEquals("订单详情错误，请重新启动应用", lastToast());
        assertTrue(none.isFinishing());

        Intent withId = new Intent().putExtra("order_id", 4);
        // No getOrderInfo reply is registered, so loading fails and a retry ConfirmDialog is
        // shown. The loop keeps the last one found.
        OrderDetailsActivity failed = Robolectric.buildActivity(OrderDetailsActivity.class, withId).setup().get();
        idle();
        ConfirmDialog retry = null;
        for (Fragment f : failed.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialog) {
                retry = (ConfirmDialog) f;
            }
        }
        replies.put("getOrderInfo", reply("{trade_no:'T4',order_status:2,contact_user:'Li',amount:2,total_money:'25',postage:'5'}", OrderDetails.class));
        retry.getDialog().findViewById(R.id.tip_positive).performClick();
        idle();
        // One call from the failed load and one from the retry make 2.
        assertEquals(2, java.util.Collections.frequency(calls, "getOrderInfo"));
        assertEquals("T4", failed.tradeNo.getText().toString());
        // Status 2 shows as awaiting shipment. The money strings 25 and 5 are formatted with two
        // decimals behind ¥.
        assertEquals("待发货", failed.status.getText().toString());
        assertEquals("数量：2", failed.orderNumBuy.getText().toString());
        assertEquals("¥25.00", failed.totalCost.getText().toString());
        assertEquals("¥5.00", failed.postCost.getText().toString());
    }
}
