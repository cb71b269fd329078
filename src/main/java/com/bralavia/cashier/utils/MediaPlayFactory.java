package com.bralavia.cashier.utils;

import android.media.MediaPlayer;
import android.util.Log;

import com.bralavia.cashier.R;
import com.bralavia.cashier.ZApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <pre>
 *     desc   : 播放音频文件
 * </pre>
 */
public class MediaPlayFactory {

    // 使用缓存播放
    // 静态集合保存已加载的音乐 不同的界面共享
    private static final Map<Integer, MediaPlayer> mediaPlayerMap = new ConcurrentSkipListMap<>();

    static {
        // 加载到集合
        mediaPlayerMap.put(R.raw.add_gds, MediaPlayer.create(ZApplication.CONTEXT, R.raw.add_gds));
        // Runs on first use of the class and needs ZApplication.CONTEXT to be set already.
        // ConcurrentSkipListMap does not accept null values, so if any create() call returns null,
        // class initialisation fails. Each sound has one prepared player that all screens share.
        mediaPlayerMap.put(R.raw.decrease_gds, MediaPlayer.create(ZApplication.CONTEXT, R.raw.decrease_gds));
        mediaPlayerMap.put(R.raw.delete_gds, MediaPlayer.create(ZApplication.CONTEXT, R.raw.delete_gds));
        mediaPlayerMap.put(R.raw.inputgoods, MediaPlayer.create(ZApplication.CONTEXT, R.raw.inputgoods));
        mediaPlayerMap.put(R.raw.inputphone, MediaPlayer.create(ZApplication.CONTEXT, R.raw.inputphone));
        mediaPlayerMap.put(R.raw.inputplaycode, MediaPlayer.create(ZApplication.CONTEXT, R.raw.inputplaycode));
        mediaPlayerMap.put(R.raw.inputshopcode, MediaPlayer.create(ZApplication.CONTEXT, R.raw.inputshopcode));
        mediaPlayerMap.put(R.raw.nogoos, MediaPlayer.create(ZApplication.CONTEXT, R.raw.nogoos));
        mediaPlayerMap.put(R.raw.pay_type, MediaPlayer.create(ZApplication.CONTEXT, R.raw.pay_type));
        mediaPlayerMap.put(R.raw.payfail, MediaPlayer.create(ZApplication.CONTEXT, R.raw.payfail));
        mediaPlayerMap.put(R.raw.paying, MediaPlayer.create(ZApplication.CONTEXT, R.raw.paying));
        mediaPlayerMap.put(R.raw.paysuccess, MediaPlayer.create(ZApplication.CONTEXT, R.raw.paysuccess));
        mediaPlayerMap.put(R.raw.salesuccess, MediaPlayer.create(ZApplication.CONTEXT, R.raw.salesuccess));
        mediaPlayerMap.put(R.raw.scancode, MediaPlayer.create(ZApplication.CONTEXT, R.raw.scancode));
        mediaPlayerMap.put(R.raw.scanshoping, MediaPlayer.create(ZApplication.CONTEXT, R.raw.scanshoping));
        mediaPlayerMap.put(R.raw.shoppingbag, MediaPlayer.create(ZApplication.CONTEXT, R.raw.shoppingbag));
        mediaPlayerMap.put(R.raw.shualianpay, MediaPlayer.create(ZApplication.CONTEXT, R.raw.shualianpay));
        mediaPlayerMap.put(R.raw.success, MediaPlayer.create(ZApplication.CONTEXT, R.raw.success));
        mediaPlayerMap.put(R.raw.scansuccess, MediaPlayer.create(ZApplication.CONTEXT, R.raw.scansuccess));

    }

    private static MediaPlayer mediaPlayer;

    /**
     * Plays on the caller's thread, restarting from the start. An id that is not in the map does
     * nothing. This overwrites the static player field that stopPlay() releases.
     */
    public static void play(int id) {
        mediaPlayer = mediaPlayerMap.get(id);
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }

    }

    /**
     * Pausing keeps the position, but the next play() seeks back to 0 anyway.
     */
    public static void pause(int id) {
        MediaPlayer mediaPlayer = mediaPlayerMap.get(id);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }

    }

    /**
     * Holder idiom: the instance is created on first getInstance() call, and class initialisation
     * makes that creation thread-safe.
     */
    private static class SingletonInstance {
        private static final MediaPlayFactory INSTANCE;

        static {
            INSTANCE = new MediaPlayFactory();
        }
    }

    /**
     * 线程池
     */
    private ExecutorService executorService;

    public static MediaPlayFactory getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * 初始化播放器
     *
     * @param id 资源id
     */
    private synchronized void init(int id) {
        // 1.初始化播放器
        mediaPlayer = mediaPlayerMap.get(id);
        // 2.初始化线程池(单线程)
        if (executorService == null) {
            // One executor is reused until stopPlay shuts it down and clears it; the next init
            // then creates a new one.
            executorService = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * 开启播放本地语音
     *
     * @param id 资源id
     */
    public void plays(int id) {
        init(id);

        // The task plays the player of this call's sound, taken when it is queued, so a later
        // play() or plays() call cannot change which sound starts.
        final MediaPlayer player = mediaPlayerMap.get(id);
        executorService.execute(() -> {
            if (player != null) {
                player.seekTo(0);//重新播放,确保是播放本次语音
                player.start();
                player.setOnErrorListener((mp, what, extra) -> {
                    Log.e("MediaPlayer==", "startVoicePlayer onError");
                    stopPlay();
                    return false;
                });
            }
        });
    }

    /**
     * 停止播放
     */
    private void stopPlay() {
        // Listeners are removed first so stop(), reset() and release() cannot call back into this
        // class.
        if (mediaPlayer != null) {
            // The released player leaves the cache, so a later play or plays of that sound does
            // nothing instead of touching a released player.
            mediaPlayerMap.values().remove(mediaPlayer);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // shutdown() lets queued tasks finish. Clearing the field makes the next init() create a
        // fresh executor.
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }

    }


}
