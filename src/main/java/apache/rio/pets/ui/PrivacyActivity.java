/*
 * Shows a title and a body text from string resources, with a back button that finishes the
 * screen. The two resources come from overridable getters, so a subclass can reuse the layout for
 * another document.
 */
package apache.rio.pets.ui;

import android.widget.TextView;

import apache.rio.pets.R;
import apache.rio.pets.base.RootNoPermissionActivity;

/**
 * 隐私政策: the document's title and text, and a back button.
 */
public class PrivacyActivity extends RootNoPermissionActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    /**
     * UserPrivacyActivity overrides this and getTextRes to show the user agreement in the same
     * layout.
     */
    public int getTitleRes() {
        return R.string.privacy_title;
    }

    public int getTextRes() {
        return R.string.privacy_text;
    }

    @Override
    public void initView() {
        // The base class's initView runs first. The two texts are then set on the views found in
        // this layout.
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleRes());
        ((TextView) findViewById(R.id.privacy_text)).setText(getTextRes());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        findViewById(R.id.as_iv_bask).setOnClickListener(v -> finish());
    }
}
