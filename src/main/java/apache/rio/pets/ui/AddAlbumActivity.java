/*
 * Lists album images stored in the local database in a three-column grid and lets the user add,
 * preview and delete them. Adding goes through ImagePicker: each chosen image is inserted as an
 * AlbumModel, then the list is reloaded from DatabaseManager. albumList backs the adapter and is
 * refilled on every load, and item clicks and long clicks read it by position. Static helpers let
 * anonymous listeners call back into the activity.
 */
package apache.rio.pets.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apache.rio.pets.R;
import apache.rio.pets.adapter.AlbumListAdapter;
import apache.rio.pets.base.RootNoPermissionActivity;
import apache.rio.pets.model.entity.AlbumModel;

import app.database.DatabaseManager;
import app.api.network.BaseObserver;
import app.util.LogUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.nicedialog.ConfirmListener;
import com.common.nicedialog.TipMessageDialog;
import com.rx.img.activity.PreviewActivity;
import com.rx.img.bean.Image;

import lib.image.picker.ImagePicker;

import java.util.ArrayList;
import java.util.List;

/*
*添加专辑页面
*/
public class AddAlbumActivity extends RootNoPermissionActivity implements BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemClickListener {
    public static final String TAG = AddAlbumActivity.class.getSimpleName();

    @BindView(R.id.status_bar)
    public FrameLayout statusBar;
    @BindView(R.id.as_iv_bask)
    public ImageView asIvBask;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.as_iv_right)
    public ImageView asIvRight;
    @BindView(R.id.tool_bar)
    public LinearLayout toolBar;
    @BindView(R.id.album_RecyclerView)
    public RecyclerView albumRecyclerView;    //专辑列表;
    @BindView(R.id.empty_view)
    public LinearLayout emptyView;    //空列表提示
    @BindView(R.id.empty_add)
    public Button emptyAdd;    //空列表-添加专辑按钮

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, never reassigned
     * after initView.
     */
    public ArrayList<AlbumModel> albumList;
    public AlbumListAdapter adapter;


    @Override
    public void initView() {
        super.initView();
        // The adapter is built over albumList, so later clear and addAll calls show up in the
        // grid.
        albumList = new ArrayList<>();
        adapter = new AlbumListAdapter(albumList);
        setupGridLayout(this, albumRecyclerView, adapter, 3);
        asIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerAddAlbum(AddAlbumActivity.this);
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        setStatusBarStyle();
        LogUtil.logDebug("initData");
        //加载专辑列表
        loadAlbumList();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_album;

    }

    /**
     * 展示专辑列表
     *
     * @param items 专辑列表
     */
    private void showAlbums(final List<AlbumModel> items) {
        // A null or empty result clears the grid and shows the empty view with its add button;
        // item listeners are not registered on this path.
        if (CollectionUtils.isEmpty(items)) {
            albumList.clear();
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        //展示 专辑列表
        emptyView.setVisibility(View.GONE);
        // Replaces the contents in place, then hands the same list to setNewData so the adapter
        // refreshes; click listeners are registered again on each non-empty load.
        albumList.clear();
        albumList.addAll(items);
        adapter.setNewData(albumList);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);

    }

    /**
     * The toolbar add icon and the empty-view button both start the same image pick.
     */
    @OnClick({R.id.as_iv_bask, R.id.as_iv_right, R.id.empty_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.as_iv_bask:
                finishPage();
                break;
            case R.id.as_iv_right:
                addAlbum();
                break;
            case R.id.empty_add:
                addAlbum();
                break;
            default:
                break;
        }
    }

    /**
     * 添加专辑
     */
    private void addAlbum() {
        pickImages();
    }

    /**
     * 添加专辑
     */
    private void pickImages() {
        ImagePicker.create()
                .showLoading(false)
                .showCamera(true)
                .setLimit(0, 9)
                .start(currentActivity)
                .subscribe(new BaseObserver<List<Image>>() {
                    @Override
                    public void onNext(List<Image> images) {

                        // A null or empty selection leaves the database and list untouched;
                        // otherwise every image is stored before a single reload.
                        if (images != null && images.size() != 0) {
                            for (Image img : images) {
                                // Id, time, name and path come from the picked image; the fourth
                                // field is left null.
                                AlbumModel newItem = new AlbumModel(
                                        img.id,
                                        img.addTime,
                                        img.name,
                                        null,
                                        img.path
                                );
                                DatabaseManager.peekInstance().insertAlbum(newItem);
                            }
                            refreshAlbumList(AddAlbumActivity.this);

                        }
                    }
                });
    }

    /**
     * 结束页面
     */
    private void finishPage() {
        finish();
    }

    /**
     * 加载记录数据
     */
    private void loadAlbumList() {
        // Reads the whole album list from the database on the calling thread, then renders it
        // through showAlbums.
        DatabaseManager accessor = DatabaseManager.peekInstance();
        List<AlbumModel> items = accessor.loadAlbums();
        this.showAlbums(items);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns early when the list is empty; otherwise the position is assumed to be in range.
        if (albumList == null || albumList.size() == 0) {
            return;
        }
        AlbumModel album = albumList.get(position);

        // PreviewActivity takes a list of Image, so the album row is mapped back to a one-element
        // list with the same id, time, name and path.
        Image img = new Image();
        img.id = album.albumId;
        img.addTime = album.addTime;
        img.name = album.name;
        img.path = album.path;
        ArrayList<Image> imgList = new ArrayList<>();
        imgList.add(img);

        PreviewActivity.start(this, imgList);

    }


    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning true once the dialog is shown consumes the long press.
        if (albumList == null || albumList.size() == 0) {
            return false;
        }
        //长按 删除
        TipMessageDialog.newInstance(
                "删除记录",
                "确定删除此条记录吗？删除后不可恢复哦！"
        ).setWidth(314).setOutCancel(true)
                .setNegativeButton("我再想想", null)
                .setPositiveButton("确定删除", new ConfirmListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured when the dialog opens, but the list is read when
                        // the user confirms; getAlbumList returns a raw ArrayList, hence the cast.
                        DatabaseManager.peekInstance().deleteAlbum((AlbumModel) getAlbumList(AddAlbumActivity.this).get(position));
                        refreshAlbumList(AddAlbumActivity.this);
                    }
                }).show(getSupportFragmentManager());
        return true;
    }

    /**
     * These static wrappers give anonymous listener classes a route to the activity's private
     * methods and list.
     */
    public static void triggerAddAlbum(final AddAlbumActivity activity) {
        activity.addAlbum();
    }

    public static ArrayList getAlbumList(final AddAlbumActivity activity) {
        return activity.albumList;
    }

    public static void refreshAlbumList(final AddAlbumActivity activity) {
        activity.loadAlbumList();
    }
}
