/*
 * Fills item_list_order rows with an order's cover, trade number, goods name, status text,
 * attributes and totals, and labels the two action buttons by order status. The copy button and
 * both action buttons are registered as child clicks, so a listener set on the adapter decides
 * what each tap does; this class only sets the labels.
 */
package apache.rio.pets.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import apache.rio.pets.R;
import apache.rio.pets.model.entity.OrderModel;
import apache.rio.pets.model.entity.OrderStatus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.Glide;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderModel, BaseViewHolder> {
    public final int viewTypeOne = 1;
    public final int viewTypeTwo = 2;
    public final int viewTypeThree = 3;
    public int itemViewType = viewTypeOne;

    public OrderListAdapter(List<OrderModel> data) {
        super(R.layout.item_list_order, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderModel item) {
        (Glide.with(mContext).load(item.getCover())
                .placeholder(R.mipmap.ic_launcher))
                .into((ImageView) helper.getView(R.id.home1ImageView));

        // The trade number fills the placeholder in the order_id string resource.
        helper.setText(R.id.order_id, String.format(mContext.getString(R.string.order_id), item.getTrade_no()));
        helper.setText(R.id.titleTextView, item.getGoods_name());
        helper.setText(R.id.order_pay_status, OrderStatus.toStatusNameByStatus(item.getOrder_status()));
        helper.setText(R.id.subTitleTextView, item.getAttr());
        helper.setText(R.id.numTextView, String.format("数量：%s", item.getAmount()));
        // Amount 2, total 58.00 and postage 6 give "共2件商品 价格：58.00 (邮费：6)".
        helper.setText(R.id.gongjiTextView, String.format("共%s件商品 价格：%s (邮费：%s)",
                item.getAmount(), item.getTotal_money(), item.getPostage()));

        helper.addOnClickListener(R.id.order_btn_copy);
        helper.addOnClickListener(R.id.order_btn_one);
        helper.addOnClickListener(R.id.order_btn_two);

        // Only these three statuses relabel the buttons; for any other status the buttons keep the
        // text from the layout or from whatever order the recycled row showed before.
        switch (item.getOrder_status()) {
            case OrderStatus.UNPAID:
                helper.setText(R.id.order_btn_one, "取消订单");
                helper.setText(R.id.order_btn_two, "去支付");
                break;

            case OrderStatus.PAID:
                helper.setText(R.id.order_btn_one, "联系客服");
                helper.setText(R.id.order_btn_two, "订单详情");
                break;

            case OrderStatus.SHIPPED:
                helper.setText(R.id.order_btn_one, "查看物流");
                helper.setText(R.id.order_btn_two, "订单详情");
                break;
        }

    }
}
