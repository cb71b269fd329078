/*
 * Callbacks through which MediaPlayer events (seek completion, playback completion, buffering
 * updates and errors) and a current position for a seek bar reach a listener.
 */
package com.bralavia.cashier.utils.mediaPlayer;

import android.media.MediaPlayer;

public interface MediaPlayInfoListener {
    void onSeekComplete(MediaPlayer mp);

    void onCompletion(MediaPlayer mp);

    void onBufferingUpdate(MediaPlayer mediaPlayer, int bufferProgress);

    void onError(MediaPlayer mediaPlayer, int what, int extra);

    void onSeekBarProgress(int currentPosition);
}
