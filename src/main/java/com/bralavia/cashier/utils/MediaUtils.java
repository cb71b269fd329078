/*
 * Creates a MediaPlayer for a raw audio resource, with looping on or off, and hands it to the
 * caller. These helpers never start the player. stopPlay() only stops a player that is currently
 * playing. playLoop() and playNotLoop() only fix the looping flag passed to play().
 */
package com.bralavia.cashier.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * <pre>
 *     desc   : 播放音频文件
 * </pre>
 */
public class MediaUtils {

    public static MediaPlayer playLoop(Context context, int audioResource) {
        return play(context, audioResource, true);
    }

    public static MediaPlayer playNotLoop(Context context, int audioResource) {
        return play(context, audioResource, false);
    }

    /**
     * If an IllegalStateException comes after create() succeeded, it is logged and the player
     * already created is still returned.
     */
    public static MediaPlayer play(Context context, int audioResource, boolean isLoop) {
        MediaPlayer mediaPlayer = null;
        try {
            // 使用MediaPlayer加载指定的声音资源
            mediaPlayer = MediaPlayer.create(context, audioResource);
            // 循环播放; a resource that cannot be loaded gives null, which is returned as it is.
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(isLoop);
            }
        } catch (IllegalStateException e) {
            Log.e("MediaUtils", "播放失败!：" + e.getCause());
        }
        return mediaPlayer;
    }

    /**
     * A null player, or one that is not playing, is left untouched. Any exception from isPlaying()
     * or stop() is logged instead of thrown, and the player is not released here.
     */
    public static void stopPlay(MediaPlayer mediaPlayer) {
        try {
            Log.e("stopPlay", (mediaPlayer != null) + "");
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            Log.e("stopPlay", "停止播放失败:" + e.getCause());
        }
    }

}
