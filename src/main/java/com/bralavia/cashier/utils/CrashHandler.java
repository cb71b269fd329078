package com.bralavia.cashier.utils;

import android.app.Application;
import android.util.Log;

import com.bralavia.cashier.utils.log.LogUtils;

/**
 * Writes an uncaught exception to the app's log (console and today's log file), then hands it on
 * to the handler that was installed before, which on a device ends the process as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler(Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    /**
     * Installs the handler for every thread. A second call keeps the one already installed, so
     * a crash is logged once.
     */
    public static void register(Application application) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof CrashHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(current));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            LogUtils.e("CrashHandler", "线程 " + thread.getName() + " 崩溃：" + Log.getStackTraceString(throwable));
        } catch (Throwable ignored) {
            // Logging must not keep the crash from reaching the previous handler.
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
