/*
 * Collects feedback text and one optional picked image, then uploads them through
 * PetApi.uploadFile. pickImage stores the chosen path in imagePath, and submitFeedback reads it to
 * decide whether to attach a multipart image part. A loading dialog covers the request. Success
 * opens a dialog whose button finishes the activity, while a failed response or a network error
 * shows a toast.
 */
package apache.rio.pets.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import apache.rio.pets.R;
import apache.rio.pets.base.RootNoPermissionActivity;
import apache.rio.pets.bean.BaseEntity;

import app.api.network.BaseObserver;
import app.net.api.PetApi;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.nicedialog.ConfirmListener;
import com.common.nicedialog.TipMessageDialog;
import com.rx.img.bean.Image;

import lib.image.picker.ImagePicker;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SuggestionActivity extends RootNoPermissionActivity {

    public static final String TAG = SuggestionActivity.class.getSimpleName();
    public EditText suggestionEdit;
    public EditText contactEdit;
    public ImageView imageView;
    public Button submitButton;
    public ImageView ivBack;
    // "0" means no image has been picked
    public String imagePath = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggesttion;
    }

    @Override
    public void initData() {
        setStatusBarStyle();
    }

    @Override
    public void initListeners() {
        ivBack.setOnClickListener(view -> finish());
        imageView.setOnClickListener(view -> pickImage());

        // Only completely empty text is caught here. Text made only of whitespace passes this
        // check, then becomes empty after trimming and is caught in submitFeedback.
        submitButton.setOnClickListener(view -> {
            // Only checks for empty text; whitespace-only input is caught after trimming in
            // submitFeedback.
            if (TextUtils.isEmpty(suggestionEdit.getText())) {
                ToastUtils.showShort(getResources().getString(R.string.tv_feedback_submit_empty));
                return;
            }
            submitFeedback(suggestionEdit.getText().toString().trim());
        });
    }

    @Override
    public void initView() {
        super.initView();
        ivBack = findViewById(R.id.as_iv_bask);
        imageView = findViewById(R.id.as_iv_image);
        suggestionEdit = findViewById(R.id.as_et_suggestion);
        contactEdit = findViewById(R.id.as_et_contact);
        submitButton = findViewById(R.id.as_btn_logot);
    }

    private void pickImage() {
        // The picker runs without the camera option and shows a loading indicator. Only the first
        // returned image is used, and a new pick replaces the previous path. A null or empty
        // result leaves the earlier path and preview unchanged.
        ImagePicker.create().showLoading(true).showCamera(false).start(currentActivity).subscribe(new BaseObserver<List<Image>>() {

            @Override
            public void onNext(List<Image> images) {
                if (images != null && images.size() != 0) {
                    imagePath = images.get(0).path;
                    Glide.with(currentActivity).load(imagePath).into(imageView);
                }
            }
        });
    }


    private void submitFeedback(String description) {

        // Empty only after trimming, for example input made of spaces alone.
        if (TextUtils.isEmpty(description)) {

            ToastUtils.showShort("意见内容不能为空");
        } else {

            MultipartBody.Part body = null;
            // With no image picked, body stays null and uploadFile is given no image part.
            if (!imagePath.equals("0")) {

                File imageFile = new File(imagePath);
                // The whole file is sent under the form field img[0], using the file's own name as
                // the filename.
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
                body = MultipartBody.Part.createFormData("img[0]", imageFile.getName(), requestFile);
            }

            // The loading dialog is closed in onNext and in onError.
            showLoading("正在提交中");

            PetApi.uploadFile(description, body, new BaseObserver<BaseEntity<Object>>() {
                @Override
                public void onNext(BaseEntity<Object> entity) {

                    // Closed before the result is checked, so the loading dialog closes on every
                    // response.
                    dismissLoading();

                    // Anything other than a successful entity skips the success dialog and shows
                    // the entity's message as a toast.
                    if (entity != null && entity.isSuccess()) {
                        showSuccessDialog();
                    } else {
                        ToastUtils.showShort(entity.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The base observer's handling runs first, then the loading dialog is closed
                    // and a retry toast is shown. The entered text and picked image stay in place
                    // for another attempt.
                    super.onError(e);
                    LogUtils.d("Suggesttion Throwable" + e.toString());
                    dismissLoading();
                    ToastUtils.showShort("网络不好，反馈提交失败，请重新尝试");
                }
            });
        }
    }

    private void showSuccessDialog() {
        // Outside touches do not dismiss this dialog, so its button, which finishes the activity,
        // is the only way to close it.
        TipMessageDialog.newInstance("反馈成功", "感谢你的反馈意见，我们会尽快改善，谢谢您的支持与关注！")
                .setWidth(314).setOutCancel(false).setPositiveButton("我知道了", new ConfirmListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).show(getSupportFragmentManager());
    }
}
