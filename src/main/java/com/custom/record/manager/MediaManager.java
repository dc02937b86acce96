/*
 * Holds at most one MediaPlayer in a static field; each playSound releases the previous player
 * first, so a new sound stops the current one. The descriptor overload prepares synchronously and
 * passes on an IOException from setDataSource or prepare; the resource overload plays nothing when
 * MediaPlayer.create returns null.
 */
package com.custom.record.manager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import androidx.annotation.RawRes;

import java.io.IOException;

/**
 * Plays one sound at a time: an asset (pet sounds, the sound library) or a raw resource (the alarm).
 */
public class MediaManager {
    private static MediaPlayer mediaPlayer;

    public static void playSound(AssetFileDescriptor fd, MediaPlayer.OnCompletionListener onCompletionListener) throws IOException {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        // MediaPlayer allows closing the descriptor once setDataSource has returned.
        fd.close();
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

    public static void playSound(Context context, @RawRes int resId, boolean loop) {
        release();
        mediaPlayer = MediaPlayer.create(context, resId);
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(loop);
            mediaPlayer.start();
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            // The field is cleared so a second release does nothing.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
