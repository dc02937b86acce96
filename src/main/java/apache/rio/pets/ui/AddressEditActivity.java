/*
 * Runs a form for editing a delivery address. initData fills the fields from an AddressResultBean
 * passed in the intent. Picking a region in the division picker rebuilds the area text and the
 * region ids when the dialog closes. Confirm checks that all four fields are filled, then saves
 * through PetApi and returns the saved bean under the same extra key. initView has to run before
 * initData and initListeners, because both use the views it looks up.
 */
package apache.rio.pets.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apache.rio.pets.R;
import apache.rio.pets.base.NoPermissionActivity;
import apache.rio.pets.bean.AddressResultBean;
import apache.rio.pets.bean.BaseEntity;
import apache.rio.pets.custom.pickerdialog.BaseDialogFragment;
import apache.rio.pets.custom.pickerdialog.DivisionPickerDialog;

import app.net.api.PetApi;
import app.api.network.BaseObserver;
import app.region.DialogListener;
import app.region.Region;

import com.blankj.utilcode.util.ToastUtils;

import data.tree.node.TreeNode;

import top.defaults.view.PickerView;

public class AddressEditActivity extends NoPermissionActivity {

    public ImageView ivBask;
    public EditText nameEdit;
    public EditText phoneEdit;
    public TextView areaText;
    public EditText areaDetailEdit;
    public LinearLayout priceLayout;
    public Button confirmButton;

    /**
     * Holds the bean from the launching intent, or null when the screen opens with no address to
     * edit.
     */
    public AddressResultBean address;

    /** 所选地区及其上两级的 id */
    public int countryId,cityId,provinceId;
    /** 地址名称 */
    public String areaName;

    /**
     * Rebuilds areaName from the deepest picked node upward, prefixing each ancestor's name.
     */
    public DialogListener pickerListener = new DialogListener() {

        @Override
        public void onDialogOpen(BaseDialogFragment dialog) {

        }

        @Override
        public void onDialogClose(BaseDialogFragment dialog) {
            if ( dialog instanceof DivisionPickerDialog ) {
                TreeNode node = ((DivisionPickerDialog) dialog).getSelectedDivision();
                if( node instanceof Region) {
                    areaName = node.getName();
                    // The picked node's own id goes into countryId, and saveAddress sends only
                    // this id.
                    countryId = ((Region) node).regionId;
                }
                // A top-level selection has no parent, so cityId and provinceId keep their
                // previous values.
                if (node.getParent() != null) {
                    node = node.getParent();
                    if( node instanceof Region) {
                        cityId = ((Region) node).regionId;
                        areaName = node.getName() + areaName;
                    }
                }
                // After the step above, node is the parent if there was one. With no parent, this
                // second getParent is null and the block is skipped. For a node three levels deep
                // the text becomes grandparent text + parent name + picked name.
                if (node.getParent() != null) {
                    PickerView.PickerItem parent = node.getParent();
                    if ( parent instanceof Region) {
                        provinceId = ((Region) parent).regionId;
                        // The grandparent is read through getText, while the two lower levels use
                        // getName.
                        areaName = parent.getText() + areaName;
                    }
                }
                areaText.setText(areaName);
            }
        }

    };
    @Override
    public int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void initView() {
        ivBask = findViewById(R.id.as_iv_bask);
        nameEdit = findViewById(R.id.et_name);
        phoneEdit = findViewById(R.id.et_phone);
        areaText = findViewById(R.id.tv_area);
        areaDetailEdit = findViewById(R.id.et_area_detail);
        priceLayout = findViewById(R.id.ll_address_price);
        confirmButton = findViewById(R.id.bt_confirm_address);
        // The price row is always hidden on this screen.
        priceLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // The extra key must match the one the caller used. The result at the end is returned
        // under the same key.
        address = (AddressResultBean)getIntent().getSerializableExtra("AddressResultBean");
        if (address != null) {
            nameEdit.setText(address.getContact());
            phoneEdit.setText(address.getMobile());
            areaText.setText(address.getPcc_str());
            areaDetailEdit.setText(address.getDetail());
            // Only countryId is restored from the passed address. cityId and provinceId stay 0
            // until the user picks again.
            countryId = address.getCountry_id();
        }
    }

    @Override
    public void initListeners() {
        ivBask.setOnClickListener(view -> {
            finish();
        });
        areaText.setOnClickListener(view -> {
            // The dialog reports its selection only through pickerListener.onDialogClose, so the
            // area text and ids change only after it closes.
            DivisionPickerDialog.newInstance(0,pickerListener)
                    .show(getFragmentManager(), "view");
        });
        confirmButton.setOnClickListener(view -> {
            // The checks run in field order and stop at the first empty field, so only one toast
            // shows at a time.
            if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                ToastUtils.showShort("请填写收件人");
                return;
            }
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                ToastUtils.showShort("请填写手机号码");
                return;
            }
            // The area is checked only as displayed text. A restored address passes this check
            // with only countryId set.
            if (TextUtils.isEmpty(areaText.getText().toString())) {
                ToastUtils.showShort("请选择所在地区");
                return;
            }
            if (TextUtils.isEmpty(areaDetailEdit.getText().toString())) {
                ToastUtils.showShort("请填写详细地址");
                return;
            }
            showLoading("请稍等...");
            // The region goes to the server only as countryId. The other fields are sent as the
            // text currently in the edit boxes.
            PetApi.saveAddress(0, nameEdit.getText().toString(), phoneEdit.getText().toString(), countryId, areaDetailEdit.getText().toString(), "", new BaseObserver<BaseEntity<AddressResultBean>>() {
                @Override
                public void onNext(BaseEntity<AddressResultBean> data) {
                    dismissLoading();
                    // A response without data counts as a failure and gets the same toast as an
                    // error.
                    if (data != null && data.getData() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("AddressResultBean", data.getData());
                        // The result code is 200, not RESULT_OK, so the caller has to compare
                        // against 200.
                        setResult(200, intent);
                        finish();
                    } else {
                        ToastUtils.showShort("请检查收件人信息是否正确");
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // The loading view is dismissed on both the success and error paths, so it
                    // never stays up after the request ends.
                    super.onError(throwable);
                    dismissLoading();
                    ToastUtils.showShort("请检查收件人信息是否正确");
                }
            });
        });
    }
}
