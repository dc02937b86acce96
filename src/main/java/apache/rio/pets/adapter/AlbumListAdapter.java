/*
 * Binds album entries into adapter_image rows by loading each entry's local file path into a
 * RoundRectImageView with Glide.
 */
package apache.rio.pets.adapter;

import android.net.Uri;

import androidx.annotation.NonNull;

import apache.rio.pets.R;
import apache.rio.pets.model.entity.AlbumModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.blankj.utilcode.util.DeviceUtils;
import com.bumptech.glide.Glide;
import com.common.widget.RoundRectImageView;

import java.io.File;
import java.util.List;

public class AlbumListAdapter extends BaseQuickAdapter<AlbumModel, BaseViewHolder> {
    public final int viewTypeOne = 1;
    public final int viewTypeTwo = 2;
    public final int viewTypeThree = 3;
    public int itemViewType = viewTypeOne;
    public OnItemClickListener onItemClickListener;


    public AlbumListAdapter(List<AlbumModel> data) {
        super(R.layout.adapter_image, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AlbumModel item) {

        RoundRectImageView imageView = helper.getView(R.id.iv_image);
        // Below SDK level 10 Glide gets the raw path string; from 10 up the path is wrapped as a
        // file Uri. Both forms name the same local file.
        if (DeviceUtils.getSDKVersionCode() < 10) {
            Glide.with(mContext).load(item.getPath()).into(imageView);
        } else {
            Glide.with(mContext).load(Uri.fromFile(new File(item.getPath()))).into(imageView);
        }
    }
}
