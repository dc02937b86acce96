/*
 * Exercises the shop screens: the category mall with its paged goods lists, the goods detail page,
 * and the spec picker that leads to order confirmation. Server calls are answered from the replies
 * map keyed by call name, and login state comes from SpUtils, which setUp clears so each test
 * starts logged out. The tests lay out RecyclerViews by hand and reach private listeners by
 * reflection, because Robolectric neither lays out views nor exposes them.
 */
package apache.rio.pets.ui;

import static apache.rio.pets.TestSupport.idle;
import static apache.rio.pets.TestSupport.lastToast;
import static apache.rio.pets.TestSupport.replies;
import static apache.rio.pets.TestSupport.reply;
import static apache.rio.pets.TestSupport.replyList;
import static apache.rio.pets.TestSupport.storeLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import apache.rio.pets.R;
import apache.rio.pets.TestSupport;
import apache.rio.pets.bean.CateListBean;
import apache.rio.pets.bean.GoodsBean;
import apache.rio.pets.bean.GoodsDetailBean;
import apache.rio.pets.bean.GoodsListBean;
import apache.rio.pets.ui.fragment.GoodsSelectDialogFragment;
import apache.rio.pets.ui.fragment.MallTypeFragment;

import cn.zhy.view.flowlayout.TagFlowLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.lang.reflect.Field;

import lib.app.base.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopMallTest {

    /**
     * Two attributes: no colour is preselected, while size L has isChecked true. The spec picker
     * test relies on both, first for the missing-colour toast and then for L showing as selected.
     */
    static final String DETAIL = "{goods_name:'Cat tree',cover:'c.png',sales_num:42,price:'99.5',weight:'0.4',"
            + "banner:['b1.png','b2.png'],detail_img:['d1.png','d2.png'],"
            + "attr:[{attr_id:1,attr_name:'颜色',attr_value:[{val_name:'红',val_id:'11'},{val_name:'蓝',val_id:'12'}]},"
            + "{attr_id:2,attr_name:'尺码',attr_value:[{val_name:'S',val_id:'21'},{val_name:'L',val_id:'22',isChecked:true}]}]}";

    @Before
    public void setUp() {
        TestSupport.answer();
        SpUtils.clearLogin();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void mallMakesOneTabPerCategoryOpensOnTheGivenOneAndItsGoodsOpenTheDetail() throws Exception {
        // Two categories make two tabs; cate_id 5 is the second of them.
        replies.put("getCateList", replyList("[{cate_id:3,cate_name:'猫粮'},{cate_id:5,cate_name:'玩具'}]", CateListBean.class));
        replies.put("getGoodsList", reply("{data:[{goods_id:8,goods_name:'Ball',price:'5'},{goods_id:9,goods_name:'Mouse',price:'6'}]}", GoodsListBean.class));
        MallActivity mall = Robolectric.buildActivity(MallActivity.class,
                new Intent().putExtra("cate_id", 5)).setup().get();
        // idle() lets the queued category and goods replies reach the UI before anything is read.
        idle();

        assertEquals(2, mall.tabLayout.getTabCount());
        assertEquals("玩具", mall.tabLayout.getTabAt(1).getText().toString());
        // The intent asked for cate_id 5, so the pager opens at index 1 rather than the first tab.
        assertEquals(1, mall.viewPager.getCurrentItem());
        MallTypeFragment toys = (MallTypeFragment) mall.fragments.get(1);
        assertEquals(2, toys.goodsAdapter.getData().size());
        assertEquals(5, toys.cate.getCate_id());

        RecyclerView list = toys.recyclerView;
        // Without measure and layout no view holders exist, and findViewHolderForAdapterPosition
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Row 1 is Mouse, so the detail screen must receive goods_id 9.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item).performClick();
        Intent started = shadowOf(mall).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(9, ((GoodsBean) started.getSerializableExtra("GoodsBean")).getGoods_id());

        // Neither listener has a public getter, so both are read from private fields.
        Field more = BaseQuickAdapter.class.getDeclaredField("loadMoreListener");
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        more.setAccessible(true);
        pull.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) pull.get(toys.swipeLayout);
        // The load-more answer is queued first, then refresh gets its own answer. After idle only
        // Bowl (11) is listed, which shows that refresh replaces the list and drops what load-more
        // added.
        replies.put("getGoodsList", reply("{data:[{goods_id:10,goods_name:'Bell'}]}", GoodsListBean.class));
        ((BaseQuickAdapter.RequestLoadMoreListener) more.get(toys.goodsAdapter)).onLoadMoreRequested();
        replies.put("getGoodsList", reply("{data:[{goods_id:11,goods_name:'Bowl'}]}", GoodsListBean.class));
        refresh.onRefresh();
        idle();
        assertEquals(1, toys.goodsAdapter.getData().size());
        assertEquals(11, toys.goodsAdapter.getData().get(0).getGoods_id());

        // Both an ok reply with null data and no reply at all must stop the refresh spinner.
        for (Object answer : new Object[]{TestSupport.ok(null), null}) {
            replies.put("getGoodsList", answer);
            toys.swipeLayout.setRefreshing(true);
            refresh.onRefresh();
            idle();
            assertFalse(toys.swipeLayout.isRefreshing());
        }
    }

    @Test
    public void goodsDetailFillsTheScreenAndBuyAsksForLoginThenOpensTheSpecPicker() {
        replies.put("getGoodsDetail", reply(DETAIL, GoodsDetailBean.class));
        GoodsBean goods = new Gson().fromJson("{goods_id:7}", GoodsBean.class);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("GoodsBean", goods)).setup().get();
        idle();

        // Each field comes from DETAIL: the price is prefixed with ¥, sales use the 销量 label, and
        // postage reads as free shipping.
        assertEquals("Cat tree", detail.goodsNameText.getText().toString());
        assertEquals("¥99.5", detail.priceText.getText().toString());
        assertEquals("销量：42", detail.salesVolumeText.getText().toString());
        assertEquals("运费：包邮", detail.postCostText.getText().toString());
        // The banner's first child is its ViewPager; two banner images give a count of 2.
        assertEquals(2, ((ViewPager) detail.banner.getChildAt(0)).getAdapter().getCount());
        // The loading dialog must be gone once the reply arrives.
        assertFalse(detail.loadingDialog.isAdded());

        detail.shareLayout.performClick();
        // The share info is stored after the dialog opens but before QQ is tapped, so it is read
        // when the target is tapped.
        SpUtils.put(detail, "share_info", "{url:'https://example.org/s',title:'Shop'}");
        View qq = ShadowDialog.getLatestDialog().findViewById(com.common.nicedialog.R.id.share_qq);
        assertEquals("QQ", ((TextView) qq.findViewById(com.common.nicedialog.R.id.text)).getText().toString());
        qq.performClick();
        assertEquals("分享失败", lastToast());

        // Still logged out, so buying only shows the login-required toast.
        detail.confirmButton.performClick();
        assertEquals("请登录后购买", lastToast());

        // Once a token is stored, the same click opens the spec picker under its TAG.
        storeLogin("t0ken", false, null, null);
        detail.confirmButton.performClick();
        idle();
        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag(GoodsSelectDialogFragment.TAG));
    }

    @Test
    public void goodsDetailWithoutAReplyClosesTheSpinnerAndBuyReportsNoGoods() {
        // Logging in first means the later toast comes from missing goods data, not the login
        // check.
        storeLogin("t0ken", false, null, null);
        GoodsBean goods = new Gson().fromJson("{goods_id:7}", GoodsBean.class);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("GoodsBean", goods)).setup().get();
        idle();

        // With no getGoodsDetail reply the spinner must still be dismissed.
        assertFalse(detail.loadingDialog.isAdded());
        detail.confirmButton.performClick();
        assertEquals("暂无商品信息", lastToast());
    }

    @Test
    public void specPickerKeepsQuantityAtLeastOneSelectsOneValuePerAttributeAndOpensTheOrder() {
        // The host is built without a GoodsBean extra; the picker gets its bean and goods id 7
        // directly.
        GoodsDetailActivity host = Robolectric.buildActivity(GoodsDetailActivity.class).setup().get();
        GoodsDetailBean bean = new Gson().fromJson(DETAIL, GoodsDetailBean.class);
        GoodsSelectDialogFragment picker = GoodsSelectDialogFragment.showGoodsSelectDialog(host, bean, 7);
        idle();

        // Minus at quantity 1 keeps it at 1. Two presses of plus then give 3.
        picker.numMinusView.performClick();
        assertEquals("1", picker.goodsNumView.getText().toString());
        picker.numAddView.performClick();
        picker.numAddView.performClick();
        assertEquals("3", picker.goodsNumView.getText().toString());

        // No colour is checked yet, so confirm only toasts and starts no activity.
        picker.confirmButton.performClick();
        assertEquals("请选择商品颜色", lastToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        RecyclerView rows = picker.attrRecyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1200);
        TagFlowLayout colours = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tfl_chose);
        TagFlowLayout sizes = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tfl_chose);
        // Size L (index 1) shows as selected because DETAIL marks it isChecked.
        assertTrue(sizes.getChildAt(1).isSelected());
        colours.getChildAt(0).performClick();
        colours.getChildAt(1).performClick();
        assertTrue(colours.getChildAt(1).isSelected());
        // After red and then blue are tapped, only blue stays selected. The check reads the
        // original bean, so the picker edits the bean it was given.
        assertFalse(bean.getAttr().get(0).getAttr_value().get(0).isChecked());

        picker.confirmButton.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), started.getComponent().getClassName());
        // The goods id passed to showGoodsSelectDialog travels on to the order screen, together
        // with the chosen quantity and values.
        assertEquals(7, started.getIntExtra("goods_id", 0));
        GoodsDetailBean ordered = (GoodsDetailBean) started.getSerializableExtra("GoodsDetailBean");
        assertEquals(3, ordered.getSelectNum());
        assertTrue(ordered.getAttr().get(0).getAttr_value().get(1).isChecked());
        assertEquals("蓝", ((TextView) colours.getChildAt(1)).getText().toString());
    }
}
