package apache.rio.pets.adapter;

import androidx.annotation.NonNull;

import apache.rio.pets.R;
import apache.rio.pets.model.entity.AlbumModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.widget.RoundRectImageView;

import lib.common.core.util.DeviceUtils;
import lib.common.core.util.UriUtils;
import lib.image.loader.ImageLoader;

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

        RoundRectImageView imageView = (RoundRectImageView) helper.getView(R.id.iv_image);
        if (DeviceUtils.getSdkVersion() < 10) {
            ImageLoader.with(mContext).load(item.getPath()).into(imageView);
        } else {
            ImageLoader.with(mContext).load(UriUtils.fromFile(new File(item.getPath()))).into(imageView);
        }
    }
}
