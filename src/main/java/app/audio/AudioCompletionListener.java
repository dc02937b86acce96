package app.audio;

import android.media.MediaPlayer;

import apache.rio.pets.adapter.CDListAdapter;
import apache.rio.pets.bean.VoiceBean;

import e.c.a.b.b1;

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
        b1.b("");
        CDListAdapter.getPlayingStates(adapter).clear();
        voice.setPlaying(false);
        adapter.notifyItemChanged(position);
    }
}
