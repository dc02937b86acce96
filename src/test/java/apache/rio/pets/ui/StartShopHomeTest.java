/*
 * Tests the shop home fragment under Robolectric. Replies for the category list and the promoted
 * goods are stored in TestSupport, and the fragment is shown in a bare AppCompatActivity. The test
 * then reads and clicks the first row of each list and checks which activity each click starts and
 * with which extras. The second test stores no replies and only checks that the refresh spinner
 * stops. TestSupport.reset runs after every test.
 */
package apache.rio.pets.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import apache.rio.pets.R;
import apache.rio.pets.TestSupport;
import apache.rio.pets.bean.CateListBean;
import apache.rio.pets.bean.GoodsBean;
import apache.rio.pets.ui.fragment.NormalFragment;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartShopHomeTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void categoriesAndHotGoodsLoadAndOpenTheMallAndTheDetail() {
        CateListBean cate = new CateListBean();
        cate.setCate_id(5);
        cate.setCate_name("猫粮");
        GoodsBean goods = new GoodsBean();
        goods.setGoods_id(9);
        goods.setGoods_name("逗猫棒");
        goods.setPrice("19.9");
        goods.setSales_num(12);
        // The replies are stored before the fragment is shown, because its rows are read right
        // after show with no extra idling in between.
        TestSupport.replies.put("getCateList", TestSupport.ok(Collections.singletonList(cate)));
        TestSupport.replies.put("getPromoteGoods", TestSupport.ok(Collections.singletonList(goods)));
        TestSupport.answer();

        NormalFragment shop = new NormalFragment();
        AppCompatActivity host = TestSupport.show(AppCompatActivity.class, shop).get();
        // A stopped spinner means loading has ended before any row is read.
        assertFalse(shop.refreshLayout.isRefreshing());

        View cateRow = TestSupport.row(shop.typeRecyclerView, 0);
        assertEquals("猫粮", ((TextView) cateRow.findViewById(R.id.tv_cate_name)).getText().toString());
        cateRow.performClick();
        // getNextStartedActivity also takes the intent off the queue, so each later call sees only
        // the activity started by the next click.
        Intent mall = shadowOf(host).getNextStartedActivity();
        assertEquals(MallActivity.class.getName(), mall.getComponent().getClassName());
        // The category id 5 set on the bean travels to the mall as the int extra cate_id.
        assertEquals(5, mall.getIntExtra("cate_id", 0));

        View goodsRow = TestSupport.row(shop.hotRecyclerView, 0);
        // The price string 19.9 comes back with the 元 unit appended, and the sales count 12 is set
        // inside its label text, so the row formats both fields instead of showing them raw.
        assertEquals("19.9元", ((TextView) goodsRow.findViewById(R.id.tv_goods_price)).getText().toString());
        assertEquals("月销量：12个", ((TextView) goodsRow.findViewById(R.id.tv_goods_sales_num)).getText().toString());
        goodsRow.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The whole GoodsBean travels as a Serializable extra, so reading back the id 9 shows that
        // the bean from the clicked row was sent.
        assertEquals(9, ((GoodsBean) detail.getSerializableExtra("GoodsBean")).getGoods_id());

        // Both header icons open the mall. Each check drains one started intent, so the two checks
        // don't see each other's intent.
        shop.goMallIcon.performClick();
        assertEquals(MallActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        shop.shopMoreIcon.performClick();
        assertEquals(MallActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheSpinnerStops() {
        // No replies are stored here, so both loads end without data, and the spinner must still
        // be stopped once the fragment is shown.
        TestSupport.answer();
        NormalFragment shop = new NormalFragment();
        TestSupport.show(AppCompatActivity.class, shop);
        assertFalse(shop.refreshLayout.isRefreshing());
    }
}
