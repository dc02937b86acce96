/*
 * Binds Qiandao entries into item_list_home rows, showing a title that is hidden when empty, a
 * subtitle, and one timestamp formatted three ways through TimeUtils.
 */
package apache.rio.pets.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import apache.rio.pets.R;
import apache.rio.pets.model.entity.QiandaoModel;

import app.core.pets.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class QiandaoListAdapter extends BaseQuickAdapter<QiandaoModel, BaseViewHolder> {
    public final int viewTypeOne = 1;
    public final int viewTypeTwo = 2;
    public final int viewTypeThree = 3;
    public int itemViewType = viewTypeOne;
    public OnItemClickListener onItemClickListener;

    public QiandaoListAdapter(List<QiandaoModel> data) {
        super(R.layout.item_list_home, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, QiandaoModel item) {

        String qiandaoTitle = item.getTitle();

        // The date, time and date-time views all take getQiandaoTime(), so the three always
        // describe the same moment in different formats.
        helper.setText(R.id.qiandao_time_dd,TimeUtils.formatDate(item.getQiandaoTime()));
        helper.setText(R.id.qiandao_time,TimeUtils.formatTime(item.getQiandaoTime()));

        // The title view is hidden when the title is null or empty; its text is set either way.
        helper.setVisible(R.id.titleTextView, !TextUtils.isEmpty(qiandaoTitle));
        helper.setText(R.id.titleTextView, qiandaoTitle);

        helper.setText(R.id.subTitleTextView, item.getSubTitle());

        helper.setText(R.id.qiandao_time_ex,TimeUtils.formatDateTime(item.getQiandaoTime()));

    }
}
