package apache.rio.pets.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.pets.R;
import apache.rio.pets.bean.CateListBean;
import apache.rio.pets.bean.GoodsBean;
import apache.rio.pets.ui.fragment.NormalFragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartShopHomeTest {

    @After
    public void tearDown() {
        StartSupport.reset();
    }

    private static View row(RecyclerView list, int position) {
        StartSupport.idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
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
        Map<String, Object> replies = new HashMap<>();
        replies.put("getCateList", StartSupport.ok(Collections.singletonList(cate)));
        replies.put("getPromoteGoods", StartSupport.ok(Collections.singletonList(goods)));
        StartSupport.answer(replies);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NormalFragment shop = new NormalFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shop).commitNow();
        StartSupport.idle();
        assertFalse(shop.refreshLayout.isRefreshing());

        View cateRow = row(shop.typeRecyclerView, 0);
        assertEquals("猫粮", ((TextView) cateRow.findViewById(R.id.tv_cate_name)).getText().toString());
        cateRow.performClick();
        Intent mall = shadowOf(host).getNextStartedActivity();
        assertEquals(MallActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals(5, mall.getIntExtra("cate_id", 0));

        View goodsRow = row(shop.hotRecyclerView, 0);
        assertEquals("19.9元", ((TextView) goodsRow.findViewById(R.id.tv_goods_price)).getText().toString());
        assertEquals("月销量：12个", ((TextView) goodsRow.findViewById(R.id.tv_goods_sales_num)).getText().toString());
        goodsRow.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9, ((GoodsBean) detail.getSerializableExtra("GoodsBean")).getGoods_id());

        shop.goMallIcon.performClick();
        assertEquals(MallActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        shop.shopMoreIcon.performClick();
        assertEquals(MallActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
