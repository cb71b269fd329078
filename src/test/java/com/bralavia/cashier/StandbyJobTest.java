/*
 * Tests for the standby screen reached after a cashier login. Leaving it needs a second account's
 * credentials in a dialog; only then does it finish with RESULT_OK, and the login screen's fields
 * come back empty. A cart left open is either resumed or discarded, a paid order with no sync is
 * synced and printed, and a member number typed on the pad ties a member to a new cart. Every test
 * starts the screen through loginAs, so the preferences from standbySettings are already stored
 * when it starts.
 */
package com.bralavia.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavia.cashier.bean.ShoppingBag;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.view.activity.login.LoginActivity;
import com.bralavia.cashier.view.activity.main.MainActivity;
import com.bralavia.cashier.view.activity.shopping.ShoppingActivity;
import com.bralavia.cashier.view.customView.MyDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** The jobs of the standby screen (MainActivity): sign-out, unfinished carts, member login. */
public class StandbyJobTest extends StandbyTestBase {

    /**
     * JUnit runs this before each test, so these stored preferences are set before any loginAs in
     * that test.
     */
    @Before
    public void standbySettings() {
        SpUtils.putValue("savePwd", false);
        SpUtils.putValue("ISShoppingBag", "0");
        SpUtils.putValue("SaleTicketCopys", "1");
        SpUtils.putValue("channel", "");
    }

    @Test
    public void supervisorSignsOutBackToLogin() {
        MainActivity main = loginAs("1001", "123456");
        // The first controller holds the login screen, which is what receives the standby screen's
        // result below.
        LoginActivity login = (LoginActivity) controllers.get(0).get();
        // The hardware back key opens the same verification dialog that the back button opens in
        // the next test.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MyDialog dialog = (MyDialog) waitForDialog("请输入用户名密码进行权限验证");
        type(dialog.dialog_userName, "8001");
        type(dialog.dialog_password, "888888");
        click(dialog.positiveBn);
        waitFor("the standby screen to close", main::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        // The test passes the standby screen's result to the login screen itself through
        // receiveResult. That call is what runs the login screen's onActivityResult.
        shadowOf(login).receiveResult(new Intent(login, MainActivity.class), shadowOf(main).getResultCode(),
                shadowOf(main).getResultIntent());
        // Queued main-looper work runs first, so the field checks below see the cleared state.
        idle();
        assertEquals("", ((EditText) login.findViewById(R.id.userName)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void signOutRefusesEmptyOrWrongCredentials() throws IOException {
        MainActivity main = loginAs("1001", "123456");
        click(main.findViewById(R.id.back));
        MyDialog dialog = (MyDialog) waitForDialog("请输入用户名密码进行权限验证");
        type(dialog.dialog_userName, "8001");
        // With the password left blank, the empty-field message appears and the verification
        // dialog stays open.
        click(dialog.positiveBn);
        waitForDialog("账号或密码不能为空");
        assertTrue(dialog.isShowing());

        // A known user with a wrong password gives a different refusal from the unknown user
        // "9999" below.
        type(dialog.dialog_password, "000000");
        click(dialog.positiveBn);
        waitForDialog("密码错误");

        click(main.findViewById(R.id.back));
        MyDialog again = (MyDialog) waitForDialog("请输入用户名密码进行权限验证");
        type(again.dialog_userName, "9999");
        type(again.dialog_password, "888888");
        click(again.positiveBn);
        waitForDialog("没有符合条件的数据");

        // a refusal that carries only the server's message
        pointServerAt(cannedServer("{\"result\":\"false\",\"errcode\":\"1\",\"errmsg\":\"账号已停用\"}"));
        click(main.findViewById(R.id.back));
        MyDialog third = (MyDialog) waitForDialog("请输入用户名密码进行权限验证");
        type(third.dialog_userName, "8001");
        type(third.dialog_password, "888888");
        click(third.positiveBn);
        // The refusal shows a title line, then the server's errmsg. The screen stays open, so a
        // refused sign-out never finishes it.
        assertTrue(dialogText(waitForDialog("账号已停用")).startsWith("错误\n"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void unfinishedCartIsResumed() {
        // Barcode ...892 is scanned twice and ...915 once, which gives 2 rows and 3 items, as the
        // checks below expect.
        scanIntoCart("C1001", "6901234567892", "6901234567915", "6901234567892");
        MainActivity main = loginAs("1001", "123456");
        press(waitForDialog("有未进行支付的购物车数据，是否继续进行购物"), "确定");

        ShoppingActivity cart = launchNext(main, ShoppingActivity.class);
        RecyclerView rows = cart.findViewById(R.id.goods_rec);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("¥ 10.50", text(cart, R.id.priceTotal));
        assertEquals(" (共 3 件) ", text(cart, R.id.goods_qty));
    }

    @Test
    public void unfinishedCartIsDiscarded() {
        scanIntoCart("C1002", "6901234567908");
        MainActivity main = loginAs("1001", "123456");
        Dialog question = waitForDialog("有未进行支付的购物车数据，是否继续进行购物");
        press(question, "取消");
        // Pressing cancel must make the server mark the cart "cleaned"; the wait polls until it
        // does.
        waitFor("the cart cleaned on the server", () -> "cleaned".equals(server().api().cart("C1002").get("status")));
        assertFalse(question.isShowing());
        // After a discard no next screen is started.
        assertNull(nextScreen(main));
    }

    @Test
    public void paidButUnsyncedOrderIsSyncedAndPrinted() {
        // The printer is attached before login so that the receipt printed during login can be
        // read.
        attachPrinter();
        scanIntoCart("C1003", "6901234567892", "6901234567939");
        // These calls submit the order, register PO1003 for prepay and pay it. Unlike sell, they
        // never call CartOrderSynch, so the order is paid but has no sale.
        posCall("CartOrderSubmit", "{\"orgcode\":\"0001\",\"posno\":\"01\",\"cartno\":\"C1003\",\"version\":\"1.0.327\"}");
        posCall("CartIPrePayInfo", "{\"posNo\":\"01\",\"orgCode\":\"0001\",\"cartNo\":\"C1003\",\"orderNo\":\"PO1003\",\"payMoney\":6.5}");
        JsonObject paid = payCall("WebScanPay", "{\"payKind\":\"WXPAY\",\"orderNo\":\"PO1003\",\"barcode\":\"134567890123451003\","
                + "\"payMoney\":6.5,\"orgCode\":\"\",\"shroff\":\"1001\",\"channel\":\"CH01\",\"posNo\":\"01\"}");
        assertEquals("success", paid.get("state").getAsString());

        MainActivity main = loginAs("1001", "123456");
        press(waitForDialog("订单编号为：PO1003"), "确定");
        // Exactly one sale must appear once the order is confirmed.
        waitFor("the sale synced", () -> server().api().sales().size() == 1);
        waitFor("the receipt printed", () -> printed().contains("谢谢惠顾"));

        Map<String, Object> sale = server().api().sales().get(0);
        assertEquals("C1003", sale.get("cartNo"));
        // The receipt must carry the sale number the server assigned during the sync.
        assertTrue(printed(), printed().contains("单号:" + sale.get("saleNo")));
        // The receipt is a first print, not a reprint.
        assertFalse(printed().contains("重打印"));
        // The app asked WebPayQuery about PO1003 before syncing.
        assertTrue(calls("pay:WebPayQuery").stream().anyMatch(r -> r.contains("PO1003")));
        assertFalse(main.isFinishing());
    }

    @Test
    public void memberLogsInAtStandby() {
        MainActivity main = loginAs("1001", "123456");
        waitFor("the tote bags synced", () -> ZApplication.getDaoSession().getShoppingBagDao().loadAll().size() == 2);
        List<ShoppingBag> bags = ZApplication.getDaoSession().getShoppingBagDao().loadAll();
        // The exact == on 0.5 holds because 0.5 is exactly representable as a double.
        assertTrue(bags.stream().anyMatch(b -> "购物袋(大)".equals(b.getName()) && "6970000000017".equals(b.getBarcode())
                && b.getPrice() == 0.5));

        Dialog pad = openMemberPad(main);
        pad(pad, "13800138000");
        assertEquals("13800138000", text(pad.findViewById(R.id.editText_pop)));
        // The success toast ends with the member's name, so the wait matches the whole text.
        waitForToast("会员登录成功王小明");

        ShoppingActivity cart = launchNext(main, ShoppingActivity.class);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.member_lay).getVisibility());
        assertEquals("积分：1200.0", text(cart, R.id.member_point));
        // The cart number comes from the cart screen's intent and is used to look the cart up on
        // the server.
        String cartNo = cart.getIntent().getStringExtra("cartNo");
        assertNotNull(cartNo);
        Map<String, Object> onServer = server().api().cart(cartNo);
        assertEquals("8000000001", ((Map<?, ?>) onServer.get("member")).get("memberno"));
    }

    @Test
    public void memberLoginRefusesEmptyOrUnknownEntry() {
        MainActivity main = loginAs("1001", "123456");
        Dialog pad = openMemberPad(main);
        pad(pad, "");
        // An empty entry only shows a toast and closes the pad, so the pad must be opened again
        // below.
        assertEquals("会员号或手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(pad.isShowing());

        pad = openMemberPad(main);
        pad(pad, "8000000009");
        assertEquals("8000000009", text(pad.findViewById(R.id.editText_pop)));
        waitForToast("会员[8000000009]不存在");
        // An unknown member neither calls SetCartMemberInfo nor opens any cart on the server.
        assertTrue(calls("SetCartMemberInfo").isEmpty());
        assertTrue(server().api().cartNos().isEmpty());
    }

    // ---- helpers ----

    private Dialog openMemberPad(MainActivity main) {
        timePasses();
        click(main.findViewById(R.id.memberLayout));
        // The pad is the latest dialog after the click on memberLayout.
        Dialog pad = latestDialog();
        assertTrue(pad.isShowing());
        return pad;
    }
}
