/*
 * Shows a bottom sheet where the user picks a quantity and one value per product attribute, then
 * opens OrderConfirmActivity. showGoodsSelectDialog puts the GoodsDetailBean and id into the
 * arguments, and onViewCreated reads them back, fills the header and builds the attribute list.
 * The quantity buttons and the tag clicks in GoodsAttrAdapter write straight into that same bean,
 * through setSelectNum and each value's checked flag. The confirm button checks those flags and
 * sends the mutated bean onward in an Intent.
 */
package apache.rio.pets.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.pets.R;
import apache.rio.pets.bean.GoodsDetailBean;
import apache.rio.pets.ui.OrderConfirmActivity;

import cn.zhy.view.flowlayout.FlowLayout;
import cn.zhy.view.flowlayout.TagFlowLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import cn.zhy.view.flowlayout.TagAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class GoodsSelectDialogFragment extends BottomSheetDialogFragment {

    public RelativeLayout closeLayout;
    public ImageView goodsPicView;
    public TextView goodsNameView;
    public TextView goodsPriceView;
    public TextView salesNumView;
    public ImageView numMinusView;
    public TextView goodsNumView;
    public ImageView numAddView;
    public RecyclerView attrRecyclerView;
    public Button confirmButton;

    /**
     * Shared, mutable state: the quantity and attribute listeners change it, and the confirm
     * button sends it to OrderConfirmActivity.
     */
    public GoodsDetailBean goodsDetail;
    /**
     * Starts at 1, but it is only written to goodsDetail when a quantity button is clicked.
     */
    public int buyNum = 1;
    public GoodsAttrAdapter attrAdapter;
    public List<GoodsDetailBean.AttrBean> attrList;
    public int goodsId;

    public static final String TAG = GoodsSelectDialogFragment.class.getSimpleName();

    /**
     * Passes the bean and id through arguments rather than fields, so onViewCreated can read them
     * back with the same keys.
     */
    public static GoodsSelectDialogFragment showGoodsSelectDialog(AppCompatActivity activity, GoodsDetailBean goodsDetailBean, int id) {
        Bundle args = new Bundle();
        args.putSerializable("GoodsDetailBean", goodsDetailBean);
        args.putInt("goods_id", id);
        GoodsSelectDialogFragment fragment = new GoodsSelectDialogFragment();
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_goods_select, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment's root view sits inside the sheet container, whose CoordinatorLayout params
        // carry the BottomSheetBehavior. Turning hideable off stops a drag from hiding the sheet.
        if (getDialog() != null) {
            View view = (View) getView().getParent();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
            BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
            view.setBackgroundColor(Color.TRANSPARENT);//修改背景，这里修改透明色
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);    //这里STATE_EXPANDED 对应的是 状态展开，正常弹出
            behavior.setHideable(false);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        goodsDetail = (GoodsDetailBean) getArguments().getSerializable("GoodsDetailBean");
        goodsId = getArguments().getInt("goods_id");

        closeLayout = view.findViewById(R.id.rl_close);
        goodsPicView = view.findViewById(R.id.iv_goods_pic);
        goodsNameView = view.findViewById(R.id.tv_goods_name);
        goodsPriceView = view.findViewById(R.id.tv_goods_price);
        salesNumView = view.findViewById(R.id.tv_goods_sales_num);
        numMinusView = view.findViewById(R.id.iv_num_minus);
        goodsNumView = view.findViewById(R.id.tv_goods_num);
        numAddView = view.findViewById(R.id.iv_num_add);
        attrRecyclerView = view.findViewById(R.id.rv_goods_attr);
        confirmButton = view.findViewById(R.id.bt_ok);

        Glide.with(getContext()).load(goodsDetail.getCover()).into(goodsPicView);
        goodsNameView.setText(goodsDetail.getGoods_name());
        goodsPriceView.setText("¥" + goodsDetail.getPrice());
        salesNumView.setText("销量：" + goodsDetail.getSales_num());

        bindClickListeners();

        // The list and adapter are set up only when attributes exist. Otherwise attrAdapter stays
        // null and the RecyclerView has no adapter.
        attrList = goodsDetail.getAttr();
        if (attrList != null && attrList.size() > 0) {
            attrRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            attrAdapter = new GoodsAttrAdapter();
            attrRecyclerView.setAdapter(attrAdapter);
            attrAdapter.setNewData(attrList);
        }
    }

    private void bindClickListeners() {
        // 减少数量，最少为1
        numMinusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: 3 becomes 2, and 1 stays at 1.
                buyNum = buyNum != 1 ? buyNum - 1 : 1;
                goodsNumView.setText(buyNum + "");
                goodsDetail.setSelectNum(buyNum);
            }
        });
        // 增加数量
        numAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper limit is checked here.
                buyNum += 1;
                goodsNumView.setText(buyNum + "");
                goodsDetail.setSelectNum(buyNum);
            }
        });
        // 关闭
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 确定
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every attribute needs at least one checked value. The first attribute with none
                // stops the flow with a toast naming it, before any Intent is built.
                if (goodsDetail.getAttr() != null && goodsDetail.getAttr().size() > 0) {
                    // 判断是否选择属性
                    for (GoodsDetailBean.AttrBean attr : goodsDetail.getAttr()) {
                        boolean hasSelect = false;
                        for (GoodsDetailBean.AttrBean.AttrValueBean attrValue : attr.getAttr_value())
                            if (attrValue.isChecked()) hasSelect = true;

                        if (!hasSelect) {
                            ToastUtils.showShort("请选择商品" + attr.getAttr_name());
                            return;
                        }
                    }
                }

                Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
                intent.putExtra("GoodsDetailBean", goodsDetail);
                intent.putExtra("goods_id", goodsId);
                startActivity(intent);
            }
        });
    }

    /**
     * Renders one row per attribute: its name, plus a TagFlowLayout of its values backed by
     * AttrValueAdapter.
     */
    public class GoodsAttrAdapter extends BaseQuickAdapter<GoodsDetailBean.AttrBean, BaseViewHolder> {

        public GoodsAttrAdapter() {
            super(R.layout.item_goods_attr);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, GoodsDetailBean.AttrBean item) {
            final List<GoodsDetailBean.AttrBean.AttrValueBean> attrValueList = item.getAttr_value();
            helper.setText(R.id.tv_attrvalue, item.getAttr_name());
            TagFlowLayout flowLayout = helper.getView(R.id.tfl_chose);
            AttrValueAdapter attrValueAdapter = new AttrValueAdapter(attrValueList);
            flowLayout.setAdapter(attrValueAdapter);
            // 监听属性点击事件
            flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                // Keeps at most one checked value per attribute. The tapped value is toggled and
                // all others are cleared. With values A, B and C where B is checked, tapping C
                // gives selection {2}. Tapping C again leaves nothing checked.
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // 默认单选择
                    for (int i = 0; i < attrValueList.size(); i++) {
                        if (position == i) {
                            attrValueList.get(i).setChecked(!attrValueList.get(i).isChecked());
                        } else attrValueList.get(i).setChecked(false);
                    }

                    // Syncs the tag layout's visible selection with the checked flags just
                    // written.
                    if (attrValueList.get(position).isChecked()) {
                        attrValueAdapter.setSelectedList(new int[]{position});
                    } else {
                        attrValueAdapter.setSelectedList(new int[0]);
                    }

                    return false;
                }
            });
            // 默认选择
            for (int i = 0; i < attrValueList.size(); i++) {
                // Each call replaces the selection, so if several values arrive checked, the last
                // checked index is the one shown.
                if (attrValueList.get(i).isChecked()) attrValueAdapter.setSelectedList(new int[]{i});
            }
        }
    }

    /**
     * Builds one text tag per attribute value. getPreCheckedList holds the indices set through
     * setSelectedList, and that decides each tag's style.
     */
    public class AttrValueAdapter extends TagAdapter {

        public AttrValueAdapter(List<GoodsDetailBean.AttrBean.AttrValueBean> list) {
            super(list);
        }

        @Override
        public View getView(FlowLayout parent, int position, Object o) {
            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_string_flow, parent, false);
            GoodsDetailBean.AttrBean.AttrValueBean attrValueBean = (GoodsDetailBean.AttrBean.AttrValueBean) getItem(position);
            tv.setText(attrValueBean.getVal_name());
            // 更新选择状态
            updateSelectStyle(tv, getPreCheckedList().contains(position));
            return tv;
        }
    }

    /**
     * Selected tags use the top-bar color and select shape. Others use black_33 and the unselect
     * shape.
     */
    private void updateSelectStyle(TextView tv, boolean isSelect) {
        if (isSelect) {
            tv.setTextColor(getResources().getColor(R.color.bg_top_bar));
            tv.setBackground(getResources().getDrawable(R.drawable.shape_flow_select));
        } else {
            tv.setTextColor(getResources().getColor(R.color.black_33));
            tv.setBackground(getResources().getDrawable(R.drawable.shape_flow_unselect));
        }
    }

}
