package apache.rio.pets.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import apache.rio.pets.R;

import app.api.network.ScalarApiClient;

import backend.BackendServer;

import com.common.nicedialog.TipMessageDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipFeedbackTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        backend = BackendServer.start();
        System.setProperty("api.base.url", backend.baseUrl());
        ScalarApiClient.instance = null;
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("api.base.url");
        ScalarApiClient.instance = null;
        RxJavaPlugins.reset();
    }

    @Test
    public void feedbackWithAPickedImageIsUploadedAndTheThankYouDialogClosesThePage() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, "cat.png");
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
        assertEquals("1", received.get(0).query.get("noAes"));
        TipMessageDialog thanks = tipDialog(page);
        thanks.getView().findViewById(com.common.nicedialog.R.id.tip_positive).performClick();
        assertTrue(page.isFinishing());
        photo.delete();
    }

    @Test
    public void feedbackWithoutImageIsUploadedAndEmptyOrBlankTextIsRefused() {
        SuggestionActivity page = start();
        page.submitButton.performClick();
        idle();
        assertEquals(page.getString(R.string.tv_feedback_submit_empty), toast());

        page.suggestionEdit.setText("   ");
        page.submitButton.performClick();
        idle();
        assertEquals("意见内容不能为空", toast());
        assertTrue(backend.feedback().isEmpty());

        page.suggestionEdit.setText("希望增加狗叫");
        page.submitButton.performClick();
        idle();
        assertEquals("希望增加狗叫", backend.feedback().get(0).message);
        assertNull(backend.feedback().get(0).image);
        tipDialog(page);
    }

    private static SuggestionActivity start() {
        return Robolectric.buildActivity(SuggestionActivity.class).setup().get();
    }

    private static TipMessageDialog tipDialog(SuggestionActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof TipMessageDialog) {
                return (TipMessageDialog) f;
            }
        }
        throw new AssertionError("no thank-you dialog");
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
