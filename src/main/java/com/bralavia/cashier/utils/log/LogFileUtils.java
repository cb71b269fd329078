package com.bralavia.cashier.utils.log;

import android.util.Log;

import com.bralavia.cashier.ZApplication;
import com.bralavia.cashier.utils.DateUtils;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.values.MyValues.SPValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log lines to one file a day:
 * getExternalFilesDir(null)/YouXunCashierLog/CashierLog_OrgCode：<OrgCode>-PosNo：<PosNo>_<yyyy-MM-dd>.log
 * (full-width colons, OrgCode and PosNo from the "AppConfig" preferences). The daily upload
 * (MainActivity) builds the same name, the cleanup (LoginActivity) takes the date after the
 * second "_", and the log list (LogActivity) the text after "PosNo".
 */
public class LogFileUtils {
    /**
     * Each line starts with the time, e.g. "2024-05-31 09:15:02.123 [Pay]: ...". Nothing is
     * written before the application has started or without external storage. Errors go to the
     * console only, since logging them here would call back into this method.
     */
    public static synchronized void writeLogFile(String msg) {
        File filesDir = ZApplication.CONTEXT == null ? null : ZApplication.CONTEXT.getExternalFilesDir(null);
        if (filesDir == null) {
            return;
        }
        File dir = new File(filesDir, "YouXunCashierLog");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("LogFileUtils", "日志目录创建失败：" + dir);
            return;
        }
        String fileName = "CashierLog_OrgCode：" + SpUtils.getValue(SPValue.OrgCode, "") + "-PosNo：" + SpUtils.getValue(SPValue.PosNo, "") + "_" + DateUtils.getDate() + ".log";
        File file = new File(dir, fileName);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            Log.e("LogFileUtils", "日志写入失败：" + e);
        }
    }
}
