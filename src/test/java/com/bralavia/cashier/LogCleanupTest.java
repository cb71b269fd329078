package com.bralavia.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.bralavia.cashier.bean.PayOrderNoDo;
import com.bralavia.cashier.dao.PayOrderNoDoDao;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.utils.log.LogFileUtils;
import com.bralavia.cashier.view.activity.log.LogActivity;
import com.bralavia.cashier.view.activity.login.LoginActivity;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The log files' name and folder, and the cleanup of old logs and orders when login opens (issue 4). */
public class LogCleanupTest extends AppTestBase {

    /** Logs older than a month and paid orders older than seven days go; the boundary days stay. */
    @Test
    public void loginOpeningDeletesOldLogsAndOrders() throws IOException {
        File dir = new File(app.getExternalFilesDir(null), "YouXunCashierLog");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File old = logFile(dir, day(Calendar.MONTH, -1, -1));
        File monthAgo = logFile(dir, day(Calendar.MONTH, -1, 0));
        File today = logFile(dir, day(Calendar.MONTH, 0, 0));
        PayOrderNoDoDao orders = ZApplication.getDaoSession().getPayOrderNoDoDao();
        orders.deleteAll();
        orders.insert(new PayOrderNoDo("1", "P8", "1.00", day(Calendar.DAY_OF_MONTH, -8, 0) + " 23:59:59"));
        orders.insert(new PayOrderNoDo("2", "P7", "1.00", day(Calendar.DAY_OF_MONTH, -7, 0) + " 00:00:00"));
        orders.insert(new PayOrderNoDo("3", "P0", "1.00", day(Calendar.DAY_OF_MONTH, 0, 0) + " 08:00:00"));

        launch(LoginActivity.class);

        assertFalse(old.exists());
        assertTrue(monthAgo.exists());
        assertTrue(today.exists());
        List<String> kept = new ArrayList<>();
        for (PayOrderNoDo o : orders.loadAll()) {
            kept.add(o.getOrderNo());
        }
        kept.sort(null);
        assertEquals(List.of("P0", "P7"), kept);
    }

    /** One file a day, named and placed where the daily upload, the cleanup and the log list read it. */
    @Test
    public void logFileIsWrittenWhereUploadCleanupAndListReadIt() throws IOException {
        SpUtils.putValue("OrgCode", "0001");
        SpUtils.putValue("PosNo", "01");
        String today = day(Calendar.MONTH, 0, 0);
        String name = "CashierLog_OrgCode：0001-PosNo：01_" + today + ".log";

        LogFileUtils.writeLogFile("[Test]: first");
        LogFileUtils.writeLogFile("[Test]: second");

        File file = new File(app.getExternalFilesDir(null).getAbsolutePath() + "/YouXunCashierLog/" + name);
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // appended, each line stamped with the time
        assertTrue(text, text.matches("(?s)(.*\n)?" + today + " [0-9:.]{12} \\[Test]: first\n"
                + today + " [0-9:.]{12} \\[Test]: second\n"));

        LogActivity logs = launch(LogActivity.class);
        ViewGroup list = logs.findViewById(R.id.upload_log_recycle);
        String date = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (("文件名：" + name).equals(text(list.getChildAt(i), R.id.log_file_name))) {
                date = text(list.getChildAt(i), R.id.log_file_date);
            }
        }
        assertEquals("日期：" + today, date);

        launch(LoginActivity.class); // the cleanup parses the date out of the name and keeps today's file
        assertTrue(file.exists());
    }

    private static File logFile(File dir, String date) throws IOException {
        File f = new File(dir, "CashierLog_OrgCode：0001-PosNo：01_" + date + ".log");
        Files.write(f.toPath(), "x\n".getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** Today moved by {@code amount} of {@code field} and then by {@code days}, as yyyy-MM-dd. */
    private static String day(int field, int amount, int days) {
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
