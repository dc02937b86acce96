/*
 * Shows the saved memos in a list and lets the user open, add or delete them. initView registers
 * this activity on the EventBus and builds the memos list and its adapter. initData then pulls all
 * memos from DatabaseManager through loadMemos, and updateMemos copies them into that one list. A
 * MemoEvent posted on the bus reruns the same load on the main thread, and so does a confirmed
 * delete. The list is therefore rebuilt from the database rather than edited in place.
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
import apache.rio.pets.adapter.MemoListAdapter;
import apache.rio.pets.base.RootNoPermissionActivity;
import apache.rio.pets.model.entity.MemoModel;
import apache.rio.pets.service.AlarmReceiver;

import app.database.DatabaseManager;
import app.core.data.events.memo.MemoEvent;
import com.blankj.utilcode.util.CollectionUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.nicedialog.TipMessageDialog;

import com.common.nicedialog.ConfirmListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class AddMemosActivity extends RootNoPermissionActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    public static final String TAG = AddMemosActivity.class.getSimpleName();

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
    @BindView(R.id.memo_RecyclerView)
    public RecyclerView memoRecyclerView;
    @BindView(R.id.empty_add)
    public Button emptyAdd;
    @BindView(R.id.empty_view)
    public LinearLayout emptyView;

    /**
     * Built once in initView over the memos list; updateMemos refills that list and passes the
     * same object to setNewData on each load.
     */
    public MemoListAdapter adapter;
    public ArrayList<MemoModel> memos;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep delivering
        // MemoEvent to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread whatever thread posted the event, because it touches views; it
     * ignores the event's contents and reloads the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMemo(MemoEvent event) {
        loadMemos();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.iv_delete:
                TipMessageDialog.newInstance("删除记录","确定删除此条记录吗？删除后不可恢复哦！")
                        .setWidth(314)
                        .setOutCancel(true)
                        .setNegativeButton("我再想想", null)
                        .setPositiveButton("确定删除", new ConfirmListener() {
                            @Override
                            public void onClick(View view) {
                                // The row is looked up by position when the user confirms, not
                                // when the icon was tapped. A memo with isWarn set has its alarm
                                // cancelled through AlarmReceiver before the database row is
                                // removed, and then the list is reloaded.
                                MemoModel memo = memos.get(position);
                                if (memo.isWarn)
                                    AlarmReceiver.cancelAlarm( AddMemosActivity.this,memo);
                                DatabaseManager.peekInstance().deleteMemo(memo);
                                refreshMemos( AddMemosActivity.this);

                            }
                        })
                        .show(getSupportFragmentManager());
        }
    }




    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores a tap while the list is empty; otherwise the memo's id goes to EditMemoActivity
        // under the key memo_id.
        if(memos==null||memos.size()==0){
            return;
        }
        MemoModel memo = memos.get(position);
        Bundle bundle=new Bundle();
        bundle.putLong("memo_id",memo.getId());
        launchActivity(EditMemoActivity.class,bundle);
    }


    private void openEditMemo() {
        launchActivity(EditMemoActivity.class);
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Static helper that just runs loadMemos on the given activity; the delete confirmation uses
     * it.
     */
    public static void refreshMemos(AddMemosActivity context) {
        context.loadMemos();
    }

    private void loadMemos() {
        updateMemos(DatabaseManager.peekInstance().loadMemos());
    }

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        // memos and adapter must exist before initData runs loadMemos, since updateMemos writes to
        // both.
        memos = new ArrayList<>();
        adapter = new MemoListAdapter(memos);
        adapter.setOnItemChildClickListener(this);
        super.setupLayoutManager(this,memoRecyclerView, adapter, 1);

    }

    @Override
    public void initData() {
        setStatusBarStyle();
        loadMemos();
    }

    @Override
    public void initListeners() {

    }

    private void updateMemos(List<MemoModel> memosModel) {

        // An empty or null result clears the list and shows emptyView. A non-empty one hides
        // emptyView, replaces the contents and attaches the item-click listener, so row taps are
        // wired only after a non-empty load.
        if (CollectionUtils.isEmpty(memosModel)) {
            memos.clear();
            adapter.setNewData(memos);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            memos.clear();
            memos.addAll(memosModel);
            adapter.setNewData(memos);
            adapter.setOnItemClickListener(this);

        }
    }
    public static ArrayList getMemos(AddMemosActivity activity) {
        return activity.memos;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_memo;
    }

    @OnClick({R.id.as_iv_bask, R.id.as_iv_right, R.id.empty_add})
    public void onViewClicked(View view) {
        // The toolbar's right icon and the empty view's button both open EditMemoActivity with no
        // memo_id.
        switch (view.getId()) {
            case R.id.as_iv_bask:
                closeActivity();
                break;
            case R.id.as_iv_right:
                openEditMemo();
                break;
            case R.id.empty_add:
                openEditMemo();
                break;
        }
    }
}
