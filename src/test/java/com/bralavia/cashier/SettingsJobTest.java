/*
 * Exercises the parameter list of SettingActivity. Each row is found by its title in the adapter
 * data and tapped to open a SettingDialog. Text is typed and confirmed, then checked against the
 * stored SpUtils value and the row's description text. refused() and accepted() pair a typed value
 * with the toast, dialog state or shown value expected. The first test also checks that later
 * requests go to a changed server address.
 */
package com.bralavia.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavia.cashier.bean.SysParamBeen;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.utils.sdkinit.BasicLibInit;
import com.bralavia.cashier.view.activity.login.LoginActivity;
import com.bralavia.cashier.view.activity.setting.ItemAdapter;
import com.bralavia.cashier.view.activity.setting.SettingActivity;
import com.bralavia.cashier.view.customView.SettingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;

/** J1: configuring the terminal in the Settings screen. */
public class SettingsJobTest extends AppTestBase {

    /** Every row opens its dialog prefilled, stores what is typed and shows it; a new server address is used at once. */
    @Test
    public void everyRowIsEditedStoredAndShown() throws IOException {
        // This is serverUrl() without its last character. The ServerIP and PayWebUrl rows store it
        // with a trailing slash added, while AutoUpdateUrl keeps it as typed.
        String server = serverUrl().substring(0, serverUrl().length() - 1);
        String[][] rows = {
                // row title, key, stored before, typed, stored after
                {"Web服务器地址", "ServerIP", deadUrl(), server, server + "/"},
                {"支付Web服务地址", "PayWebUrl", serverUrl(), server + "/pay", server + "/pay/"},
                {"程序更新地址", "AutoUpdateUrl", serverUrl(), server, server},
                {"销售小票打印份数", "SaleTicketCopys", "1", "2", "2"},
                {"支付小票打印份数", "PayTicketCopys", "0", "1", "1"},
                {"小票打印纸宽度", "PrnPaperWidth", "58", "80", "80"},
                {"最后留空的行数", "PrnNetLine", "5", "3", "3"},
                {"是否启用微信刷脸支付", "ISWEI", "0", "1", "1"},
                {"是否启用储值卡支付", "PaymentByStoredValueCard", "0", "1", "1"},
                {"是否启用选取购物袋提示", "ISShoppingBag", "0", "1", "1"},
                {"设置程序标题", "appTitle", "STARPOS", "布拉维亚自助收银", "布拉维亚自助收银"},
        };
        // Each key is seeded with its before value so the dialog prefill and the row text can be
        // checked first.
        for (String[] row : rows) {
            SpUtils.putValue(row[1], row[2]);
        }
        // The network layer is set up while ServerIP points at deadUrl(), so the later GetSysPara
        // request can only reach the server through the newly typed address.
        BasicLibInit.initNetWork(app); // the network layer starts at the old, dead address
        SettingActivity settings = launch(SettingActivity.class);
        for (String[] row : rows) {
            SettingDialog dialog = open(settings, row[0]);
            // Both the row and the opened dialog must show the stored value before it is changed.
            assertEquals(row[0], row[2], shown(settings, row[0]));
            assertEquals(row[0], row[2], dialog.getInputEditText().getText().toString());
            type(dialog.getInputEditText(), row[3]);
            click(dialog.positiveBn);
            assertFalse(row[0], dialog.isShowing());
            // Confirming both stores the value and refreshes the row's text.
            assertEquals(row[0], row[4], SpUtils.getValue(row[1], ""));
            assertEquals(row[0], row[4], shown(settings, row[0]));
        }

        // the network layer now talks to the new address: Login's resume reaches the server
        launch(LoginActivity.class);
        waitFor("GetSysPara at the new server address",
                () -> server().requests().stream().anyMatch(r -> r.startsWith("GetSysPara")));

        // This row starts the Android system settings screen instead of opening a dialog.
        rowView(settings, "系统设置").performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, next.getAction());
        click(settings.findViewById(R.id.back));
        assertTrue(settings.isFinishing());
    }

    /** The three addresses: empty keeps the dialog open, a bad address closes it, the service path is refused; nothing is stored. */
    @Test
    public void addressRowsRefuseBadValues() {
        SettingActivity settings = launch(SettingActivity.class);
        String server = serverUrl();

        SettingDialog dialog = open(settings, "Web服务器地址");
        // The boolean says whether the dialog stays open: empty input and a URL with the service
        // path stay open, while a malformed address closes the dialog.
        refused(dialog, "", "服务地址不能为空", true);
        refused(dialog, server + "uxunposapi.asmx", "地址设置错误，只需 IP+端口号", true);
        refused(dialog, "not an address", "服务地址不合法", false);
        // None of the refused values replaced the stored address.
        assertEquals(server, SpUtils.getServerIp());

        dialog = open(settings, "支付Web服务地址");
        refused(dialog, "", "支付服务地址不能为空", true);
        refused(dialog, "not an address", "支付服务地址不合法", false);
        assertEquals(server, SpUtils.getPayServerIp());

        dialog = open(settings, "程序更新地址");
        refused(dialog, "", "自动更新URL地址不能为空", true);
        refused(dialog, "not an address", "自动更新URL地址不合法", false);
        assertEquals(server, SpUtils.getAutoServerIp());
        assertEquals(server, shown(settings, "程序更新地址"));
    }

    /** Counts and switches: their number rules and messages; empty becomes the default where the code says so. */
    @Test
    public void numberRowsFollowTheirRules() {
        SettingActivity settings = launch(SettingActivity.class);

        SettingDialog dialog = open(settings, "销售小票打印份数");
        refused(dialog, "", "销售小票打印份数不能为空", true);
        refused(dialog, "11", "销售小票打印份数不能为空", true);
        refused(dialog, "-1", "销售小票打印份数不合法", true);
        refused(dialog, "two", "销售小票打印份数不合法", true);
        // 11 is refused while 10 is accepted, so ten is the most sale-ticket copies the row takes.
        accepted(settings, dialog, "10", "销售小票打印份数", "10");

        dialog = open(settings, "支付小票打印份数");
        refused(dialog, "", "支付凭证打印份数不能为空", true);
        refused(dialog, "1.5", "销售小票打印份数不合法", true);
        accepted(settings, dialog, "12", "支付小票打印份数", "12");

        dialog = open(settings, "小票打印纸宽度");
        refused(dialog, "80mm", "打印纸宽度不合法", true);
        // Empty input is accepted here and shown as 58; for blank lines below it is shown as 0.
        accepted(settings, dialog, "", "小票打印纸宽度", "58");

        dialog = open(settings, "最后留空的行数");
        refused(dialog, "a", "最后留空的行数不合法", true);
        accepted(settings, dialog, "", "最后留空的行数", "0");

        // For the three switches, a non-number is refused with the same message and empty input is
        // shown as 0.
        for (String row : new String[]{"是否启用微信刷脸支付", "是否启用储值卡支付", "是否启用选取购物袋提示"}) {
            dialog = open(settings, row);
            refused(dialog, "yes", "配置不合法，需为数字(0 或 1)", true);
            accepted(settings, dialog, "", row, "0");
        }

        dialog = open(settings, "设置程序标题");
        accepted(settings, dialog, "", "设置程序标题", "STARPOS");
        // The row shows STARPOS, yet the stored value is the empty string, since the default x
        // would come back if the key were absent.
        assertEquals("", SpUtils.getValue("appTitle", "x"));
    }

    // ---- helpers ----

    private static void refused(SettingDialog dialog, String typed, String toast, boolean staysOpen) {
        // Cleared so the latest toast can only come from this click; the typed text labels the
        // assertions.
        ShadowToast.reset();
        type(dialog.getInputEditText(), typed);
        click(dialog.positiveBn);
        assertEquals(typed, toast, ShadowToast.getTextOfLatestToast());
        assertEquals(typed, staysOpen, dialog.isShowing());
    }

    private static void accepted(SettingActivity settings, SettingDialog dialog, String typed, String row, String shown) {
        type(dialog.getInputEditText(), typed);
        click(dialog.positiveBn);
        assertFalse(row, dialog.isShowing());
        assertEquals(row, shown, shown(settings, row));
    }

    /** Taps the row with this title and returns the dialog it opens. */
    private static SettingDialog open(SettingActivity settings, String title) {
        rowView(settings, title).performClick();
        idle();
        // The dialog is taken as the latest one shown after the tap.
        return (SettingDialog) latestDialog();
    }

    private static String shown(SettingActivity settings, String title) {
        return text(rowView(settings, title), R.id.des);
    }

    /**
     * Finds the last adapter entry with this title, scrolls it into view and returns its laid-out
     * row; a missing title leaves position at -1.
     */
    private static View rowView(SettingActivity settings, String title) {
        RecyclerView list = settings.findViewById(R.id.paramListView);
        ItemAdapter adapter = (ItemAdapter) list.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            SysParamBeen row = adapter.getData().get(i);
            if (title.equals(row.getName())) {
                position = i;
            }
        }
        list.scrollToPosition(position);
        return row(list, position);
    }

    /** An address on this machine where nothing listens. */
    private static String deadUrl() throws IOException {
        // Port 0 asks the system for a free port, and the socket closes on return, so the address
        // refuses connections unless something else takes the port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }
}
