package com.bralavia.cashier.utils.sdkinit;

import android.util.Log;

import com.bralavia.cashier.utils.log.LogUtils;
import com.github.anrwatchdog.ANRWatchDog;

/**
 * ANR 检测：主线程卡住超过 5 秒时，把主线程的堆栈写进日志，而不是让应用崩溃
 */
public final class ANRWatchDogInit {
    private static ANRWatchDog sANRWatchDog;

    private ANRWatchDogInit() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Starts the watchdog thread once per process; later calls do nothing. It is a daemon thread,
     * so it never keeps a JVM alive on its own.
     */
    public static synchronized void init() {
        if (sANRWatchDog != null) {
            return;
        }
        sANRWatchDog = new ANRWatchDog();
        sANRWatchDog.setReportMainThreadOnly();
        sANRWatchDog.setANRListener(error -> LogUtils.e("ANRWatchDog", Log.getStackTraceString(error)));
        sANRWatchDog.setDaemon(true);
        sANRWatchDog.start();
    }
}
