/*
 * Covers reprinting through the main screen's print button. The logged-in cashier's right is
 * checked first, and a choice dialog then follows. Its positive button reprints the last sale
 * stored under vsaleno, and its negative button opens RePrintActivity. Each reprint must leave an
 * audit record on the server. Sales, logins, waits and the printed output come from
 * StandbyTestBase. The helpers at the end open the permission retry dialog or the reprint screen,
 * and check the first audit record.
 */
package com.bralavia.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.view.activity.main.MainActivity;
import com.bralavia.cashier.view.activity.reprint.RePrintActivity;
import com.bralavia.cashier.view.customView.MyDialog;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.Map;

/** Reprinting receipts from the standby screen (right 5): the last one, or one chosen on the reprint screen. */
public class ReprintJobTest extends StandbyTestBase {

    @Before
    public void printSettings() {
        SpUtils.putValue("savePwd", false);
        SpUtils.putValue("SaleTicketCopys", "1");
        // Cleared before each test, so only a test that stores a sale number here has a last
        // receipt; otherwise the positive choice ends in the no-data toast.
        SpUtils.putValue("vsaleno", "");
    }

    @Test
    public void lastReceiptIsReprinted() {
        attachPrinter();
        // Selling first gives a real sale number, which is stored as the last one before logging
        // in.
        String saleNo = sell("C2001", "6901234567892", "6901234567922");
        SpUtils.putValue("vsaleno", saleNo);
        MainActivity main = loginAs("8001", "888888");
        timePasses();
        click(main.findViewById(R.id.print));
        MyDialog choice = (MyDialog) waitForDialog("请选择打印方式");
        click(choice.positiveBn);
        // Waits until the closing text appears in the printed output before checking the sale
        // number and the reprint marker.
        waitFor("the receipt reprinted", () -> printed().contains("谢谢惠顾"));
        assertTrue(printed(), printed().contains("单号:" + saleNo));
        assertTrue(printed().contains("重打印"));
        assertAudited(saleNo);
    }

    @Test
    public void reprintScreenShowsAndPrintsAChosenOrTypedSale() {
        attachPrinter();
        String first = sell("C2002", "6901234567892");
        String second = sell("C2003", "6901234567908", "6901234567908");
        RePrintActivity reprint = openReprintScreen(loginAs("8001", "888888"));
        RecyclerView list = reprint.findViewById(R.id.printRec1);
        // Both sales made above must be listed.
        waitFor("today's sales listed", () -> list.getAdapter().getItemCount() == 2);

        click(row(list, 0));
        waitFor("the chosen receipt shown", () -> text(reprint, R.id.printCon1).contains("单号:" + first));
        assertTrue(text(reprint, R.id.printCon1).contains("重打印"));
        // Opening a row already records the audit entry, before the print button is pressed.
        assertAudited(first);
        timePasses();
        click(reprint.findViewById(R.id.print));
        assertTrue(printed(), printed().contains("单号:" + first));

        EditText number = reprint.findViewById(R.id.printEditText);
        // Typing the second sale's number and pressing Enter shows that sale instead of the chosen
        // row.
        type(number, second);
        timePasses();
        number.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor("the typed receipt shown", () -> text(reprint, R.id.printCon1).contains("单号:" + second));
    }

    @Test
    public void reprintRefusesWithoutASale() {
        MainActivity main = loginAs("8001", "888888");
        timePasses();
        click(main.findViewById(R.id.print));
        click(((MyDialog) waitForDialog("请选择打印方式")).positiveBn);
        waitForToast("没有数据可以重打印");

        RePrintActivity reprint = openReprintScreen(main);
        waitForDialog("没有符合条件的数据");
        EditText number = reprint.findViewById(R.id.printEditText);
        type(number, "2024");
        timePasses();
        number.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The typed 2024 is refused with a toast instead of being shown.
        waitForToast("请输入正确的消费单号");
    }

    /** A reply with the server's message and no data: the last receipt is not printed, the reprint screen shows the message. */
    @Test
    public void replyWithoutDataPrintsNothing() throws IOException {
        attachPrinter();
        SpUtils.putValue("vsaleno", sell("C2004", "6901234567892"));
        MainActivity main = loginAs("8001", "888888");
        String noData = cannedServer("{\"result\":\"true\",\"errcode\":\"0\",\"errmsg\":\"暂无数据\"}");
        timePasses();
        click(main.findViewById(R.id.print));
        MyDialog choice = (MyDialog) waitForDialog("请选择打印方式");
        // The server is switched only after the choice dialog is up. The right check has therefore
        // already passed, and only the reprint data request gets the no-data reply.
        pointServerAt(noData);
        click(choice.positiveBn);
        waitForToast("获取重打印数据为空");
        assertEquals("", printed());

        // The real server is restored so the second right check passes, then switched again for
        // the reprint screen's request.
        pointServerAt(serverUrl());
        timePasses();
        click(main.findViewById(R.id.print));
        choice = (MyDialog) waitForDialog("请选择打印方式");
        pointServerAt(noData);
        click(choice.negtiveBn);
        launchNext(main, RePrintActivity.class);
        // The reprint screen shows the server's errmsg in a dialog whose text starts with a 错误
        // line.
        assertTrue(dialogText(waitForDialog("暂无数据")).startsWith("错误\n"));
    }

    @Test
    public void cashierWithoutTheRightIsRefused() {
        MainActivity main = loginAs("1001", "123456");
        MyDialog retry = askAgain(main);
        click(retry.positiveBn);
        // An empty entry is answered by a dialog that is not a MyDialog.
        assertFalse(waitForDialog("请输入工号或权限卡号") instanceof MyDialog);

        retry = askAgain(main);
        type(retry.dialog_userName, "1002");
        click(retry.positiveBn);
        waitForToast("请输入密码");

        retry = askAgain(main);
        type(retry.dialog_userName, "1002");
        type(retry.dialog_password, "654321");
        click(retry.positiveBn);
        waitForDialog("抱歉，没有操作权限");
        // A refused cashier must leave no audit record behind.
        assertTrue(server().api().auditRecords().isEmpty());
    }

    @Test
    public void permissionDialogTakesACardOrUserAndPassword() {
        MainActivity main = loginAs("1001", "123456");
        MyDialog retry = askAgain(main);
        type(retry.dialog_userName, "8800000000018");
        retry.dialog_userName.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Dialog choice = waitForDialog("请选择打印方式");
        // The card number goes to CheckCashierRight as liccard, and Enter in the user field
        // submits it without a password.
        assertTrue(calls("CheckCashierRight").stream().anyMatch(r -> r.contains("\"liccard\":\"8800000000018\"")));
        // Dismissed so that the next askAgain finds its own dialog.
        choice.dismiss();

        retry = askAgain(main);
        type(retry.dialog_userName, "8001");
        type(retry.dialog_password, "888888");
        click(retry.positiveBn);
        waitForDialog("请选择打印方式");
    }

    // ---- helpers ----

    /** The print button with the logged-in cashier's own credentials, refused: the dialog asking for others. */
    private MyDialog askAgain(MainActivity main) {
        timePasses();
        click(main.findViewById(R.id.print));
        // One-element array so the lambda can hand back the dialog it found.
        Dialog[] shown = new Dialog[1];
        waitFor("the permission dialog", () -> {
            shown[0] = latestDialog();
            return shown[0] instanceof MyDialog && shown[0].isShowing()
                    && dialogText(shown[0]).contains("请输入工号或权限卡号");
        });
        return (MyDialog) shown[0];
    }

    private RePrintActivity openReprintScreen(MainActivity main) {
        timePasses();
        click(main.findViewById(R.id.print));
        click(((MyDialog) waitForDialog("请选择打印方式")).negtiveBn);
        return launchNext(main, RePrintActivity.class);
    }

    /**
     * Checks only the first audit record: operation type 5, the sale number from its fifteenth
     * character on (substring(14)), terminal 01 and the stored user's id.
     */
    private static void assertAudited(String saleNo) {
        waitFor("the reprint recorded", () -> !server().api().auditRecords().isEmpty());
        Map<String, String> record = server().api().auditRecords().get(0);
        assertEquals("5", record.get("opertype"));
        assertEquals(saleNo.substring(14), record.get("saleno"));
        assertEquals("01", record.get("posno"));
        assertEquals(SpUtils.getUserBean().getUserId(), record.get("userid"));
    }
}
