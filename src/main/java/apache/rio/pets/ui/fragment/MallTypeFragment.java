/*
 * Shows a two-column grid of goods for one category, fetched from PetApi eight at a time, with
 * pull-to-refresh and load-more. newInstance stores the category in the arguments, initView builds
 * the grid, and initData reads the category and requests page 1; initData uses swipeLayout, so it
 * must run after initView. Each reply goes through loadPage's observer into applyData, which moves
 * the shared page field forward and replaces or appends the rows.
 */
package apache.rio.pets.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import apache.rio.kluas_base.base.BaseFragment;
import apache.rio.pets.R;
import apache.rio.pets.bean.BaseEntity;
import apache.rio.pets.bean.CateListBean;
import apache.rio.pets.bean.GoodsBean;
import apache.rio.pets.bean.GoodsListBean;
import apache.rio.pets.ui.GoodsDetailActivity;

import app.net.api.PetApi;
import app.api.network.BaseObserver;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class MallTypeFragment extends BaseFragment {

    /**
     * Both the request size and the end test: a reply with fewer than 8 items counts as the last
     * page.
     */
    public static final int PAGE_SIZE = 8;

    public CateListBean cate;
    public SwipeRefreshLayout swipeLayout;
    public RecyclerView recyclerView;
    public GoodsListAdapter goodsAdapter;
    public List<GoodsBean> goodsList = new ArrayList<>();
    /**
     * Next page to request; reset to 1 on refresh and raised by one after each accepted reply.
     */
    public int page = 1;

    public static MallTypeFragment newInstance(CateListBean cate) {
        MallTypeFragment fragment = new MallTypeFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read back in initData.
        bundle.putSerializable("CateListBean", cate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mall_type;
    }

    @Override
    public void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.rv_goods_list);
        swipeLayout = rootView.findViewById(R.id.swipe_layout);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        goodsAdapter = new GoodsListAdapter();
        recyclerView.setAdapter(goodsAdapter);
        // Load-more passes the current field, which applyData has already moved past the last
        // loaded page.
        goodsAdapter.setOnLoadMoreListener(() -> loadPage(page), recyclerView);
    }

    @Override
    public void initData() {
        // loadPage reads cate.getCate_id(), so cate must be set before any request goes out.
        cate = (CateListBean) getArguments().getSerializable("CateListBean");
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeLayout.setRefreshing(true);
        page = 1;
        loadPage(page);
        swipeLayout.setOnRefreshListener(() -> {
            page = 1;
            loadPage(page);
        });
    }

    @Override
    public void initListeners() {
    }

    private void loadPage(int page) {
        PetApi.getGoodsList(page, PAGE_SIZE, cate.getCate_id(), new BaseObserver<BaseEntity<GoodsListBean>>() {
            @Override
            public void onNext(BaseEntity<GoodsListBean> entity) {
                // A reply to a page that a pull-to-refresh has since reset is dropped; the
                // refresh's own reply follows.
                if (page != MallTypeFragment.this.page) {
                    return;
                }
                swipeLayout.setRefreshing(false);
                if (entity.getData() != null) {
                    // The stale-reply check has just made the field equal the requested page, so
                    // page 1 here means the list is replaced.
                    boolean isRefresh = MallTypeFragment.this.page == 1;
                    goodsList = entity.getData().getData();
                    applyData(isRefresh, goodsList);
                } else {
                    // With no data, page is not advanced, so the next load-more asks for the same
                    // page again.
                    goodsAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Both indicators stop; page stays unchanged, so a later load-more retries the
                // same page.
                swipeLayout.setRefreshing(false);
                goodsAdapter.loadMoreComplete();
            }
        });
    }

    /**
     * 具体的处理： 根据返回数据列表 是否为第一页 来决定最后的操作
     */
    private void applyData(boolean isReFresh, List<GoodsBean> list) {
        // For example, if page 1 returns 8 items, page becomes 2 and the next load-more requests
        // page 2.
        page++;
        final int size = list == null ? 0 : list.size();
        if (isReFresh) {
            goodsAdapter.setNewData(list);
        } else if (size > 0) {
            goodsAdapter.addData(list);
        }
        // For example, 5 items (fewer than 8) ends load-more; on a refresh, true also hides the
        // load-more footer.
        if (size < PAGE_SIZE) {
            // 不足一页说明没有更多数据了 第一页时隐藏加载更多
            goodsAdapter.loadMoreEnd(isReFresh);
        } else {
            goodsAdapter.loadMoreComplete();
        }
    }

    public class GoodsListAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

        public GoodsListAdapter() {
            super(R.layout.item_goods_list);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, GoodsBean goods) {
            holder.setText(R.id.tv_goods_name, goods.getGoods_name())
                    .setText(R.id.tv_goods_price, "¥" + goods.getPrice());
            // The image load is tied to the host activity, and the launcher icon shows until the
            // cover arrives.
            Glide.with(getActivity()).load(goods.getCover())
                    .placeholder(R.mipmap.ic_launcher)
                    .into((ImageView) holder.getView(R.id.iv_goods_pic));
            holder.getView(R.id.ll_item).setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("GoodsBean", goods);
                getActivity().startActivity(intent);
            });
        }
    }
}
