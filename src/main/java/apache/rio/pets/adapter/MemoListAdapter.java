/*
 * Binds memo entries into item_list_memo rows with title, subtitle and a formatted time, and
 * registers the delete icon as a child click so the adapter's child-click listener handles
 * deletion.
 */
package apache.rio.pets.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import apache.rio.pets.R;
import apache.rio.pets.model.entity.MemoModel;

import app.core.pets.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MemoListAdapter extends BaseQuickAdapter<MemoModel, BaseViewHolder> {
    public final int viewTypeOne = 1;
    public final int viewTypeTwo = 2;
    public final int viewTypeThree = 3;
    public int itemViewType = viewTypeOne;

    public MemoListAdapter(List<MemoModel> data) {
        super(R.layout.item_list_memo, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MemoModel item) {

        String memoTitle = item.getTitle();
        // The title view is hidden when the title is null or empty; setText still runs for every
        // row.
        helper.setVisible(R.id.titleTextView, !TextUtils.isEmpty(memoTitle));
        helper.setText(R.id.titleTextView, memoTitle);
        helper.setText(R.id.subTitleTextView, item.getSubTitle());

        helper.setText(R.id.time_ex, TimeUtils.formatDateTime(item.getTime()));

        // Registered on every bind, so recycled rows keep routing delete taps to the adapter's
        // child-click listener.
        helper.addOnClickListener(R.id.iv_delete);

    }
}
