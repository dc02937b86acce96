/*
 * Lists bath records (XizaoModel rows) and lets the user add, edit and delete them through
 * dialogs. initView finds the views, builds the items list and its XizaoListAdapter and wires the
 * right-hand icon to an add dialog. initData then loads every record from DatabaseManager. A save
 * or confirmed delete writes to the database and calls reloadXizao, which rereads all records and
 * refills the single items list the adapter displays. The add dialog prefills its title with a
 * count taken from the id of the first listed record, and tapping the empty view reloads from the
 * database.
 */
package apache.rio.pets.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import apache.rio.pets.R;
import apache.rio.pets.adapter.XizaoListAdapter;
import apache.rio.pets.base.RootNoPermissionActivity;
import apache.rio.pets.model.entity.XizaoModel;

import app.database.DatabaseManager;
import app.core.pets.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.NiceDialog;
import com.common.nicedialog.TipMessageDialog;
import com.common.nicedialog.ViewConvertListener;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.nicedialog.ConfirmListener;
import com.common.nicedialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AddXizaoActivity extends RootNoPermissionActivity implements BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemClickListener {
    public ImageView backButton;
    public ImageView rightButton;
    public RecyclerView recyclerView;
    /**
     * Shown by the adapter when a load returns nothing; tapping it calls reloadXizao to load
     * again.
     */
    public View emptyView;
    public View placeholderView;
    /**
     * Replaced by each dialog's convertView with that dialog's close image; read and set through
     * the static helpers below.
     */
    public ImageView dialogImage;
    public long timestamp;

    public XizaoListAdapter adapter;
    public ArrayList<XizaoModel> items;

    @Override
    public void initView() {
        backButton = findViewById(R.id.as_iv_bask);
        rightButton = findViewById(R.id.as_iv_right);
        recyclerView = findViewById(R.id.xizaoRecyclerView);

        // empty
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadXizao(AddXizaoActivity.this);
            }
        });

        // xizao
        items = new ArrayList<>();
        // items must exist before initData calls loadXizao, because updateXizao clears and refills
        // it.
        adapter = new XizaoListAdapter(items);
        setupLayoutManager(this,recyclerView, adapter, 1);

        // clicks
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh model per tap of the add icon; the inputs reach it only when the user
                // confirms.
                XizaoModel xizao = new XizaoModel();
                NiceDialog niceDialog = NiceDialog.init();
                niceDialog
                        .setLayoutId(R.layout.add_xizao_layout)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                dialogImage = holder.getView(R.id.qiandao_img);
                                final EditText titleInput = holder.getView(R.id.input_tip);
                                // The number is the id of whatever record sits at index 0, plus
                                // one. For example, if that id is 7 the prefilled title carries 8,
                                // and with no records it carries 1. The title stays editable.
                                long lastId = items.size() > 0 ? ((XizaoModel) getItems(AddXizaoActivity.this).get(0)).getId() : 0;
                                lastId = lastId + 1;
                                titleInput.setText(String.format("第%d次洗澡", lastId));

                                final EditText subTitleInput = holder.getView(R.id.input_ss);

                                // Stamped when the dialog builds its views and shown there;
                                // confirming keeps this value rather than taking a new time.
                                xizao.xizaoTime = System.currentTimeMillis();

                                LogUtils.d("timedd " + xizao.xizaoTime);
                                holder.setText(R.id.qiandao_time,TimeUtils.formatTime(xizao.xizaoTime));
                                dialogImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                holder.setOnClickListener(R.id.dialog_yes, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String title = titleInput.getText().toString();
                                        String subTitle = subTitleInput.getText().toString();
                                        // Only the second field is required; the prefilled title
                                        // may be edited or cleared and is saved as it stands.
                                        if (TextUtils.isEmpty(subTitle)) {
                                            ToastUtils.showShort("请填写地址");
                                            return;
                                        }

                                        xizao.title = title;
                                        xizao.subTitle = subTitle;
                                        dialog.dismiss();
                                        // Dismisses first, then inserts and reloads the whole list
                                        // from the database.
                                        DatabaseManager.peekInstance().insertXizao(xizao);
                                        reloadXizao(AddXizaoActivity.this);
                                    }
                                });
                            }
                        })
                        .setWidth(314)
                        .setOutCancel(false)
                        .show(getSupportFragmentManager());
            }
        });

    }

    @Override
    public void initData() {
        setStatusBarStyle();
        LogUtils.i("initData");
        // load
        loadXizao();
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(v -> finish());
    }

    private void loadXizao() {
        updateXizao(DatabaseManager.peekInstance().loadXizaos());
    }

    private void updateXizao(List<XizaoModel> items) {
        // Null or empty gives an empty list with emptyView. Otherwise the rows are replaced and
        // both listeners are attached, so rows react only after a non-empty load.
        if (CollectionUtils.isEmpty(items)) {
            this.items.clear();
            adapter.setNewData(this.items);
            adapter.setEmptyView(emptyView);
        } else {
            this.items.clear();
            this.items.addAll(items);
            adapter.setNewData(this.items);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemLongClickListener(this);

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xizao;
    }

    /**
     * Static helper the dialogs and the empty view use to rerun loadXizao.
     */
    public static void reloadXizao(AddXizaoActivity activity) {
        activity.loadXizao();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps on an empty list are ignored; otherwise the tapped record opens in a dialog
        // prefilled with its title, text and original time.
        if(items==null||items.size()==0){
            return;
        }
        XizaoModel xizao = items.get(position);

        NiceDialog niceDialog = NiceDialog.init();

        niceDialog
                .setLayoutId(R.layout.add_xizao_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        dialogImage = holder.getView(R.id.qiandao_img);
                        final EditText titleInput = holder.getView(R.id.input_tip);
                        titleInput.setText(xizao.title);
                        final EditText subTitleInput = holder.getView(R.id.input_ss);
                        subTitleInput.setText(xizao.subTitle);
                        holder.setText(R.id.qiandao_time, TimeUtils.formatTime(xizao.xizaoTime));
                        dialogImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.dialog_yes, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String subTitle = subTitleInput.getText().toString();
                                if (TextUtils.isEmpty(subTitle)) {
                                    ToastUtils.showShort("请填写地址");
                                    return;
                                }

                                xizao.title = titleInput.getText().toString();
                                xizao.subTitle = subTitle;
                                dialog.dismiss();

                                // The loaded model, now holding the new text, goes back through
                                // insertXizao and the list is reloaded.
                                DatabaseManager.peekInstance().insertXizao(xizao);
                                reloadXizao(AddXizaoActivity.this);
                            }
                        });
                    }
                })
                .setWidth(314)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    public static ImageView getDialogImage(AddXizaoActivity activity) {
        return activity.dialogImage;
    }

    /**
     * Stores the given view in dialogImage and returns it unchanged.
     */
    public static ImageView setDialogImage(AddXizaoActivity activity, ImageView dialogImg) {
        activity.dialogImage = dialogImg;
        return dialogImg;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Nothing to delete on an empty list, so the press is reported as not handled; otherwise
        // it returns true after the confirm dialog is shown.
        if(items==null||items.size()==0){
            return false;
        }
        TipMessageDialog.newInstance("删除记录","确定删除此条记录吗？删除后不可恢复哦！")
                .setWidth(314)
                .setOutCancel(true)
                .setNegativeButton("我再想想", null)
                .setPositiveButton("确定删除", new ConfirmListener() {
                    @Override
                    public void onClick(View view) {
                        // The record is looked up by position when the user confirms, deleted, and
                        // the list is reloaded.
                        DatabaseManager.peekInstance().deleteXizao((XizaoModel) getItems(AddXizaoActivity.this).get(position));
                        reloadXizao(AddXizaoActivity.this);
                    }
                })
                .show(getSupportFragmentManager());
        return true;
    }

    /**
     * Returns the live items list, raw-typed, so callers cast elements, as the add dialog and the
     * delete handler do.
     */
    public static ArrayList getItems(AddXizaoActivity activity) {
        return activity.items;
    }
}
