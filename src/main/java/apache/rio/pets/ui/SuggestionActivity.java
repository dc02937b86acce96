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

import app.core.data.net.api.ApiClient;
import app.core.data.net.observer.ApiObserver;

import com.common.nicedialog.TipMessageDialog;
import com.rx.img.bean.Image;

import e.c.a.b.b1;
import e.c.a.b.d0;
import e.d.a.d_2;
import e.l.a.b_2;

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
        initStatusBar();
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(view -> finish());
        imageView.setOnClickListener(view -> pickImage());

        submitButton.setOnClickListener(view -> {
            // Only checks for empty text; whitespace-only input gets past here and is then sent
            // untrimmed.
            if (TextUtils.isEmpty(suggestionEdit.getText())) {
                b1.b(getResources().getString(R.string.tv_feedback_submit_empty));
                return;
            }
            // The trimmed argument is passed, but submitFeedback reads the edit text again and
            // sends that instead.
            submitFeedback(suggestionEdit.getText().toString().trim());
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ivBack = findViewById(R.id.as_iv_bask);
        imageView = findViewById(R.id.as_iv_image);
        suggestionEdit = findViewById(R.id.as_et_suggestion);
        contactEdit = findViewById(R.id.as_et_contact);
        submitButton = findViewById(R.id.as_btn_logot);
    }

    private void pickImage() {
        // Only the first picked image is kept; an empty or null result leaves the previous choice
        // unchanged.
        b_2.a().b(true).a(false).a(activity).subscribe(new ApiObserver<List<Image>>() {

            @Override
            public void onNext(List<Image> images) {
                if (images != null && images.size() != 0) {
                    imagePath = images.get(0).path;
                    d_2.a(activity).a(imagePath).a(imageView);
                }
            }
        });
    }


    private void submitFeedback(String advice) {

        String description = suggestionEdit.getText().toString();

        if (TextUtils.isEmpty(description)) {

            b1.b("意见内容不能为空");
        } else {

            MultipartBody.Part body = null;
            // An image is attached only after one has been picked; otherwise the part stays null
            // and the request carries no file.
            if (!imagePath.equals("0")) {

                File imageFile = new File(imagePath);
                RequestBody requestFile =
                        RequestBody.create(imageFile, MediaType.parse("multipart/form-data"));
                // The form field is named "img[0]" and uses the file's own name.
                body = MultipartBody.Part.createFormData("img[0]", imageFile.getName(), requestFile);
            }

            // The loading dialog is closed in onNext; onError only logs, so after a failure it
            // stays open.
            showLoading("正在提交中");

            ApiClient.postSuggestion(description, body, new ApiObserver<BaseEntity<Object>>() {
                @Override
                public void onNext(BaseEntity<Object> entity) {

                    dismissLoadingDialog();

                    if (entity != null && entity.isSuccess()) {
                        showSuccessDialog();
                    } else {
                        // Reached also when the entity is null, in which case getMsg throws.
                        b1.b(entity.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    d0.b(new Object[]{"Suggesttion Throwable" + e.toString()});
                }
            });
        }
    }

    /**
     * Cannot be dismissed by tapping outside; acknowledging it closes the page.
     */
    private void showSuccessDialog() {
        TipMessageDialog.newInstance("反馈成功", "感谢你的反馈意见，我们会尽快改善，谢谢您的支持与关注！")
                .setWidth(314).setOutCancel(false).setPositiveButton("我知道了", new e.f.c.b_2() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).show(getSupportFragmentManager());
    }
}
