/*
 * Builds a home screen with a horizontal row of goods categories and a two-column grid of promoted
 * goods, both filled from network requests. initView binds the views, creates the adapters and
 * starts the refresh spinner; initData and each pull-to-refresh call loadData, whose callbacks
 * replace the adapters' data. The callbacks use the views and adapters set in initView, so
 * initView must run before loadData. Tapping a category opens MallActivity filtered by its id, and
 * tapping a goods item opens GoodsDetailActivity with that item.
 */
package apache.rio.pets.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import apache.rio.kluas_base.base.BaseFragment;
import apache.rio.pets.R;
import apache.rio.pets.bean.BaseEntity;
import apache.rio.pets.bean.CateListBean;
import apache.rio.pets.bean.GoodsBean;
import apache.rio.pets.bean.GoodsInfo;
import apache.rio.pets.ui.GoodsDetailActivity;
import apache.rio.pets.ui.MallActivity;

import app.api.network.BaseObserver;
import app.net.api.PetApi;
import app.util.LogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class NormalFragment extends BaseFragment {


    public static final String TAG = NormalFragment.class.getSimpleName();
    public ImageView goMallIcon;
    public ImageView shopMoreIcon;
    public RecyclerView typeRecyclerView;
    public RecyclerView hotRecyclerView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Created in initView; loadData's callbacks replace their whole data set through setNewData.
     */
    public GoodsTypeAdapter typeAdapter;
    public GoodsHotAdapter hotAdapter;

    /**
     * Fires two independent requests. Each onNext stops the spinner on its own, so it stops at
     * whichever response arrives first, not when both are done; a failed hot-goods request stops
     * it too, so it stops even when both fail.
     */
    private void loadData() {
        // setNewData replaces the list rather than appending, so repeated refreshes do not
        // duplicate items.
        PetApi.getPromoteGoods("bottom", new BaseObserver<BaseEntity<List<GoodsBean>>>() {
            @Override
            public void onNext(BaseEntity<List<GoodsBean>> listBaseEntity) {
                refreshLayout.setRefreshing(false);
                hotAdapter.setNewData(listBaseEntity.getData());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshLayout.setRefreshing(false);
            }
        });
        // No onError override here, so a failed category request leaves the spinner to the
        // hot-goods callbacks.
        PetApi.getCategories(1, new BaseObserver<BaseEntity<List<CateListBean>>>() {
            @Override
            public void onNext(BaseEntity<List<CateListBean>> listBaseEntity) {
                LogUtil.logDebug("onNext: " + listBaseEntity.toString());
                refreshLayout.setRefreshing(false);
                // A null payload keeps the categories already shown instead of clearing the row.
                if (listBaseEntity.getData() != null) {
                    typeAdapter.setNewData(listBaseEntity.getData());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_normal;
    }

    @Override
    public void initView(View view) {
        goMallIcon = view.findViewById(R.id.iv_go_mall);
        shopMoreIcon = view.findViewById(R.id.shop_more);
        refreshLayout = view.findViewById(R.id.swipe_layout);
        typeRecyclerView = view.findViewById(R.id.rv_goods_type);
        hotRecyclerView = view.findViewById(R.id.rv_goods_hot);
        // The colour string is parsed as ARGB hex, with FF as the alpha byte, so the spinner
        // colour is fully opaque.
        refreshLayout.setColorSchemeColors(Color.parseColor("#FFF2AA43"));
        // The spinner is switched on before the first load because initData calls loadData next,
        // and only its callbacks switch it off.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // false keeps the normal item order, so the first category is at the start of the row.
        typeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        typeAdapter = new GoodsTypeAdapter();
        typeRecyclerView.setAdapter(typeAdapter);
        // Two columns, so the hot goods fill the grid two per row.
        hotRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        hotAdapter = new GoodsHotAdapter();
        hotRecyclerView.setAdapter(hotAdapter);
    }

    @Override
    public void initData() {
        loadData();
    }

    /**
     * This putExtra overload accepts the bean only because GoodsBean is Serializable or
     * Parcelable; the receiver reads it under the same "GoodsBean" key.
     */
    private void startDetailActivity(GoodsBean goodsBean) {
        Intent detailIntent = new Intent(getActivity(), GoodsDetailActivity.class);
        detailIntent.putExtra("GoodsBean",  goodsBean);
        getActivity().startActivity(detailIntent);
    }

    /**
     * Wraps each bean in a GoodsInfo, in input order, and then appends one extra entry, so n input
     * beans give n + 1 entries.
     */
    private void buildGoodsList(List<GoodsBean> data) {
        List<GoodsInfo> list = new ArrayList<>();
        for (GoodsBean goodsBean : data) {
            list.add(new GoodsInfo(goodsBean));
        }
        // The extra entry has goods id -1 and a fixed label rather than data from the server.
        GoodsBean another = new GoodsBean();
        another.setGoods_name("更多商品");
        another.setGoods_id(-1);
        list.add(new GoodsInfo(another));

    }

    /**
     * Binds one category cell: its picture, its name and a tap handler that opens the mall for
     * that category.
     */
    public class GoodsTypeAdapter extends BaseQuickAdapter<CateListBean, BaseViewHolder> {

        public GoodsTypeAdapter() {
            super(R.layout.item_goods_type);
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, final CateListBean cateListBean) {
            // The placeholder image shows until the category picture loads.
            Glide.with(NormalFragment.this.getContext())
                    .load(cateListBean.getPic())
                    .placeholder(R.mipmap.icon_defaultalbum)
                    .into((ImageView) baseViewHolder.getView(R.id.iv_cate_pic));
            baseViewHolder.setText(R.id.tv_cate_name, cateListBean.getCate_name());
            // The listener is set again on each bind, so a recycled cell always opens the category
            // it currently shows.
            baseViewHolder.getView(R.id.ll_item_goods_type).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mallIntent = new Intent(NormalFragment.this.getActivity(), MallActivity.class);
                    // "cate_id" is the key MallActivity reads. The header icons in initListeners
                    // open MallActivity without it.
                    mallIntent.putExtra("cate_id", cateListBean.getCate_id());
                    NormalFragment.this.startActivity(mallIntent);
                }
            });
        }
    }

    public class GoodsHotAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

        public GoodsHotAdapter() {
            super(R.layout.item_goods_hot_2);
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, final GoodsBean goodsBean) {
            // Fills the cell's text with fixed suffixes and prefixes; for example, price 12.5 and
            // sales 30 display as "12.5元" and "月销量：30个".
            baseViewHolder.setText(R.id.tv_goods_name, goodsBean.getGoods_name())
                    .setText(R.id.tv_goods_price, goodsBean.getPrice() + "元")
                    .setText(R.id.tv_goods_sales_num, "月销量：" + goodsBean.getSales_num() + "个");
            Glide.with(NormalFragment.this.getContext())
                    .load(goodsBean.getCover())
                    .placeholder(R.mipmap.icon_defaultalbum)
                    .into((ImageView) baseViewHolder.getView(R.id.iv_goods_pic));
            // The click handler is reset on each bind, like in the category adapter, so the detail
            // screen gets the bean this cell now holds.
            baseViewHolder.getView(R.id.ll_item_goods_hot).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDetailActivity(goodsBean);
                }
            });
        }
    }

    @Override
    public void initListeners() {
        // Both header icons start MallActivity with the same plain intent.
        goMallIcon.setOnClickListener((o) -> {
            startActivity(new Intent(getActivity(), MallActivity.class));
        });
        shopMoreIcon.setOnClickListener((o) -> {
            startActivity(new Intent(getActivity(), MallActivity.class));
        });
    }
}
