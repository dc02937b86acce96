/*
 * Tests the recorder tabs of the main screen's first fragment under Robolectric. startMain grants
 * the screen's permissions before setup. watchPlayers makes every media source last 500 ms and
 * collects each MediaPlayer created, and playing finds which asset the last player holds by
 * matching file offsets. Pet recorders answer with a cat or dog sound by tab. The person recorder
 * needs a login and then VIP status, and both are re-read when a VipEvent is posted. Further cases
 * cover presses under the minimum length, sliding off to cancel, and the range of the random reply
 * index. Presses run in real time with Thread.sleep, while idle and idleFor run the looper.
 */
package apache.rio.pets.ui.fragment;

import static apache.rio.pets.TestSupport.idle;
import static apache.rio.pets.TestSupport.lastToast;
import static apache.rio.pets.TestSupport.storeLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import apache.rio.pets.R;
import apache.rio.pets.TestSupport;
import apache.rio.pets.model.event.VipEvent;
import apache.rio.pets.ui.MainActivity;
import apache.rio.pets.ui.VipActivity;

import com.common.nicedialog.TipVipDialog;
import com.custom.record.manager.MediaManager;

import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lib.app.base.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FirstFragmentTest {
    /**
     * Every MediaPlayer created during the test, in creation order, so the last one is the most
     * recent playback.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private FirstFragment fragment;

    @Before
    public void setUp() {
        // The stored login is cleared before the screen starts, so each test starts out logged
        // out.
        SpUtils.clearLogin();
        watchPlayers(players);
        controller = startMain();
        // Tab 0 of the main screen's tab adapter is the fragment under test.
        fragment = (FirstFragment) controller.get().tabAdapter.getItem(0);
    }

    @After
    public void tearDown() {
        controller.destroy();
        // Releases the shared MediaManager so no player carries over to the next test.
        MediaManager.release();
        TestSupport.reset();
    }

    /** Starts the main screen with its permissions granted and the server unreachable. */
    static ActivityController<MainActivity> startMain() {
        TestSupport.answer();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        // Permissions are granted between build and setup, because the list comes from the built
        // activity and must be held before it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(main.get().getPermissions());
        main.setup();
        idle();
        return main;
    }

    /** Collects the players made; every source plays for 0.5 s, an asset is told apart by its offset. */
    static void watchPlayers(List<MediaPlayer> players) {
        // Each file descriptor source becomes the text of its offset. Assets inside one package
        // file differ only by their offset, so this is what tells them apart.
        DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Holds the recorder past the 0.8 s minimum and lets go. */
    static void record(View recorder) throws InterruptedException {
        recorder.performLongClick();
        idle();
        // One real second passes while the recorder is held, which is over the 0.8 s minimum.
        Thread.sleep(1000);
        recorder.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }

    /** The asset the last player is playing, among prefix1..prefixN.mp3. */
    static String playing(List<MediaPlayer> players, String prefix, int n) throws IOException {
        // The last player must have started. Its source is compared with each candidate asset's
        // offset, and null comes back when none matches.
        ShadowMediaPlayer shadow = shadowOf(players.get(players.size() - 1));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
        for (int i = 1; i <= n; i++) {
            String name = prefix + i + ".mp3";
            try (AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getAssets().openFd(name)) {
                if (DataSource.toDataSource(String.valueOf(fd.getStartOffset())).equals(shadow.getDataSource())) {
                    return name;
                }
            }
        }
        return null;
    }

    @Test
    public void finishedPetRecordingPlaysACatOrDogSoundByTab() throws Exception {
        // The pet recorder is found as a sibling of catRecordLayout, under their shared parent.
        record(((View) fragment.catRecordLayout.getParent()).findViewById(R.id.record_play_pet));
        assertNotNull(playing(players, "catSound/cat_", 15));

        record(((View) fragment.dogRecordLayout.getParent()).findViewById(R.id.record_play_pet));
        assertNotNull(playing(players, "dogSound/dog_", 15));
        // Finishing playback shows a toast.
        shadowOf(players.get(players.size() - 1)).invokeCompletionListener();
        idle();
        assertEquals("播放完成", lastToast());
    }

    @Test
    public void personRecorderIsGatedByLoginThenVip() throws Exception {
        // While logged out, a long press only shows the login toast.
        fragment.catRecordLayout.performLongClick();
        idle();
        assertEquals("请登录后再体验", lastToast());

        storeLogin("t0ken", false, null, null);
        // Posting VipEvent makes the fragment read the new login. Without VIP, the press opens
        // TipVipDialog, whose button starts VipActivity.
        EventBus.getDefault().post(new VipEvent());
        fragment.catRecordLayout.performLongClick();
        idle();
        TipVipDialog dialog = (TipVipDialog) controller.get().getSupportFragmentManager()
                .findFragmentByTag(TipVipDialog.class.getName());
        dialog.getDialog().findViewById(R.id.tip_positive).performClick();
        idle();
        assertEquals(VipActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // No player was created while the gate was closed.
        assertTrue(players.isEmpty());

        storeLogin("t0ken", true, null, null);
        EventBus.getDefault().post(new VipEvent());
        record(fragment.dogRecordLayout);
        // A VIP's person recording is answered with one of sound/1.mp3 to sound/11.mp3.
        assertNotNull(playing(players, "sound/", 11));

        players.clear();
        fragment.dogRecordLayout.performLongClick();
        idle();
        // A second press also ends in playback, but with no release the player can take a while to
        // appear, so the test waits up to thirty seconds in 100 ms steps.
        for (int i = 0; i < 300 && players.isEmpty(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertNotNull(playing(players, "sound/", 11));
    }

    /** Signs a VIP in and gives the pet recorder of the cat tab and the person recorder of the dog tab. */
    private View[] vipRecorders() {
        storeLogin("t0ken", true, null, null);
        EventBus.getDefault().post(new VipEvent());
        return new View[]{((View) fragment.catRecordLayout.getParent()).findViewById(R.id.record_play_pet), fragment.dogRecordLayout};
    }

    /** Presses the recorder and lets go at once, under the 0.8 s minimum. */
    static void tooShort(View recorder) {
        recorder.performLongClick();
        idle();
        recorder.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void aTooShortPressPlaysNothingAndDoesNotCutTheNextRecording() throws Exception {
        for (View recorder : vipRecorders()) {
            tooShort(recorder);
            // Two seconds later nothing has played after the short press.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(players.isEmpty());

            // A short press right before a full one must not end the full one early: no player
            // appears while it is held, and exactly one appears after release.
            tooShort(recorder);
            recorder.performLongClick();
            idle();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(players.isEmpty());
            recorder.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
            idle();
            assertEquals(1, players.size());
            players.clear();
        }
    }

    @Test
    public void slidingOffEitherRecorderShowsTheCancelHintAndLettingGoPlaysNothing() throws Exception {
        for (View recorder : vipRecorders()) {
            recorder.performLongClick();
            idle();
            Thread.sleep(1000);
            // Moving 1000 pixels up off the recorder shows the cancel hint. Letting go there plays
            // nothing, hides the hint and restores the main text.
            recorder.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, -1000, 0));
            TextView hint = recorder.findViewById(R.id.record_tv_txt2);
            assertEquals(View.VISIBLE, hint.getVisibility());
            assertEquals("松开手指，取消录音", hint.getText().toString());
            recorder.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, -1000, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(View.GONE, hint.getVisibility());
            TextView main = recorder.findViewById(R.id.record_tv_txt);
            assertEquals(View.VISIBLE, main.getVisibility());
            assertEquals("按住 说话", main.getText().toString());

            recorder.performLongClick();
            idle();
            // A cancel event also puts the main text back.
            recorder.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
            assertEquals("按住 说话", main.getText().toString());
        }
        assertTrue(players.isEmpty());
    }

    @Test
    public void randomReplyIndexStaysWithinOneToN() throws Exception {
        Method randomInt = FirstFragment.class.getDeclaredMethod("randomInt", int.class, int.class);
        randomInt.setAccessible(true);
        Set<Integer> seen = new HashSet<>();
        // 2000 draws must all fall within 1 to 15, and all 15 values must appear. The chance that
        // one value is missed is about 15 times (14/15) to the power 2000, which is negligible.
        for (int i = 0; i < 2000; i++) {
            int n = (int) randomInt.invoke(fragment, 1, 15);
            assertTrue(n >= 1 && n <= 15);
            seen.add(n);
        }
        assertEquals(15, seen.size());
    }
}
