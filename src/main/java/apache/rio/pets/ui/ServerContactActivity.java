/*
 * Customer-contact screen whose fields are filled by ButterKnife's @BindView and whose clicks
 * arrive through @OnClick. ServerContactActivity_ViewBinding wires both at runtime. The back icon
 * finishes the activity, and the contact button opens a QQ chat through QQHelper.
 */
package apache.rio.pets.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apache.rio.pets.R;
import apache.rio.pets.base.RootNoPermissionActivity;

import share.qq.QQHelper;

import butterknife.BindView;
import butterknife.OnClick;

public class ServerContactActivity extends RootNoPermissionActivity {
    @BindView(R.id.status_bar)
    public FrameLayout statusBar;
    @BindView(R.id.as_iv_bask)
    public ImageView asIvBask;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public LinearLayout toolBar;
    @BindView(R.id.layout_kefu)
    public Button layoutKefu;

    @Override
    public int getLayoutId() {
        return R.layout.activity_server_contact;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        setStatusBarStyle();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A single handler serves both ids. The clicked view's id picks the action, and any other id
     * reaches default and does nothing.
     */
    @OnClick({R.id.as_iv_bask, R.id.layout_kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.as_iv_bask:
                closePage();
                break;
            case R.id.layout_kefu:
                contactKefu();
                break;
            default:
                break;
        }
    }

    private void closePage() {
        this.finish();
    }

    private void contactKefu() {
        QQHelper.openQQChat(this);
    }
}
