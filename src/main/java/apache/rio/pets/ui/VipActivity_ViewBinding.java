/*
 * Binds VipActivity's @BindView fields to views found by id under a source view, and clears those
 * fields again on unbind. The constructor looks up each view and checks its type, failing with a
 * message that names the field if a view is missing or has the wrong type. Calling unbind after
 * that nulls every field and drops the activity reference. A second unbind is rejected.
 */
package apache.rio.pets.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.pets.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VipActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were set. It becomes null after unbind, which marks the
   * bindings as cleared.
   */
  public VipActivity target;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    // Without an explicit source, views are looked up in the window's decor view, which covers the
    // whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(VipActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when the id is not found or
    // the view is not of the requested class.
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", FrameLayout.class);
    target.asIvBask = Utils.findRequiredViewAsType(source, R.id.as_iv_bask, "field 'asIvBask'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", LinearLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.ivHeaderVip = Utils.findRequiredViewAsType(source, R.id.iv_header_vip, "field 'ivHeaderVip'", ImageView.class);
    target.ivHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'ivHeaderBg'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_date_title, "field 'tvDateTitle'", TextView.class);
    target.vipLinear = Utils.findRequiredViewAsType(source, R.id.vip_linear, "field 'vipLinear'", LinearLayout.class);
    target.itVip = Utils.findRequiredViewAsType(source, R.id.it_vip, "field 'itVip'", RelativeLayout.class);
    target.userLl = Utils.findRequiredViewAsType(source, R.id.user_ll, "field 'userLl'", RelativeLayout.class);
    target.itLytRecyclerView = Utils.findRequiredViewAsType(source, R.id.it_lyt_recyclerView, "field 'itLytRecyclerView'", RecyclerView.class);
    target.vipFlag = Utils.findRequiredViewAsType(source, R.id.vip_flag, "field 'vipFlag'", LinearLayout.class);
    target.itTvPay = Utils.findRequiredViewAsType(source, R.id.it_tv_pay, "field 'itTvPay'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.cbAli = Utils.findRequiredViewAsType(source, R.id.cb_ali, "field 'cbAli'", CheckBox.class);
    target.aliRela = Utils.findRequiredViewAsType(source, R.id.ali_rela, "field 'aliRela'", RelativeLayout.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    // The button bound last here is the one whose click opens the pay dialog in initListeners.
    target.asBtnLogot = Utils.findRequiredViewAsType(source, R.id.as_btn_logot, "field 'asBtnLogot'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipActivity target = this.target;
    // Clearing the reference first turns a repeated unbind into this exception instead of a silent
    // second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field keeps the activity from holding the view tree after unbinding.
    target.statusBar = null;
    target.asIvBask = null;
    target.tvTitle = null;
    target.toolBar = null;
    target.ivHeader = null;
    target.ivHeaderVip = null;
    target.ivHeaderBg = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvDateTitle = null;
    target.vipLinear = null;
    target.itVip = null;
    target.userLl = null;
    target.itLytRecyclerView = null;
    target.vipFlag = null;
    target.itTvPay = null;
    target.iv1 = null;
    target.tv1 = null;
    target.cbAli = null;
    target.aliRela = null;
    target.iv2 = null;
    target.tv2 = null;
    target.asBtnLogot = null;
  }
}
