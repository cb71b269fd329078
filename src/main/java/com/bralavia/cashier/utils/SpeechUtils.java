package com.bralavia.cashier.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.bralavia.cashier.utils.log.LogUtils;

import java.util.Locale;

/**
 * Speaks short prompts through the system TextToSpeech engine in Chinese. One instance serves the
 * app; it holds the application context. The engine starts asynchronously, so text asked for
 * before it is ready is not spoken.
 */
public class SpeechUtils {
    private static SpeechUtils instance;

    private TextToSpeech textToSpeech;
    private boolean ready;

    private SpeechUtils(Context context) {
        textToSpeech = new TextToSpeech(context.getApplicationContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                int result = textToSpeech.setLanguage(Locale.CHINA);
                ready = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
                if (!ready) {
                    LogUtils.e("SpeechUtils", "不支持中文语音");
                }
            } else {
                LogUtils.e("SpeechUtils", "语音引擎初始化失败：" + status);
            }
        });
    }

    public static synchronized SpeechUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SpeechUtils(context);
        }
        return instance;
    }

    /**
     * Replaces whatever is being spoken with text.
     */
    public void speakText(String text) {
        if (ready) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "SpeechUtils");
        }
    }
}
