package com.bralavia.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.bralavia.cashier.bean.PayInfo;
import com.bralavia.cashier.bean.PayOrderNoDo;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.view.activity.pay.PayActivity;
import com.bralavia.cashier.view.activity.pay_suc.PaySucActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Jobs on the pay screens (notes/jobs.md J19-J23): scanned code, success, face, stored-value card, leaving. */
public class PayJobTest extends PayScreenTestBase {

    /** J19: a failed code gets the code's message and a new pay order; the rescan is pending, queried and paid. */
    @Test
    public void scannedCodeFailsThenPaysAfterAPendingQuery() {
        settings("0", "0");
        PayActivity pay = payScreen(null, "2000011090005"); // 9 kg of apples, 108.00: above the password-free limit
        waitFor("the pre-pay notice", () -> calls("CartIPrePayInfo").size() == 1);
        String first = SpUtils.getPayOrderNo();
        assertTrue(calls("CartIPrePayInfo").get(0).contains("\"orderNo\":\"" + first + "\",\"payMoney\":108.0"));

        scan(pay, "690123456789"); // not a payment code
        waitForToast("支付失败(-1)无效的付款码: 690123456789");
        assertEquals("支付失败,请重新支付", text(pay, R.id.state_txt));
        String second = SpUtils.getPayOrderNo();
        assertNotEquals(first, second);
        waitFor("the pre-pay notice of the new order", () -> calls("CartIPrePayInfo").size() == 2);
        assertTrue(calls("CartIPrePayInfo").get(1).contains("\"orderNo\":\"" + second + "\""));

        scan(pay, "134567890123456789");
        launchNext(pay, PaySucActivity.class);
        List<String> paid = calls("pay:WebScanPay");
        assertTrue(paid.get(1).contains("\"payKind\":\"WXPAY\",\"orderNo\":\"" + second + "\",\"barcode\":\"134567890123456789\""));
        assertTrue(paid.get(1).contains("\"channel\":\"CH01\""));
        assertTrue(calls("GetSysPara").get(calls("GetSysPara").size() - 1).contains("\"cparacode\":\"066\""));
        assertTrue(calls("pay:WebPayQuery").get(0).contains("\"orderNo\":\"" + second + "\""));
        assertEquals("success", server().pay().state(second));
        assertEquals("sold", server().api().cart(server().api().cartNos().get(0)).get("status"));
    }

    /** J20: the paid order is stored, the cart synced into a sale, its receipt printed twice, the result shown, and the till back on standby after 3 s. */
    @Test
    public void paidOrderIsSyncedPrintedShownAndTheTillReturnsToStandby() {
        settings("0", "0");
        attachPrinter();
        main = loginAs("1001", "123456");
        PayActivity pay = memberCustomer("8000000001", null, "6901234567892", "6901234567915"); // 7.50, members pay 6.50
        click(pay.findViewById(R.id.input_pay_code));
        pad(latestDialog(), "280000000000000001"); // an Alipay code typed on the number pad
        PaySucActivity suc = launchNext(pay, PaySucActivity.class);

        Map<String, Object> sale = server().api().sales().get(0);
        String order = (String) server().pay().orders().get(0).get("orderNo");
        String trade = (String) server().pay().orders().get(0).get("tradeNo");
        assertTrue(calls("CartOrderSynch").get(0).contains("{\"paytype\":\"16\",\"cartno\":\"" + sale.get("cartNo") + "\""));
        assertTrue(calls("CartOrderSynch").get(0).contains("\"classno\":\"" + order + " " + trade + "\",\"paymoney\":\"6.50\""));
        List<PayOrderNoDo> stored = ZApplication.getDaoSession().getPayOrderNoDoDao().loadAll();
        assertEquals(order, stored.get(stored.size() - 1).getOrderNo());
        assertEquals("6.50", stored.get(stored.size() - 1).getAmount());
        assertEquals("", SpUtils.getPayOrderNo());
        assertEquals(sale.get("saleNo"), SpUtils.getValue("vsaleno", ""));
        assertEquals(2, printed("单号:" + sale.get("saleNo")));

        assertEquals("¥ 7.50", text(suc, R.id.Original_price));
        assertEquals(" - ¥ 1.00", text(suc, R.id.Preferential_price));
        assertEquals("¥ 6.50", text(suc, R.id.total_price));
        assertTrue(pay.isFinishing());
        backToStandbyAfter3s(suc);
    }

    /** J21: face pay runs the face device's raw data, the auth info, the face code and the payment, then the sale. */
    @Test
    public void payByFace() {
        settings("1", "0");
        PayActivity pay = payScreen("刷脸支付", "6901234567892");
        assertEquals("请看向摄像头", text(pay, R.id.hint));
        launchNext(pay, PaySucActivity.class);

        String auth = calls("pay:wechat_GetAuthInfo").get(0);
        assertTrue(auth.contains("\"rawdata\":\"RAWDATA"));
        String trade = auth.replaceAll(".*\"orderNo\":\"([^\"]+)\".*", "$1");
        String charge = calls("pay:WebScanPay").get(0);
        assertTrue(charge.contains("\"payKind\":\"21\",\"orderNo\":\"" + trade + "\""));
        assertTrue(charge.contains("\"mchNo\":\"1900000109\""));
        assertTrue(charge.contains("\"openid\":\"OPENID" + trade + "\",\"face_code\":\"FACE" + trade + "\""));
        assertEquals("success", server().pay().state(trade));
        assertTrue(calls("CartOrderSynch").get(0).contains("\"classno\":\"" + trade + " "));
        assertEquals(1, server().api().sales().size());
    }

    /** J22: the card is checked and its balance shown; paying debits it, syncs the sale, prints and shows the result. */
    @Test
    public void payByStoredValueCard() {
        settings("0", "1");
        attachPrinter();
        PayActivity pay = payScreen("储值卡支付", "6901234567892", "6901234567915"); // 7.50
        click(pay.findViewById(R.id.input_pay_code));
        Dialog card = latestDialog();
        pad(card, "9000000000001");
        waitFor("the card's balance", () -> "200.00".equals(text(card.findViewById(R.id.textView_money_value))));
        assertEquals("9000000000001", text(card.findViewById(R.id.textView_card_value)));
        assertTrue(calls("GetCheckPayInfo").get(0).contains("\"checkNo\":\"9000000000001\",\"payTypes\":{\"cpaytype\":\"4\""));

        PayInfo twin = new PayInfo(); // a second pay type described as the stored-value card
        twin.setId("twin");
        twin.setVdescr("储值卡");
        ZApplication.getDaoSession().getPayInfoDao().insert(twin);
        click(card.findViewById(R.id.button_pay));
        PaySucActivity suc = launchNext(pay, PaySucActivity.class);
        assertTrue(calls("PayTypeConsume").get(0).contains("\"csId\":\"9000000000001\",\"payMoney\":7.5"));
        assertEquals("192.50", server().api().cardBalance("9000000000001"));
        Map<String, Object> sale = server().api().sales().get(0);
        assertEquals(1, calls("CartSaleBillSynch").size());
        assertEquals(2, printed("单号:" + sale.get("saleNo")));
        assertEquals("¥ 7.50", text(suc, R.id.total_price));
    }

    /** J23: the return button, Back and the end of the 200 s count-down each revoke the order and go back to the cart. */
    @Test
    public void returnBackAndTimeOutRevokeTheOrder() {
        settings("0", "0");
        PayActivity pay = payScreen(null, "6901234567892");
        String cartNo = server().api().cartNos().get(0);
        click(pay.findViewById(R.id.return_shopping));
        waitFor("the revoke", () -> pay.isFinishing());
        assertEquals(1, calls("CartOrderRevoke").size());
        assertEquals("open", server().api().cart(cartNo).get("status"));
        closeFinished();

        PayActivity again = pressPay(null);
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor("the revoke on Back", () -> again.isFinishing());
        assertEquals(2, calls("CartOrderRevoke").size());
        assertEquals("open", server().api().cart(cartNo).get("status"));
        closeFinished();

        PayActivity idle = pressPay(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(199));
        assertFalse(idle.isFinishing());
        assertEquals(2, calls("CartOrderRevoke").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the revoke at the end of the count-down", () -> idle.isFinishing());
        assertEquals(3, calls("CartOrderRevoke").size());
        assertEquals("open", server().api().cart(cartNo).get("status"));
        assertFalse(shop.isFinishing());
    }

    /** J19 refusals: a code under 10 digits on the number pad, and a scan while a payment is under way. */
    @Test
    public void payCodeRefusals() throws InterruptedException {
        settings("0", "0");
        PayActivity pay = payScreen(null, "6901234567892");
        click(pay.findViewById(R.id.input_pay_code));
        Dialog codePad = latestDialog();
        pad(codePad, "123456789");
        assertEquals("付款码有误，请重新扫描==123456789", ShadowToast.getTextOfLatestToast());
        assertTrue(codePad.isShowing());
        click(codePad.findViewById(R.id.close_member_dialog));

        scanWithoutWaiting(pay, "134567890123456780");
        untilPaymentUnderWay();
        scan(pay, "134567890123456781");
        // the first payment's reply may already be in, and its printing toasts after this one
        assertTrue(ShadowToast.showedToast("正在支付中，请稍后。。。。。"));
        launchNext(pay, PaySucActivity.class);
        assertEquals(1, calls("pay:WebScanPay").size());
    }

    /** J19: the gateway cancels the payment after the customer left the pay screen; the cancellation is still told. */
    @Test
    public void cancelArrivingAfterThePayScreenClosedIsShown() throws IOException, InterruptedException {
        settings("0", "0");
        PayActivity pay = payScreen(null, "6901234567892");
        SpUtils.putValue("PayWebUrl", cannedServer("{\"msgid\":\"0\",\"state\":\"cancel\",\"msg\":\"订单已撤销\"}"));
        scanWithoutWaiting(pay, "134567890123456782");
        untilPaymentUnderWay();
        controllers.get(controllers.size() - 1).pause().stop().destroy();
        waitForToast("pay====订单已撤销(cancel)");
        assertEquals("0", SpUtils.getValue("ISPLAY", ""));
    }

    /** J21: likewise for a face payment the gateway cancels after the pay screen closed. */
    @Test
    public void faceCancelArrivingAfterThePayScreenClosedIsShown() throws IOException, InterruptedException {
        settings("1", "0");
        // one reply that serves as the auth info and as the payment's result
        SpUtils.putValue("PayWebUrl", cannedServer("{\"return_code\":\"SUCCESS\",\"authinfo\":\"AUTH1\",\"appid\":\"wx01\","
                + "\"mch_id\":\"1900000109\",\"msgid\":\"0\",\"state\":\"cancel\"}"));
        payScreen("刷脸支付", "6901234567892");
        untilPaymentUnderWay();
        controllers.get(controllers.size() - 1).pause().stop().destroy();
        waitForToast("订单已撤销");
    }

    /** One reply at a time, up to the one that marks the payment as under way; the payment's own reply is queued after that and has not run yet. */
    private static void untilPaymentUnderWay() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!"1".equals(SpUtils.getValue("ISPLAY", "")) && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertEquals("1", SpUtils.getValue("ISPLAY", ""));
    }

    /** J22 refusals: an empty card number and a card whose balance is too low. */
    @Test
    public void storedValueCardRefusals() {
        settings("0", "1");
        PayActivity pay = payScreen("储值卡支付", "6901234567892", "6901234567915"); // 7.50
        click(pay.findViewById(R.id.input_pay_code));
        Dialog card = latestDialog();
        pad(card, "");
        assertEquals("储值卡号码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(calls("GetCheckPayInfo").isEmpty());

        pad(card, "9000000000002");
        waitFor("the card's balance", () -> "5.00".equals(text(card.findViewById(R.id.textView_money_value))));
        click(card.findViewById(R.id.button_pay));
        assertEquals("储值卡余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(calls("PayTypeConsume").isEmpty());
        assertEquals("5.00", server().api().cardBalance("9000000000002"));
    }
}
