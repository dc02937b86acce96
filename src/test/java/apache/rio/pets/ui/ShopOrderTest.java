/*
 * Drives the order confirmation screen under Robolectric with a goods bean parsed from GOODS. It
 * checks the attribute line, the quantity buttons, the postage and total prices, and the purchase
 * request. setUp installs TestSupport's canned answers before building the activity. tearDown
 * resets TestSupport and the static AliPayHelper.paidForTest flag, so recorded calls, queued
 * replies and the payment outcome do not leak into the next test. pickAddress must come before any
 * price check, because without an address the screen only refuses quantity changes and purchases.
 */
package apache.rio.pets.ui;

import static apache.rio.pets.TestSupport.calls;
import static apache.rio.pets.TestSupport.idle;
import static apache.rio.pets.TestSupport.lastArgs;
import static apache.rio.pets.TestSupport.lastToast;
import static apache.rio.pets.TestSupport.replies;
import static apache.rio.pets.TestSupport.reply;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import apache.rio.kluas_base.bean.response.Res_shopOrder;
import apache.rio.pets.R;
import apache.rio.pets.TestSupport;
import apache.rio.pets.bean.AddressResultBean;
import apache.rio.pets.bean.GoodsDetailBean;

import app.common.third.alipay.AliPayHelper;

import com.common.nicedialog.TipDialog;
import com.google.gson.Gson;

import lib.app.base.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {

    /**
     * Lenient Gson JSON with single quotes and unquoted keys: price 10, weight 0.4 per item,
     * starting quantity 3, and postage for provinces 5 and 6 as a first-unit price plus a price
     * for each further unit. Each attribute has exactly one checked value (ids 12 and 22), which
     * is why the order request carries "1:12,2:22,".
     */
    static final String GOODS = "{goods_name:'Cat tree',cover:'c.png',price:'10',weight:'0.4',selectNum:3,"
            + "postage:[{province_id:5,first:'10',other:'4'},{province_id:6,first:'20',other:'8'}],"
            + "attr:[{attr_id:1,attr_name:'颜色',attr_value:[{val_name:'红',val_id:'11'},{val_name:'蓝',val_id:'12',isChecked:true}]},"
            + "{attr_id:2,attr_name:'尺码',attr_value:[{val_name:'L',val_id:'22',isChecked:true}]}]}";

    OrderConfirmActivity confirm;

    @Before
    public void setUp() {
        TestSupport.answer();
        GoodsDetailBean goods = new Gson().fromJson(GOODS, GoodsDetailBean.class);
        // The goods id 7 passed here comes back as the second argument of createShopOrder.
        confirm = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent().putExtra("GoodsDetailBean", goods).putExtra("goods_id", 7)).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
        AliPayHelper.paidForTest = false;
    }

    private String text(int id) {
        return ((TextView) confirm.findViewById(id)).getText().toString();
    }

    /**
     * Simulates the address editor: the click must start AddressEditActivity for result with
     * request code 100, and the reply uses result code 200 with an address whose id is 9 and whose
     * province picks the postage entry.
     */
    private void pickAddress(int provinceId) {
        confirm.findViewById(R.id.ll_goods_area).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(AddressEditActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(100, editor.requestCode);
        AddressResultBean address = new Gson().fromJson("{address_id:9,contact:'Li',mobile:'138',pcc_str:'AB',detail:'Road 1',province_id:"
                + provinceId + "}", AddressResultBean.class);
        shadowOf(confirm).receiveResult(editor.intent, 200, new Intent().putExtra("AddressResultBean", address));
    }

    @Test
    public void orderConfirmationRefusesWithoutAnAddressThenPricesPostageByProvinceAndUnits() {
        // Only checked values appear ("蓝", not "红"), each name:value pair followed by three
        // spaces.
        assertEquals("颜色:蓝   尺码:L   ", text(R.id.tv_goods_attr));
        confirm.findViewById(R.id.iv_num_add).performClick();
        // With no address, both the add button and the buy button only toast, so the quantity
        // stays at 3 and no request is recorded.
        assertEquals("请完善邮寄地址", lastToast());
        confirm.findViewById(R.id.tv_confirm_buy).performClick();
        assertEquals("请完善邮寄地址", lastToast());
        assertEquals("3", text(R.id.tv_goods_num));
        assertTrue(calls.isEmpty());

        // 3 x 0.4 = 1.2 rounds up to 2 units: first 10 + one other 4.
        pickAddress(5);
        assertEquals("Li", text(R.id.tv_name));
        // Goods 3 x 10 = 30 plus postage 14 gives the total 44.
        assertEquals("¥14.00", text(R.id.tv_address_price));
        assertEquals("¥44.00", text(R.id.tv_goods_price_all));
        assertTrue(((String) SpUtils.get(confirm, "user_address", "")).contains("\"address_id\":9"));

        // 6 x 0.4 = 2.4 rounds up to 3 units.
        for (int i = 0; i < 3; i++) {
            confirm.findViewById(R.id.iv_num_add).performClick();
        }
        // Quantity 6 costs first 10 + 2 x 4 = 18 in postage, and goods 6 x 10 = 60, so the total
        // is 78.
        assertEquals("¥18.00", text(R.id.tv_address_price));
        assertEquals("¥78.00", text(R.id.tv_goods_price_all));
        // The quantity stops at 1: one unit costs the first price only.
        for (int i = 0; i < 7; i++) {
            // Seven minus clicks from 6 would go below zero, so the quantity clamps at 1; 0.4
            // rounds up to one unit, and 10 goods + 10 postage = 20.
            confirm.findViewById(R.id.iv_num_minus).performClick();
        }
        assertEquals("1", text(R.id.tv_goods_num));
        assertEquals("¥10.00", text(R.id.tv_address_price));
        assertEquals("¥20.00", text(R.id.tv_goods_price_all));

        // No postage entry for the province: no postage.
        pickAddress(8);
        assertEquals("¥0.00", text(R.id.tv_address_price));
    }

    @Test
    public void buyingSendsTheCheckedAttributesAndShowsTheErrorOrTheUnpaidPayment() {
        // Province 6 selects the second postage entry. No createShopOrder reply is queued yet, so
        // the request fails, the buy button is enabled again and the failure toast is shown.
        pickAddress(6);
        confirm.findViewById(R.id.tv_confirm_buy).performClick();
        idle();
        // Arguments are the checked attribute string, goods id, default pay type, the address id
        // as a string, and the quantity.
        assertArrayEquals(new Object[]{"1:12,2:22,", 7, "wx", "9", 3}, lastArgs.get("createShopOrder"));
        assertTrue(confirm.findViewById(R.id.tv_confirm_buy).isEnabled());
        assertEquals("下单失败，请检查您的订单信息", lastToast());

        // With a reply that carries a payment link, choosing the Alipay row switches the pay type
        // argument to "ali". Because paidForTest is still false, the payment step ends in the
        // unavailable toast.
        replies.put("createShopOrder", reply("{link:'order-string'}", Res_shopOrder.class));
        confirm.findViewById(R.id.ll_pay_type_ali).performClick();
        confirm.findViewById(R.id.tv_confirm_buy).performClick();
        idle();
        assertEquals("ali", lastArgs.get("createShopOrder")[2]);
        assertEquals("支付宝不可用", lastToast());

        // Once paidForTest is set, the same purchase ends with a TipDialog among the activity's
        // fragments.
        AliPayHelper.paidForTest = true;
        confirm.findViewById(R.id.tv_confirm_buy).performClick();
        idle();
        boolean paidDialog = false;
        for (Fragment f : confirm.getSupportFragmentManager().getFragments()) {
            paidDialog |= f instanceof TipDialog;
        }
        assertTrue(paidDialog);
    }
}
