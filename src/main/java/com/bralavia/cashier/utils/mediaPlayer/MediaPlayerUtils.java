package com.bralavia.cashier.utils.mediaPlayer;

import android.content.Context;
import android.media.MediaPlayer;

import com.bralavia.cashier.utils.MediaUtils;

/**
 * One shared player for the screens' prompt sounds (BaseActivity.playMedia). A new sound releases
 * the previous player, so a prompt cuts off the one before it. isPlaying and destroy are safe
 * when nothing was played.
 */
public class MediaPlayerUtils {
    private MediaPlayer mediaPlayer;

    private MediaPlayerUtils() {
    }

    public static MediaPlayerUtils getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private static class SingletonInstance {
        private static final MediaPlayerUtils INSTANCE = new MediaPlayerUtils();
    }

    /**
     * Loads a raw resource without looping; start() plays it.
     */
    public synchronized void setRawPlay(Context context, int rawResId) {
        destroy();
        mediaPlayer = MediaUtils.playNotLoop(context, rawResId);
    }

    public synchronized void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public synchronized boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Stops and releases the player, if any.
     */
    public synchronized void destroy() {
        if (mediaPlayer != null) {
            MediaUtils.stopPlay(mediaPlayer);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
