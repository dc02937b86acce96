/*
 * Tests the feedback page against a local BackendServer that is started before each test and
 * stopped after it. Each test fills in the page, submits, idles, and then reads back what the
 * server received. Three cases are covered: text with a picked image, text alone with an
 * empty-text refusal first, and a failed upload after the server is stopped.
 */
package apache.rio.pets.ui;

import static apache.rio.pets.TestSupport.fragment;
import static apache.rio.pets.TestSupport.idle;
import static apache.rio.pets.TestSupport.lastToast;
import static apache.rio.pets.TestSupport.startBackend;
import static apache.rio.pets.TestSupport.stopBackend;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import apache.rio.pets.R;
import apache.rio.pets.TestSupport;

import backend.BackendServer;

import com.common.nicedialog.NiceDialog;
import com.common.nicedialog.TipMessageDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipFeedbackTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, so backend.feedback starts out empty.
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    @Test
    public void feedbackWithAPickedImageIsUploadedAndTheThankYouDialogClosesThePage() throws Exception {
        // The assertion below expects the image click to pick this file from the public pictures
        // folder.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, "cat.png");
        // Seven bytes that are compared byte for byte with the image the server receives.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        SuggestionActivity page = start();

        page.imageView.performClick();
        assertEquals(photo.getAbsolutePath(), page.imagePath);
        page.suggestionEdit.setText("多一些猫叫声");
        page.submitButton.performClick();
        idle();

        List<BackendServer.Feedback> received = backend.feedback();
        assertEquals("多一些猫叫声", received.get(0).message);
        assertEquals("cat.png", received.get(0).imageName);
        assertArrayEquals(bytes, received.get(0).image);
        // The upload carries noAes with the value 1 in its query.
        assertEquals("1", received.get(0).query.get("noAes"));
        TipMessageDialog thanks = fragment(page, TipMessageDialog.class);
        // Confirming the thank-you dialog finishes the page.
        thanks.getView().findViewById(com.common.nicedialog.R.id.tip_positive).performClick();
        assertTrue(page.isFinishing());
        // The photo is deleted so it is not found by a later pick.
        photo.delete();
    }

    @Test
    public void feedbackWithoutImageIsUploadedAndEmptyTextIsRefused() {
        SuggestionActivity page = start();
        // Submitting empty text is refused with a toast, and nothing reaches the server.
        page.submitButton.performClick();
        idle();
        assertEquals(page.getString(R.string.tv_feedback_submit_empty), lastToast());
        assertTrue(backend.feedback().isEmpty());

        page.suggestionEdit.setText("希望增加狗叫");
        page.submitButton.performClick();
        idle();
        assertEquals("希望增加狗叫", backend.feedback().get(0).message);
        // With no picked image, the server receives text only.
        assertNull(backend.feedback().get(0).image);
        fragment(page, TipMessageDialog.class);
    }

    @Test
    public void aFailedUploadClosesTheLoadingAndSaysSo() {
        SuggestionActivity page = start();
        // Stopping the server before submitting makes the upload fail. Afterwards a toast says so
        // and no NiceDialog loading view is left.
        backend.stop();
        page.suggestionEdit.setText("希望增加狗叫");
        page.submitButton.performClick();
        idle();
        assertEquals("网络不好，反馈提交失败，请重新尝试", lastToast());
        assertNull(TestSupport.dialogView(page, NiceDialog.class));
    }

    private static SuggestionActivity start() {
        return Robolectric.buildActivity(SuggestionActivity.class).setup().get();
    }
}
