/*
 * Binds Brand items into adapter_item_zhifu rows: the title, the price and original price with a ¥
 * prefix, the subtitle with the original price struck through, and a label that appears only on
 * the first row.
 */
package apache.rio.pets.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import apache.rio.pets.R;

import com.common.widget.recyclerview.adpter.AbsRecycleAdapter;
import com.common.widget.recyclerview.model.entity.Brand;

public class ZhifuBrandAdapter extends AbsRecycleAdapter<Brand> {

  @Override
  public void bindItem(VH vh, Brand data, int position) {
    vh.setText(R.id.lyt_title, data.getTitle());
    vh.setText(R.id.lyt_price, "¥"+data.getPrice());
    vh.setText(R.id.lyt_origin_price, "¥"+data.getOrigin_price());
    //中划线
    TextView textView = vh.getView(R.id.lyt_origin_price);
    // The strike-through flag is OR-ed into the paint's existing flags, so the other flags stay
    // set. Setting it again on a recycled row changes nothing.
    textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    vh.setText(R.id.lyt_sub_title, data.getSub_title());
    // Only position 0 shows iv_label; every other row hides it, so a recycled first-row view does
    // not carry the label over.
    vh.setVisible(R.id.iv_label, position == 0);
  }

  @Override
  public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
    super.setOnItemClickListener(mItemClickListener);
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.adapter_item_zhifu;
  }

}
