/*
 * Uploads log files from the standby screen and checks what reached the test server. The upload
 * button's confirm dialog either sends today's log or, on its negative button, leads to the log
 * screen. There, tapping a row asks again and sends that file. Cashier 8001 reaches the dialog
 * directly. For 1001 the button first asks for an id or card, and a scanned card unlocks it. A
 * file deleted before confirming gives a "not found" toast and nothing is uploaded.
 */
package com.bralavia.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.bralavia.cashier.utils.DateUtils;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.view.activity.log.LogActivity;
import com.bralavia.cashier.view.activity.main.MainActivity;
import com.bralavia.cashier.view.customView.MyDialog;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Uploading the app's log files from the standby screen (right 12): today's, or one chosen on the log screen. */
public class LogUploadJobTest extends AppTestBase {
    /**
     * Named like the writer's files but dated 2000-01-01, so it sorts to the end of the log list.
     */
    private static final String OLD_LOG = "CashierLog_OrgCode：0001-PosNo：01_2000-01-01.log";

    @Before
    public void logSettings() {
        SpUtils.putValue("savePwd", false);
    }

    @Test
    public void todaysLogIsUploaded() throws IOException {
        MainActivity main = loginAs("8001", "888888");
        timePasses();
        click(main.findViewById(R.id.upload));
        MyDialog ask = (MyDialog) waitForDialog("是否上传本地日志");
        timePasses();
        click(ask.positiveBn);
        waitForToast("上传成功");

        // The upload carries the right-check line that login wrote into today's log.
        String sent = read(server().uploadedFiles().get(0));
        assertTrue(sent, sent.contains("[权限验证请求参数]"));
        // Today's log begins with what was sent; lines written after the upload only extend it.
        assertTrue(read(todaysLog().toPath()).startsWith(sent));
        // The upload request names the site from the stored OrgCode and PosNo.
        assertTrue(server().requests().stream().anyMatch(r -> r.startsWith("LogFileUpLoad {\"posNo\":\"01\",\"orgCode\":\"0001\"}")));
    }

    @Test
    public void chosenLogIsUploaded() throws IOException {
        MainActivity main = loginAs("8001", "888888");
        File old = oldLog();
        LogActivity logs = openLogScreen(main);
        ViewGroup list = logs.findViewById(R.id.upload_log_recycle);
        // The list runs newest first: today's file at index 0 and the 2000-01-01 file at the last
        // index.
        int last = list.getChildCount() - 1;
        assertEquals("文件名：" + todaysLog().getName(), text(list.getChildAt(0), R.id.log_file_name));
        assertEquals("日期：2000-01-01", text(list.getChildAt(last), R.id.log_file_date));

        click(askToUploadLast(logs).positiveBn);
        waitForToast("上传成功");
        assertEquals(read(old.toPath()), read(server().uploadedFiles().get(0)));
    }

    @Test
    public void logScreenLeftWhileTheUploadRuns() throws IOException {
        MainActivity main = loginAs("8001", "888888");
        File old = oldLog();
        // performClick is called directly so the upload starts without waiting for its reply.
        askToUploadLast(openLogScreen(main)).positiveBn.performClick(); // the upload is sent; its reply has not come in yet
        // The newest controller is the log screen's; destroying it before the reply must not lose
        // the success toast.
        controllers.get(controllers.size() - 1).pause().stop().destroy();
        waitForToast("上传成功");
        assertEquals(read(old.toPath()), read(server().uploadedFiles().get(0)));
    }

    @Test
    public void permissionCardUnlocksUploadAndAMissingFileIsRefused() throws IOException {
        MainActivity main = loginAs("1001", "123456");
        MyDialog ask = unlockWithCard(main);
        // Deleted after the unlock but before confirming, so the upload finds no file.
        assertTrue(todaysLog().delete());
        timePasses();
        click(ask.positiveBn);
        waitForToast("日志文件不存在");

        File old = oldLog();
        click(unlockWithCard(main).negtiveBn);
        LogActivity logs = launchNext(main, LogActivity.class);
        ViewGroup list = logs.findViewById(R.id.upload_log_recycle);
        // Removed after the list was built, so the row still shows but its file is gone.
        assertTrue(old.delete());
        click(list.getChildAt(list.getChildCount() - 1));
        ask = (MyDialog) waitForDialog("是否上传本地日志");
        timePasses();
        click(ask.positiveBn);
        waitForToast("日志文件不存在");
        // Neither missing file sent anything.
        assertTrue(server().uploadedFiles().isEmpty());
    }

    // ---- helpers ----

    /** Taps the oldest log on the log screen: the upload question, ready for its answer. */
    private static MyDialog askToUploadLast(LogActivity logs) {
        ViewGroup list = logs.findViewById(R.id.upload_log_recycle);
        click(list.getChildAt(list.getChildCount() - 1));
        MyDialog ask = (MyDialog) waitForDialog("是否上传本地日志");
        timePasses();
        return ask;
    }

    private LogActivity openLogScreen(MainActivity main) {
        timePasses();
        click(main.findViewById(R.id.upload));
        click(((MyDialog) waitForDialog("是否上传本地日志")).negtiveBn);
        return launchNext(main, LogActivity.class);
    }

    /** The upload button refused for the cashier's own credentials, then the supervisor's permission card scanned. */
    private MyDialog unlockWithCard(MainActivity main) {
        timePasses();
        click(main.findViewById(R.id.upload));
        MyDialog retry = (MyDialog) waitForDialog("请输入工号或权限卡号");
        type(retry.dialog_userName, "8800000000018");
        // Enter submits the card without a password.
        retry.dialog_userName.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return (MyDialog) waitForDialog("是否上传本地日志");
    }

    /** Where the log writer puts today's lines. */
    private File todaysLog() {
        // Built from the stored OrgCode and PosNo and today's date, the same parts the writer uses
        // in the file name.
        return new File(app.getExternalFilesDir(null), "YouXunCashierLog/CashierLog_OrgCode："
                + SpUtils.getValue("OrgCode", "") + "-PosNo：" + SpUtils.getValue("PosNo", "") + "_" + DateUtils.getDate() + ".log");
    }

    /** A log the writer left on an earlier day (made after login, whose cleanup drops logs over a month old). */
    private File oldLog() throws IOException {
        File dir = new File(app.getExternalFilesDir(null), "YouXunCashierLog");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File f = new File(dir, OLD_LOG);
        Files.write(f.toPath(), "2000-01-01 08:00:00.000 [Test]: an old day\n".getBytes(StandardCharsets.UTF_8));
        // A fixed time in the past as the modification time, matching the day in the name.
        assertTrue(f.setLastModified(946713600000L));
        return f;
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }
}
