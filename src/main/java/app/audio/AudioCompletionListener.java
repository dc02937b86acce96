/*
 * When playback of a voice ends, shows a short toast, empties the adapter's shared playingStates,
 * marks this voice as not playing and redraws the row at the stored position.
 */
package app.audio;

import android.media.MediaPlayer;

import apache.rio.pets.adapter.CDListAdapter;
import apache.rio.pets.bean.VoiceBean;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 语音播放完成
 *
 */
public class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VoiceBean voice;
    public final CDListAdapter adapter;
    public final int position;

    public AudioCompletionListener(CDListAdapter adapter, VoiceBean voice, int position) {
        this.adapter = adapter;
        this.voice = voice;
        this.position = position;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ToastUtils.showShort("");
        adapter.playingStates.clear();
        voice.setPlaying(false);
        // Refreshing one row leaves the other rows untouched.
        adapter.notifyItemChanged(position);
    }
}
