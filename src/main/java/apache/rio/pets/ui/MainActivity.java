/*
 * Hosts the app's main screen: four fragments in a CustomViewPager linked to a BottomBarLayout,
 * with those two view fields filled by MainActivity_ViewBinding. initData builds the pages and
 * writes the keep flag, while the heavier start-up work waits in initAll until the base class
 * reports the permissions granted. initAll counts launches, shows the network tip, gathers device
 * data, creates channelManager, and only then sets the channel and checks for an upgrade. The
 * upgrade result returns through onUpgradeChecked because this class is the UpgradeCallback.
 * Customer-service details are fetched and cached through SpUtils under customer_info.
 */
package apache.rio.pets.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import apache.rio.kluas_base.base.BaseActivity;
import apache.rio.kluas_base.base.BaseFragment;
import apache.rio.kluas_base.bean.response.Res_ServerCustomer;
import apache.rio.pets.R;
import apache.rio.pets.adapter.MainTabAdapter;
import apache.rio.pets.base.RootNoPermissionActivity;
import apache.rio.pets.bean.BaseEntity;
import apache.rio.pets.ui.fragment.FirstFragment;
import apache.rio.pets.ui.fragment.MineFragment;
import apache.rio.pets.ui.fragment.NormalFragment;
import apache.rio.pets.ui.fragment.TwoFragment;

import butterknife.BindView;

import cn.selnedor.get.common.DevicesTool;

import com.common.bottomBarLayout.BottomBarItem;
import com.common.bottomBarLayout.BottomBarLayout;
import com.common.nicedialog.ConfirmListener;
import com.common.nicedialog.TipMessageDialog;
import com.common.widget.viewpager.CustomViewPager;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import lib.app.base.util.SpUtils;
import app.api.network.BaseObserver;
import app.net.api.PetApi;
import lib.app.upgrade.UpgradeManager;
import lib.app.upgrade.callback.UpgradeCallback;

public class MainActivity extends RootNoPermissionActivity implements UpgradeCallback {

    public static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.bottom_bar)
    public BottomBarLayout mBottomBarLayout;
    @BindView(R.id.it_vp)
    public CustomViewPager itVp;

    public MainTabAdapter tabAdapter;

    public ImageView ivFirst;
    public ImageView ivSecond;

    public List<BaseFragment> fragments;

    public int tabIndex = 0;

    public UpgradeManager updateManager;

    //版本更新管理
    public UpgradeManager channelManager;

    /**
     * saveKeepFlag stores this value as the keep flag; with the default false it stores false.
     */
    public boolean shouldSave = false;

    public String  aesKey = "aes_key";

    /**
     * Exposes channelManager, which stays null until initAll runs after the permissions are
     * granted.
     */
    public static UpgradeManager getChannelManager(MainActivity activity) {
        return activity.channelManager;
    }

    /**
     * Returns the base-class currentActivity field of the given activity.
     */
    public static BaseActivity getBaseActivity(MainActivity activity) {
        return activity.currentActivity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        // The order of this list is the tab order, from index 0, FirstFragment, to index 3,
        // MineFragment.
        fragments = new ArrayList<>();
        fragments.add( new FirstFragment());
        fragments.add( new TwoFragment());
        fragments.add( new NormalFragment());
        fragments.add( new MineFragment());

        tabAdapter = new MainTabAdapter(fragments, getSupportFragmentManager());
        itVp.setAdapter(tabAdapter);
        // A limit equal to the page count, 4 here, keeps every fragment alive while another tab is
        // shown.
        itVp.setOffscreenPageLimit(fragments.size());
        itVp.setCanScroll(false);

        // Links the bottom bar to the pager only after the adapter is set.
        mBottomBarLayout.setViewPager(itVp);

        checkIntentExtras();

        saveKeepFlag();
    }

    @Override
    public void initListeners() {
        //默认第一个位置
        itVp.setCurrentItem(0, true);
        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                //选中状态
                mBottomBarLayout.getBottomItem(0).setSelectedIcon(R.mipmap.icon_home_page);
            }
        });
    }


    @Override
    public void onPermissionsDenied(List<String> deniedList) {
        // Unlike LoginActivity, this finishes without calling the super implementation.
        finish();
    }

    @Override
    public String[] getPermissions() {
        // The base class requests these; granting them leads to onPermissionsGranted and so to
        // initAll.
        return new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.VIBRATE,
            Manifest.permission.RECORD_AUDIO
        };
    }




    private void initAll() {
        //获取开启次数
        saveLaunchCount();

        //获取网络状态
        showNetworkTip();

        //采集设备信息
        gatherDevices();

        // Must exist before setupChannelForApi and checkUpgrade, which both call it; this activity
        // is passed as the UpgradeCallback.
        channelManager = new UpgradeManager(this, false, this);
        //渠道判断
        setupChannelForApi();

        // Runs after the channel is set and uses the same channel string resource.
        checkUpgrade();

        //获取客服信息
        fetchCustomerInfo();
    }

    private void checkUpgrade() {
        channelManager.checkUpgrade(getResources().getString(R.string.channel));
    }

    private void fetchCustomerInfo() {
        PetApi.getCustomerService(new BaseObserver<BaseEntity<Res_ServerCustomer>>() {
            @Override
            public void onNext(BaseEntity<Res_ServerCustomer> serverCustomerBean) {
                // The cache entry is written only for a successful response with data; otherwise
                // any earlier customer_info is left in place.
                if (serverCustomerBean.isSuccess()) {
                    Res_ServerCustomer server_customer = serverCustomerBean.getData();
                    if (server_customer != null) {
                        SpUtils.put(currentActivity, "customer_info", server_customer.toString());
                    }
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setupChannelForApi() {
        channelManager.initChannel(getResources().getString(R.string.channel));
    }

    /**
     * 检测版本更新后的回调，显示提示框是否更新
     */
    @Override
    public void onUpgradeChecked(boolean update) {
        // A false result ends here silently; true shows a dialog 314 wide that a touch outside
        // dismisses, and only the positive button starts the upgrade through channelManager.
        if (!update) {
            return;
        }
        TipMessageDialog.newInstance("版本升级", "检测到新版本，是否更新?")
            .setWidth(314)
            .setOutCancel(true)
            .setNegativeButton("我再想想", null)
            .setPositiveButton("确定更新", new ConfirmListener() {
                @Override
                public void onClick(View view) {
                    channelManager.startUpgrade();
                }
            })
            .show(getSupportFragmentManager());
    }

    private void checkIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getExtras()==null){
                return;
            }

        } else {
            return;
        }
    }

    private void gatherDevices() {
        DevicesTool tool = DevicesTool.getInstance(currentActivity);
        tool.gather();
        LogUtils.d(TAG,"get params ");
    }

    private void saveKeepFlag(){
        if (shouldSave){
            SpUtils.saveFlag(this,true);
        }else {
            SpUtils.saveFlag(this,false);
        }

    }

    private void saveLaunchCount() {
        // The stored count defaults to 0 when absent, so the first launch stores 1, the next 2,
        // and so on.
        int launchCount = (int) SpUtils.get(this, "LAUNCH_NUM", 0) + 1;
        SpUtils.put(this, "LAUNCH_NUM", launchCount);
    }

    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();
        //初始化
        initAll();
    }

    @Override
    public void onBackPressed() {
        // Defers to the base double-press check; the normal back handling runs only when that
        // check returns true.
        if (checkDoubleBackExit()) {
            super.onBackPressed();
        }
    }
}
