package apache.rio.pets.ui;

import apache.rio.pets.R;

/**
 * 用户协议: the user agreement, shown like the privacy policy.
 */
public class UserPrivacyActivity extends PrivacyActivity {

    /**
     * Only the two texts differ. The layout and the back button come from PrivacyActivity.
     */
    @Override
    public int getTitleRes() {
        return R.string.user_agreement_title;
    }

    @Override
    public int getTextRes() {
        return R.string.user_agreement_text;
    }
}
