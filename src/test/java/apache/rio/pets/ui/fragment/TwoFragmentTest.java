package apache.rio.pets.ui.fragment;

import static apache.rio.pets.TestSupport.idle;
import static apache.rio.pets.TestSupport.lastToast;
import static apache.rio.pets.TestSupport.storeLogin;
import static apache.rio.pets.ui.fragment.FirstFragmentTest.playing;
import static apache.rio.pets.ui.fragment.FirstFragmentTest.startMain;
import static apache.rio.pets.ui.fragment.FirstFragmentTest.watchPlayers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apache.rio.pets.R;
import apache.rio.pets.TestSupport;
import apache.rio.pets.bean.LocalBean;
import apache.rio.pets.bean.VoiceBean;
import apache.rio.pets.model.event.VipEvent;
import apache.rio.pets.ui.MainActivity;

import com.blankj.utilcode.util.ResourceUtils;
import com.common.nicedialog.TipVipDialog;
import com.custom.record.manager.MediaManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import lib.app.base.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TwoFragmentTest {
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private TwoFragment fragment;

    @Before
    public void setUp() {
        SpUtils.clearLogin();
        watchPlayers(players);
        controller = startMain();
        controller.get().mBottomBarLayout.getBottomItem(1).performClick();
        idle();
        fragment = (TwoFragment) controller.get().tabAdapter.getItem(1);
    }

    @After
    public void tearDown() {
        controller.destroy();
        MediaManager.release();
        TestSupport.reset();
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listShowsLocalJsonAndPlaysOneVoiceAtATime() throws Exception {
        LocalBean local = new Gson().fromJson(ResourceUtils.readAssets2String("local.json"), LocalBean.class);
        RecyclerView cats = fragment.tabAdapter.catRecycler;
        assertEquals(local.getAnimalSound().getCat().size(), cats.getAdapter().getItemCount());
        assertEquals(local.getAnimalSound().getDog().size(), fragment.tabAdapter.dogRecycler.getAdapter().getItemCount());
        assertEquals(local.getAnimalSound().getCat().get(0).getSoundName(),
                ((TextView) row(cats, 0).findViewById(R.id.item_txt)).getText().toString());

        row(cats, 0).performClick();
        assertEquals("catSound/cat_1.mp3", playing(players, "catSound/cat_", 15));
        row(cats, 1).performClick();
        assertEquals("catSound/cat_2.mp3", playing(players, "catSound/cat_", 15));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertFalse(fragment.catVoices.get(0).isPlaying());
        assertTrue(fragment.catVoices.get(1).isPlaying());

        row(cats, 1).performClick();
        assertFalse(fragment.catVoices.get(1).isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());

        row(cats, 2).performClick();
        shadowOf(players.get(2)).invokeCompletionListener();
        idle();
        assertFalse(fragment.catVoices.get(2).isPlaying());
        assertEquals(0, fragment.catAdapter.playingStates.size());

        row(cats, 3).performClick();
        row(cats, 5).performClick();
        assertFalse(fragment.catVoices.get(3).isPlaying());
        row(cats, 3).performClick();
        assertEquals("catSound/cat_4.mp3", playing(players, "catSound/cat_", 15));

        fragment.twotabViewPager.setCurrentItem(1);
        idle();
        assertEquals(R.mipmap.image_4, shadowOf(fragment.twoImg.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void voicesAfterTheFifthAreLockedUntilVip() throws Exception {
        for (List<VoiceBean> voices : List.of(fragment.catVoices, fragment.dogVoices)) {
            for (int i = 0; i < voices.size(); i++) {
                assertEquals(i >= 5, voices.get(i).isAdFlag());
            }
        }
        RecyclerView cats = fragment.tabAdapter.catRecycler;
        ImageView icon = row(cats, 5).findViewById(R.id.item_img);
        assertEquals(R.mipmap.icon_lock, shadowOf(icon.getDrawable()).getCreatedFromResId());
        row(cats, 5).performClick();
        assertEquals("请开通vip会员后就可以使用该功能", lastToast());

        storeLogin("t0ken", false, null, null);
        row(cats, 5).performClick();
        idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag(TipVipDialog.class.getName()));
        assertTrue(players.isEmpty());

        storeLogin("t0ken", true, null, null);
        EventBus.getDefault().post(new VipEvent());
        for (List<VoiceBean> voices : List.of(fragment.catVoices, fragment.dogVoices)) {
            for (VoiceBean voice : voices) {
                assertFalse(voice.isAdFlag());
            }
        }
        row(cats, 5).performClick();
        assertEquals("catSound/cat_6.mp3", playing(players, "catSound/cat_", 15));
    }
}
