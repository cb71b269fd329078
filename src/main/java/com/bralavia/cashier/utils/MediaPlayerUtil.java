package com.bralavia.cashier.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <pre>
 *     desc   : 播放音频文件
 * </pre>
 */
public class MediaPlayerUtil {
    private MediaPlayer mediaPlayer;
    private final String tag = "MediaPlayerUtil";
    /**
     * 线程池
     */
    private ExecutorService executorService;

    /**
     * Instances are obtained only through getInstance().
     */
    private MediaPlayerUtil() {
    }

    public static MediaPlayerUtil getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private static class SingletonInstance {
        private static final MediaPlayerUtil INSTANCE;

        static {
            INSTANCE = new MediaPlayerUtil();
        }
    }

    /**
     * 初始化播放器
     */
    private synchronized void init() {
        // 1.初始化播放器
        if (mediaPlayer == null) {
            // One player is reused for every path. It is recreated only after stopPlay has
            // released it and cleared the field.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        // 2.初始化线程池(单线程)
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * 开启播放本地语音
     *
     * @param path 语音本地路径
     */
    public synchronized void play(String path) {
        if (TextUtils.isEmpty(path)) {
            Log.e(tag, "startVoicePlayer path is Empty");
            return;
        }
        init();

        // All player calls run in order on a single thread, so the reset and data source of one
        // request never interleave with another's. Holding the lock, stopPlay cannot shut the
        // executor down between init() and execute().
        executorService.execute(() -> playFile(path));
    }

    /**
     * 释放方法
     */
    public synchronized void release() {
        // release() is queued behind any pending plays. If nothing exists yet, init() creates a
        // player and an executor only for them to be released.
        init();

        executorService.execute(() -> stopPlay());
    }

    /**
     * 播放本地语音
     *
     * @param path 语音本地路径
     */
    private synchronized void playFile(String path) {
        // A release queued before this play has nulled the player; init() makes a new one.
        init();
        try {
            //设置路径前重置，以免引发Error(100，1)错误
            mediaPlayer.reset();
            //设置要播放的文件
            mediaPlayer.setDataSource(path);
            //设置监听回调
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.v(tag, "startVoicePlayer onPrepared");

                    mp.start();
                }
            });
            //设置监听回调
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.v(tag, "startVoicePlayer onCompletion");
                }
            });
            //设置监听回调
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e(tag, "startVoicePlayer onError");

                    // Returning false would normally also trigger the completion callback, but
                    // stopPlay removes that listener first.
                    stopPlay();
                    return false;
                }
            });
            //异步准备, once every listener is set
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(tag, "startVoicePlayer IOException:" + e);
        }
    }

    /**
     * 停止播放
     */
    private synchronized void stopPlay() {
        // Listeners are removed before stop(), reset() and release(), so none of those steps calls
        // back in. The lock keeps an error callback on the main thread from releasing the player
        // while the executor thread uses it.
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }

    }
}
