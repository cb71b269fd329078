package com.bralavia.cashier.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Short prompt sounds from raw resources through one SoundPool. A sound is loaded the first time
 * it is asked for and played as soon as it is loaded; later calls play the loaded sound.
 */
public class SoundPoolUtil {
    private final Context context;
    private final SoundPool soundPool;
    /** raw resource id -> SoundPool sound id */
    private final Map<Integer, Integer> soundIds = new HashMap<>();

    public SoundPoolUtil(Context context) {
        this.context = context.getApplicationContext();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        // Every load comes from a playByRes call, so a sound is played once its load completes.
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            if (status == 0) {
                pool.play(sampleId, 1f, 1f, 1, 0, 1f);
            }
        });
    }

    public void playByRes(int resId) {
        Integer soundId = soundIds.get(resId);
        if (soundId == null) {
            soundIds.put(resId, soundPool.load(context, resId, 1));
        } else {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }

    /**
     * Pauses every sound that is playing.
     */
    public void pause() {
        soundPool.autoPause();
    }

    /**
     * Frees the pool; it cannot be used afterwards.
     */
    public void release() {
        soundPool.release();
        soundIds.clear();
    }
}
