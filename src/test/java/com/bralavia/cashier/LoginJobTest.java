package com.bralavia.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavia.cashier.base.AssistFragment;
import com.bralavia.cashier.bean.PayInfo;
import com.bralavia.cashier.dao.PayInfoDao;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.utils.sdkinit.BasicLibInit;
import com.bralavia.cashier.view.activity.login.LoginActivity;
import com.bralavia.cashier.view.activity.login.PosSiteAdapter;
import com.bralavia.cashier.view.activity.main.MainActivity;
import com.bralavia.cashier.view.activity.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** J2 cashier login, J3 site assignment, J4 update check and the start-up pay-type sync (B5) of the login screen. */
public class LoginJobTest extends AppTestBase {
    private static final String UNBOUND_DEVICE = "fedcba9876543210";

    @Before
    public void noUpdateCheck() {
        SpUtils.putValue("AutoUpdateUrl", ""); // its toast would arrive at any time; the update test sets it
    }

    /** The cashier's user and MD5 password go to PosSign; the site's data is stored and the standby screen opens. */
    @Test
    public void cashierLogsIn() {
        MainActivity main = loginAs("1001", "123456");

        assertTrue(server().requests().toString(), server().requests().contains("PosSign {\"mac\":\"" + BOUND_DEVICE
                + "\",\"userid\":\"1001\",\"pwd\":\"e10adc3949ba59abbe56e057f20f883e\",\"Version\":\"1.0.327\"}"));
        assertEquals("0001", SpUtils.getValue("OrgCode", ""));
        assertEquals("01", SpUtils.getValue("PosNo", ""));
        assertEquals("1001", SpUtils.getUserBean().getUserId());
        assertEquals("01", SpUtils.getUserBean().getPosno());
        assertFalse(main.isFinishing());
    }

    /** Auto-login needs remember-password; both remembered, the next start logs in by itself; unticked, both are forgotten. */
    @Test
    public void rememberPasswordAndAutoLogin() {
        LoginActivity login = launch(LoginActivity.class);
        CheckBox remember = login.findViewById(R.id.rememberPaw);
        CheckBox auto = login.findViewById(R.id.auto_login);
        click(auto);
        assertFalse(auto.isChecked());
        assertTrue(ShadowToast.showedToast("请先选择记住密码"));
        click(remember);
        click(auto);
        assertTrue(remember.isChecked() && auto.isChecked());
        signIn(login, "1001", "123456");
        waitForStandby(login);

        LoginActivity next = launch(LoginActivity.class);
        assertEquals("1001", text(next, R.id.userName));
        assertEquals("123456", text(next, R.id.password));
        assertTrue(((CheckBox) next.findViewById(R.id.rememberPaw)).isChecked());
        waitForStandby(next); // no click: auto-login

        ShadowToast.reset();
        click(next.findViewById(R.id.rememberPaw));
        assertFalse(((CheckBox) next.findViewById(R.id.auto_login)).isChecked());
        assertTrue(ShadowToast.showedToast("请先选择记住密码"));
        timePasses();
        click(next.findViewById(R.id.login));
        waitForStandby(next);

        LoginActivity last = launch(LoginActivity.class);
        assertEquals("", text(last, R.id.userName));
        assertFalse(((CheckBox) last.findViewById(R.id.rememberPaw)).isChecked());
        assertFalse(((CheckBox) last.findViewById(R.id.auto_login)).isChecked());
        assertTrue(ShadowToast.showedToast("没勾选自动登录"));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    /** An empty field is refused before any call; a wrong password and an unknown cashier get the server's answer. */
    @Test
    public void refusedLogins() {
        LoginActivity login = launch(LoginActivity.class);
        signIn(login, "1001", "");
        assertEquals("提示\n账号或密码不能为空\n确定\n", dialogText(latestDialog()));
        assertFalse(server().requests().toString().contains("PosSign"));

        signIn(login, "1001", "000000");
        assertTrue(dialogText(waitForDialog("密码错误")).startsWith("提示\n"));
        signIn(login, "9999", "123456");
        assertTrue(dialogText(waitForDialog("没有符合条件的数据")).startsWith("错误\n"));
        assertFalse(started(login).contains(MainActivity.class.getName()));
    }

    /** No server address sends the cashier to Settings; an address where nothing answers gives the failure. */
    @Test
    public void loginWithoutServer() throws IOException {
        SpUtils.putValue("ServerIP", "");
        LoginActivity login = launch(LoginActivity.class);
        assertTrue(ShadowToast.showedToast("请配置相关服务地址"));
        assertTrue(started(login).contains(SettingActivity.class.getName()));
        signIn(login, "1001", "123456");
        assertEquals(List.of(SettingActivity.class.getName()), started(login));

        try (ServerSocket socket = new ServerSocket(0)) {
            SpUtils.putValue("ServerIP", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        BasicLibInit.initNetWork(app);
        LoginActivity offline = launch(LoginActivity.class);
        assertTrue(dialogText(waitForDialog("ConnectException")).startsWith("错误\n"));
        signIn(offline, "1001", "123456");
        waitFor("the login's own failure", () -> countDialogs("ConnectException") == 2);
        assertFalse(started(offline).contains(MainActivity.class.getName()));
    }

    /** A server refusing every call with its message and no data: login shows it, and the stored pay types stay. */
    @Test
    public void refusalWithoutDataIsShown() throws IOException {
        PayInfoDao payInfos = onlyPayTypeStored("kept", "储值卡");
        pointServerAt(cannedServer("{\"result\":\"false\",\"errcode\":\"1\",\"errmsg\":\"账号已停用\"}"));

        LoginActivity login = launch(LoginActivity.class);
        waitForToast("账号已停用");
        assertEquals(1, payInfos.count());
        signIn(login, "1001", "123456");
        assertTrue(dialogText(waitForDialog("账号已停用")).startsWith("错误\n"));
        assertFalse(started(login).contains(MainActivity.class.getName()));
    }

    /** The fragment that opens standby and hands its result back: an action is launched as such; a failed launch reaches the callback at once. */
    @Test
    public void assistFragmentLaunchesAnActionOrReportsTheFailure() {
        LoginActivity login = launch(LoginActivity.class);
        started(login);
        AssistFragment.startActivityForResult(login, Settings.ACTION_SETTINGS, (e, resultCode, data) -> { });
        idle();
        assertEquals(List.of(Settings.ACTION_SETTINGS), started(login));

        shadowOf(app).checkActivities(true);
        Exception[] failure = new Exception[1];
        AssistFragment.startActivityForResult(login, "com.bralavia.cashier.NO_SUCH_SCREEN", (e, resultCode, data) -> failure[0] = e);
        idle();
        assertTrue(String.valueOf(failure[0]), failure[0] instanceof ActivityNotFoundException);
    }

    /** A device without a site: the sites are listed and filtered, the chosen one is bound, and login then succeeds. */
    @Test
    public void deviceWithoutSiteIsAssignedOne() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, UNBOUND_DEVICE);
        LoginActivity login = launch(LoginActivity.class);
        signIn(login, "1001", "123456");
        press(waitForDialog("该设备没有分配收银站点,是否需要分配站点？"), "确定");

        Dialog sites = latestDialog();
        RecyclerView list = sites.findViewById(R.id.recycler_view);
        PosSiteAdapter shown = (PosSiteAdapter) list.getAdapter();
        waitFor("the sites from GetPosSite", () -> shown.getData().size() == 3);
        click(sites.findViewById(R.id.confirm_button));
        assertEquals("请选择站点信息", ShadowToast.getTextOfLatestToast());
        type(sites.findViewById(R.id.number), "9");
        click(sites.findViewById(R.id.query));
        assertEquals(0, shown.getData().size());
        type(sites.findViewById(R.id.number), "03");
        click(sites.findViewById(R.id.query));
        assertEquals(1, shown.getData().size());
        View row = row(list, 0);
        assertEquals("03", text(row, R.id.pos_number));
        click(row);
        click(sites.findViewById(R.id.confirm_button));

        press(waitForDialog("站点设置成功"), "确定");
        assertTrue(server().requests().contains("SetPosSiteMac {\"mac\":\"" + UNBOUND_DEVICE + "\",\"orgcode\":\"0001\",\"posno\":\"03\"}"));
        assertEquals(UNBOUND_DEVICE, server().api().siteMac("0001", "03"));
        signIn(login, "1001", "123456");
        waitForStandby(login);
        assertEquals("03", SpUtils.getValue("PosNo", ""));
    }

    /** On resume the update descriptor is fetched: the same version is current; a higher one is a forced update. */
    @Test
    public void updateCheck() throws IOException {
        // as Settings stores it when typed like its example (no "/" is added); the app appends "/updateAppConfig.json"
        SpUtils.putValue("AutoUpdateUrl", serverUrl().substring(0, serverUrl().length() - 1));
        SpUtils.putValue("ISAppUpdateState", true);
        LoginActivity login = launch(LoginActivity.class);
        assertTrue(ShadowToast.showedToast("有新版本程序，请更新"));
        waitFor("the current-version toast", () -> ShadowToast.showedToast("当前为最新版本，无需更新"));
        assertEquals(false, SpUtils.getValue("ISAppUpdateState", true));

        Path newer = Files.createTempFile("update", ".json");
        newer.toFile().deleteOnExit();
        Files.write(newer, ("{\"code\":0,\"Msg\":\"success\",\"UpdateStatus\":1,\"VersionCode\":328,\"VersionName\":\"1.0.328\","
                + "\"ModifyContent\":\"修复扫码支付\",\"DownloadUrl\":\"{self}/CashierPro-328.apk\"}").getBytes(StandardCharsets.UTF_8));
        server().setUpdateFile(newer);
        controllers.get(0).pause().resume();
        AlertDialog update = (AlertDialog) waitForDialog("修复扫码支付");
        assertTrue(dialogText(update).contains("1.0.328"));
        assertFalse(shadowOf(update).isCancelable());
        assertFalse(update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
        click(update.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent download = shadowOf(login).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(download.getAction())) {
            download = shadowOf(login).getNextStartedActivity();
        }
        assertEquals(serverUrl() + "CashierPro-328.apk", download.getDataString());
        assertTrue(update.isShowing());
    }

    /** With stored-value cards on, opening Login replaces the pay types in the database by the server's. */
    @Test
    public void payTypesAreLoadedWhenCardPayIsOn() {
        PayInfoDao payInfos = onlyPayTypeStored("stale", "旧支付方式");

        launch(LoginActivity.class);
        waitFor("the server's six pay types", () -> payInfos.count() == 6 && payInfos.load("stale") == null);
        List<String> names = new ArrayList<>();
        for (PayInfo p : payInfos.loadAll()) {
            names.add(p.getCpaytype() + p.getVdescr());
        }
        names.sort(null);
        assertEquals(List.of("16支付宝", "17微信", "1现金", "25云闪付", "30数字人民币", "4储值卡"), names);
    }

    // ---- helpers ----

    /** Card pay on, and this the one pay type on the device. */
    private static PayInfoDao onlyPayTypeStored(String id, String descr) {
        SpUtils.putValue("PaymentByStoredValueCard", "1");
        PayInfoDao payInfos = ZApplication.getDaoSession().getPayInfoDao();
        payInfos.deleteAll();
        PayInfo only = new PayInfo();
        only.setId(id);
        only.setVdescr(descr);
        payInfos.insert(only);
        return payInfos;
    }

    private static void waitForStandby(LoginActivity login) {
        waitFor("the standby screen", () -> started(login).contains(MainActivity.class.getName()));
    }

    /** What the activity started since the last look: class names, or the action where no class is named. */
    private static List<String> started(Activity activity) {
        List<String> out = new ArrayList<>();
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            out.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        }
        return out;
    }

    private static int countDialogs(String text) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (dialogText(d).contains(text)) {
                n++;
            }
        }
        return n;
    }
}
