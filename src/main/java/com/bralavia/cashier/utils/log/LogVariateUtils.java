package com.bralavia.cashier.utils.log;

/**
 * The log switches read by LogUtils: print to the console, write to today's log file, and the
 * console tag. Both switches are on.
 */
public class LogVariateUtils {
    private static final LogVariateUtils instance = new LogVariateUtils();

    private final boolean isShowLog = true;
    private final boolean isWriteLog = true;
    private final String tag = "CashierLog";

    private LogVariateUtils() {
    }

    public static LogVariateUtils getInstance() {
        return instance;
    }

    public boolean getIsShowLog() {
        return isShowLog;
    }

    public boolean getIsWriteLog() {
        return isWriteLog;
    }

    public String getTag() {
        return tag;
    }
}
