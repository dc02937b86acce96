/*
 * Tests the about, document and service contact pages under Robolectric. The about screen's clicks
 * are checked by the activities they start. The intents captured there are reused to start the
 * user agreement and privacy pages, whose titles and text are then read. A single log entry under
 * the QQHelper tag is taken as proof that the chat was opened.
 */
package apache.rio.pets.ui;

import static apache.rio.pets.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import apache.rio.pets.R;

import com.common.nicedialog.TipMessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VipPagesTest {

    @Test
    public void aboutShowsTheUnknownVersionOpensBothDocumentsAndTheServiceDialog() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Under test the version text shows the unknown-version string.
        assertEquals(about.getString(R.string.about_text_version_unknown), about.versionText.getText().toString());

        about.userPrivacyView.performClick();
        Intent agreement = shadowOf(about).getNextStartedActivity();
        assertEquals(UserPrivacyActivity.class.getName(), agreement.getComponent().getClassName());
        about.privacyText.performClick();
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());

        about.kefuText.performClick();
        idle();
        // Keeps the last TipMessageDialog among the fragments, which is the service dialog just
        // opened.
        TipMessageDialog dialog = null;
        for (Fragment f : about.getSupportFragmentManager().getFragments()) {
            dialog = f instanceof TipMessageDialog ? (TipMessageDialog) f : dialog;
        }
        assertEquals(about.getString(R.string.me_setting_kefu),
                ((TextView) dialog.getView().findViewById(com.common.nicedialog.R.id.tip_title)).getText().toString());
        dialog.getView().findViewById(com.common.nicedialog.R.id.tip_positive).performClick();
        idle();
        // Confirming the dialog leaves exactly one log entry under QQHelper.
        assertEquals(1, ShadowLog.getLogsForTag("QQHelper").size());

        // The back image finishes the about screen.
        about.baskImage.performClick();
        assertTrue(about.isFinishing());

        // The pages are started with the intents the about screen built, so they get the same
        // extras it sent.
        UserPrivacyActivity page = Robolectric.buildActivity(UserPrivacyActivity.class, agreement).setup().get();
        assertEquals(page.getString(R.string.user_agreement_title), text(page, R.id.tv_title));
        assertEquals(page.getString(R.string.user_agreement_text), text(page, R.id.privacy_text));
        PrivacyActivity policy = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        assertEquals(policy.getString(R.string.privacy_title), text(policy, R.id.tv_title));
        policy.findViewById(R.id.as_iv_bask).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void serverContactOpensTheChatAndClosesOnBack() {
        ServerContactActivity contact = Robolectric.buildActivity(ServerContactActivity.class).setup().get();
        contact.layoutKefu.performClick();
        idle();
        assertEquals(1, ShadowLog.getLogsForTag("QQHelper").size());
        // Opening the chat leaves the contact page open, and only the back icon finishes it.
        assertTrue(!contact.isFinishing());
        contact.asIvBask.performClick();
        assertTrue(contact.isFinishing());
    }

    /**
     * Reads the text of the TextView with the given id on an activity.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
