/*
 * Sets up the picture screen. getLayoutId supplies fragment_pic as the layout, and initView finds
 * the add button, the album count text and the image list. initListeners, initData, setIndex and
 * setName have empty bodies, and onResume and onDestroy only call super.
 */
package apache.rio.pets.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.kluas_base.base.BaseFragment;
import apache.rio.pets.R;

public class PicFragment extends BaseFragment {
    public static final String TAG = PicFragment.class.getSimpleName();
    public final String defaultAlbumName = "默认相册";
    public RecyclerView imageRecyclerView;
    public ImageView addButton;
    public TextView albumCountView;
    public Context context;
    public boolean loaded = false;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_pic;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initView(View view) {
        // The context is kept in a field and used here to build the list's layout manager.
        context = getContext();
        addButton = view.findViewById(R.id.it_iv_add);
        albumCountView = view.findViewById(R.id.it_albun_num);
        imageRecyclerView = view.findViewById(R.id.it_rv_image);
        // A LinearLayoutManager built from only a context lays items out vertically.
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void initData() {
    }

    private void setIndex(int num) {

    }

    private void setName(String fileName) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
