/*
 * Binds each XizaoModel record to one item_list_xizao row: a formatted time, a title that is
 * hidden when empty, a subtitle and a ring background picked by row position. The adapter base
 * class calls convert for each row it shows, including recycled rows, so every view is set on
 * every call.
 */
package apache.rio.pets.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import apache.rio.pets.R;
import apache.rio.pets.model.entity.XizaoModel;

import app.core.pets.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class XizaoListAdapter extends BaseQuickAdapter<XizaoModel, BaseViewHolder> {

    public OnItemClickListener itemClickListener;
    public XizaoListAdapter(List<XizaoModel> data) {
        // The row layout is fixed to item_list_xizao, and the given list is passed to the base
        // class as the adapter's data.
        super(R.layout.item_list_xizao, data);
    }

    public final int modeOne = 1;
    public final int modeTwo = 2;
    public final int modeThree = 3;
    public int mode = modeOne;

    @Override
    public void convert(@NonNull BaseViewHolder helper, XizaoModel item) {

        String title = item.getTitle();
        helper.setText(R.id.qiandao_time, TimeUtils.formatTime(item.getXizaoTime()));
        // The title view is hidden for a null or empty title, but setText still runs, so a
        // recycled row never keeps the previous item's title.
        helper.setVisible(R.id.titleTextView, !TextUtils.isEmpty(title));
        helper.setText(R.id.titleTextView, title);
        helper.setText(R.id.subTitleTextView, item.getSubTitle());
        // Position modulo 5 picks one of five ring drawables: rows 0, 5 and 10 get bg_0, and row 7
        // gets bg_2. If getAdapterPosition returns -1, then -1 % 5 is -1 in Java, no case matches,
        // and the background is left as it was.
        switch (helper.getAdapterPosition() % 5) {
            //5个节点
            case 0:
                helper.setBackgroundRes(R.id.xizao_jiedian, R.drawable.record_item_ring_bg_0);
                break;
            case 1:
                helper.setBackgroundRes(R.id.xizao_jiedian, R.drawable.record_item_ring_bg_1);
                break;
            case 2:
                helper.setBackgroundRes(R.id.xizao_jiedian, R.drawable.record_item_ring_bg_2);
                break;
            case 3:
                helper.setBackgroundRes(R.id.xizao_jiedian, R.drawable.record_item_ring_bg_3);
                break;
            case 4:
                helper.setBackgroundRes(R.id.xizao_jiedian, R.drawable.record_item_ring_bg_4);
                break;
        }
    }
}
