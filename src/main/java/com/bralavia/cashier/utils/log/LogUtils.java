/*
 * Formats a message with an optional bracketed flag, then sends it to logcat, to a log file, to
 * both or to neither, according to switches held by the LogVariateUtils singleton. The three level
 * methods differ only in the android.util.Log level they use; the file receives the same text with
 * no level or tag.
 */
package com.bralavia.cashier.utils.log;

import android.util.Log;

/**
 * 日志的打印
 */

public class LogUtils {


    public static void i(String flag, String msg) {
        msg = formatString(flag, msg);

        // Both switches are read anew on every call, so toggling them takes effect on the next
        // message.
        if (LogVariateUtils.getInstance().getIsShowLog()) {
            Log.i(LogVariateUtils.getInstance().getTag(), msg);
        }

        // File output is independent of the display switch, so messages can be written to file
        // while hidden from logcat.
        if (LogVariateUtils.getInstance().getIsWriteLog()) {
            LogFileUtils.writeLogFile(msg);
        }
    }

    public static void w(String flag, String msg) {
        msg = formatString(flag, msg);

        if (LogVariateUtils.getInstance().getIsShowLog()) {
            Log.w(LogVariateUtils.getInstance().getTag(), msg);
        }

        if (LogVariateUtils.getInstance().getIsWriteLog()) {
            LogFileUtils.writeLogFile(msg);
        }
    }

    public static void e(String flag, String msg) {
        msg = formatString(flag, msg);

        if (LogVariateUtils.getInstance().getIsShowLog()) {
            Log.e(LogVariateUtils.getInstance().getTag(), msg);
        }

        if (LogVariateUtils.getInstance().getIsWriteLog()) {
            LogFileUtils.writeLogFile(msg);
        }
    }

    /**
     * A null flag yields the bare message and a null message becomes empty: flag "PAY" with msg
     * null gives "[PAY]: ", and flag null with msg "ok" gives "ok".
     */
    public static String formatString(String flag, String msg) {
        if (flag == null) {
            return msg == null ? "" : msg;
        }

        return String.format("[%s]: %s", flag, msg == null ? "" : msg);
    }
}
