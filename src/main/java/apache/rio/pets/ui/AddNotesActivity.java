/*
 * Lists the saved notes (QiandaoModel rows) and lets the user add, edit and delete them through
 * dialogs. initView finds the views, builds the notes list with its QiandaoListAdapter and wires
 * the right-hand icon to an add dialog. initData then loads all notes from DatabaseManager. Each
 * save or confirmed delete writes to the database and calls reloadNotes, which reads everything
 * again and refills the one notes list the adapter shows. The dialogs are NiceDialog fragments
 * whose views are bound in convertView, and dialogImage holds the close image of the dialog built
 * last.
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
import apache.rio.pets.adapter.QiandaoListAdapter;
import apache.rio.pets.base.RootNoPermissionActivity;
import apache.rio.pets.model.entity.QiandaoModel;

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

public class AddNotesActivity extends RootNoPermissionActivity implements BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemClickListener {
    public static final String TAG = AddNotesActivity.class.getSimpleName();
    public ImageView backButton;
    public ImageView rightButton;
    public RecyclerView recyclerView;
    public View emptyView;
    public View placeholderView;
    public long timestamp;

    public QiandaoListAdapter adapter;
    public ArrayList<QiandaoModel> notes;
    /**
     * Set by each dialog's convertView to that dialog's close image; the static getter and setter
     * below read and replace it.
     */
    public ImageView dialogImage;

    @Override
    public void initView() {
        backButton = findViewById(R.id.as_iv_bask);
        rightButton = findViewById(R.id.as_iv_right);
        recyclerView = findViewById(R.id.QiandaoRecyclerView);

        // empty
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // qiandao
        this.notes = new ArrayList<>();
        // notes must exist before initData calls loadNotes, since updateNotes clears and refills
        // it.
        adapter = new QiandaoListAdapter(this.notes);
        setupLayoutManager(this,recyclerView, adapter, 1);

        // clicks
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One new model per tap of the add icon; the dialog's text is copied into it only
                // when the user confirms.
                QiandaoModel note = new QiandaoModel();
                NiceDialog niceDialog = NiceDialog.init();
                niceDialog
                        .setLayoutId(R.layout.add_note_layout)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                dialogImage = holder.getView(R.id.qiandao_img);
                                final EditText titleInput = holder.getView(R.id.input_tip);
                                final EditText subTitleInput = holder.getView(R.id.input_ss);
                                // The time is stamped when the dialog builds its views, not when
                                // the user confirms, and that same value is shown in the dialog.
                                note.qiandaoTime = System.currentTimeMillis();
                                holder.setText(R.id.qiandao_time,TimeUtils.formatTime(note.qiandaoTime));
                                // Tapping the image closes the dialog without saving anything.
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
                                        // Both fields are required for a new note; an empty one
                                        // shows a toast and returns, leaving the dialog open.
                                        if (TextUtils.isEmpty(title)) {
                                            ToastUtils.showShort("请填写标题");
                                            return;
                                        }
                                        if (TextUtils.isEmpty(subTitle)) {
                                            ToastUtils.showShort("请填写记事内容");
                                            return;
                                        }

                                        note.title = title;
                                        note.subTitle = subTitle;
                                        dialog.dismiss();
                                        // The dialog is dismissed before the insert, and the
                                        // reload then replaces the whole list from the database.
                                        DatabaseManager.peekInstance().insertQiandao(note);
                                        reloadNotes(AddNotesActivity.this);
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
        loadNotes();
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(v -> finish());
    }

    private void loadNotes() {
        updateNotes(DatabaseManager.peekInstance().loadQiandaos());
    }

    private void updateNotes(List<QiandaoModel> notes) {
        // update notes
        if (CollectionUtils.isEmpty(notes)) {
            this.notes.clear();
            adapter.setNewData(this.notes);
            adapter.setEmptyView(emptyView);
        } else {
            this.notes.clear();
            this.notes.addAll(notes);
            adapter.setNewData(this.notes);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemLongClickListener(this);

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_note;
    }

    /**
     * Static helper the dialogs use to rerun loadNotes on this activity.
     */
    public static void reloadNotes(AddNotesActivity activity) {
        activity.loadNotes();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores taps while the list is empty; otherwise the tapped note opens in a dialog
        // prefilled with its title, text and original time.
        if (notes == null || notes.size() == 0) {
            return;
        }
        QiandaoModel note = notes.get(position);

        NiceDialog niceDialog = NiceDialog.init();

        niceDialog
                .setLayoutId(R.layout.add_note_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        dialogImage = holder.getView(R.id.qiandao_img);
                        final EditText titleInput = holder.getView(R.id.input_tip);
                        titleInput.setText(note.title);
                        final EditText subTitleInput = holder.getView(R.id.input_ss);
                        subTitleInput.setText(note.subTitle);
                        holder.setText(R.id.qiandao_time, TimeUtils.formatTime(note.qiandaoTime));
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
                                // Only the second field is checked here, unlike the add dialog, so
                                // a title may be saved empty.
                                if (TextUtils.isEmpty(subTitle)) {
                                    ToastUtils.showShort("请填写地址");
                                    return;
                                }

                                note.title = title;
                                note.subTitle = subTitle;
                                dialog.dismiss();

                                // The same model object that was loaded is passed to insertQiandao
                                // with its new text, and then the list is reloaded.
                                DatabaseManager.peekInstance().insertQiandao(note);
                                reloadNotes(AddNotesActivity.this);
                            }
                        });
                    }
                })
                .setWidth(314)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    public static ImageView getDialogImage(AddNotesActivity activity) {
        return activity.dialogImage;
    }

    public static ImageView setDialogImage(AddNotesActivity activity, ImageView dialogImg) {
        activity.dialogImage = dialogImg;
        return dialogImg;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Nothing to delete on an empty list, so the press is reported as not handled; otherwise
        // it returns true once the confirm dialog is shown.
        if (notes == null || notes.size() == 0) {
            return false;
        }
        TipMessageDialog.newInstance("删除记录","确定删除此条记录吗？删除后不可恢复哦！")
                .setWidth(314)
                .setOutCancel(true)
                .setNegativeButton("我再想想", null)
                .setPositiveButton("确定删除", new ConfirmListener() {
                    @Override
                    public void onClick(View view) {
                        // The note is fetched by position from notes when the user confirms, then
                        // deleted, and the list is reloaded.
                        DatabaseManager.peekInstance().deleteQiandao((QiandaoModel) getNotes(AddNotesActivity.this).get(position));
                        reloadNotes(AddNotesActivity.this);
                    }
                })
                .show(getSupportFragmentManager());
        return true;
    }

    /**
     * Returns the live notes list, raw-typed, so callers cast each element, as the delete handler
     * does.
     */
    public static ArrayList getNotes(AddNotesActivity activity) {
        return activity.notes;
    }
}
