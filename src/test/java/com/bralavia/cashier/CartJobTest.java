/*
 * Drives the cart screen through scans, typed codes, tote bags, member login, cancelling and
 * payment, each test opening a cart through the shared helpers. Each test then checks both the
 * screen (rows, totals, dialogs, toasts) and the server's record of the cart and of the calls it
 * received. The private failedPaymentCart helper builds the state of a cart whose payment failed
 * by submitting a cart and reopening it from the server's own data.
 */
package com.bralavia.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.view.activity.main.MainActivity;
import com.bralavia.cashier.view.activity.pay.PayActivity;
import com.bralavia.cashier.view.activity.shopping.ShoppingActivity;
import com.bralavia.cashier.view.customView.MyDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The cart screen's jobs (notes/jobs.md J8-J18a, but quantities: CartQuantityJobTest): open a
 * cart, scan or type goods, tote bag, member, cancel, go to payment.
 */
public class CartJobTest extends CartTestBase {

    @Test
    public void nonMemberTileOpensAFreshCartForThisSite() {
        // Cashier 1001 has no rights on the server, so this is the plain cashier path.
        ShoppingActivity cart = openCart("1001", "123456");
        assertEquals(View.VISIBLE, cart.findViewById(R.id.member_btn).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.member_lay).getVisibility());
        // A freshly opened cart has no rows before anything is scanned.
        assertEquals(0, rows(cart).size());

        scanGoods(cart, COLA, 1);
        // The cart number is checked only after the first scan, when the server holds exactly one
        // cart.
        List<String> carts = server().api().cartNos();
        assertEquals(1, carts.size());
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The pattern is today's date as yyyyMMdd, the fixed "0001", "01" for the site the device
        // is bound to, then four digits and one to five more, giving 19 to 23 characters in all.
        assertTrue(carts.get(0), carts.get(0).matches(today + "0001" + "01" + "\\d{4}\\d{1,5}"));
        assertEquals("1001", server().api().cart(carts.get(0)).get("cashier"));
    }

    @Test
    public void unfinishedCartResumesFromStandbyWithItsGoods() {
        // The first session leaves a two-item cart unpaid, which the next login must offer to
        // resume.
        ShoppingActivity first = openCart("1001", "123456");
        scanGoods(first, COLA, 1);
        scanGoods(first, WATER, 2);

        MainActivity main = loginAs("1001", "123456");
        press(waitForDialog("有未进行支付的购物车数据，是否继续进行购物"), "确定");
        ShoppingActivity cart = launchNext(main, ShoppingActivity.class);
        // Rows show the most recently added line first: water was scanned after cola, so it heads
        // the list.
        assertEquals(Arrays.asList("农夫山泉550ml x1", "可口可乐500ml x1"), rows(cart));
        // One cola costs ¥3.00 (see the failed-payment test), so ¥5.00 leaves ¥2.00 for the water.
        assertEquals("¥ 5.00", text(cart, R.id.priceTotal));
        assertEquals(" (共 2 件) ", text(cart, R.id.goods_qty));

        scanGoods(cart, COLA, 3);
        // The resumed cart keeps its cart number; scanning into it creates no second cart.
        assertEquals(1, server().api().cartNos().size());
    }

    @Test
    public void failedPaymentCartOpensWithItsGoodsAndCancelClearsIt() {
        ShoppingActivity cart = failedPaymentCart();
        Dialog ask = waitForDialog("该订单为未支付成功的购物车数据，是否继续进行支付");
        assertEquals(Arrays.asList("可口可乐500ml x1"), rows(cart));
        assertEquals("¥ 3.00", text(cart, R.id.priceTotal));

        // Declining to continue the payment clears the cart on the server and closes the screen.
        press(ask, "取消");
        String cartNo = server().api().cartNos().get(0);
        waitFor("the cart screen to close", cart::isFinishing);
        assertEquals("cleaned", server().api().cart(cartNo).get("status"));
    }

    @Test
    public void scannedGoodsFillTheListAndTotals() {
        ShoppingActivity cart = openCart("1001", "123456");
        scanGoods(cart, COLA, 1);
        scanGoods(cart, WATER, 2);
        scanGoods(cart, COLA, 3);

        // Cola was scanned twice and merged into one row, and the row order is unchanged by the
        // repeat.
        assertEquals(Arrays.asList("农夫山泉550ml x1", "可口可乐500ml x2"), rows(cart));
        // Two colas at ¥3.00 plus one water at ¥2.00 make ¥8.00.
        assertEquals("¥ 8.00", text(cart, R.id.priceTotal));
        assertEquals("¥ 0.00", text(cart, R.id.discountsTotal));
        // The scan box is emptied after each scan, and the scan hint image is hidden once goods
        // are listed.
        assertEquals("", text(cart, R.id.scanBarcode));
        assertEquals(View.GONE, cart.findViewById(R.id.scanGoodImg).getVisibility());
        assertTrue(calls("GoodsInfoQuery").get(0).contains("\"barcode\":\"" + COLA + "\""));

        scanGoods(cart, WATER + "=3", 6); // a quantity after "=" adds that many
        // The water row grows from 1 to 1 + 3 = 4, and the piece count from 3 to 6.
        assertEquals(Arrays.asList("农夫山泉550ml x4", "可口可乐500ml x2"), rows(cart));
    }

    @Test
    public void badScansGiveTheirMessagesAndAPaymentCodePays() {
        ShoppingActivity cart = openCart("1001", "123456");
        // A fractional quantity after "=" is rejected in the app with a toast.
        scan(cart, COLA + "=1.255");
        assertEquals("条码有误", ShadowToast.getTextOfLatestToast());
        // Clearing the toast proves the next identical message comes from the next scan.
        ShadowToast.reset();
        scan(cart, COLA + "=");
        assertEquals("条码有误", ShadowToast.getTextOfLatestToast());
        scan(cart, "6909999999999");
        waitForToast("所查询商品不存在！");
        // An 18-digit code is taken as a payment code, and with an empty cart it is refused before
        // any order is submitted.
        scan(cart, "134567890123456789");
        waitForToast("没有录入商品，无须付款");
        // The count pins how many of the five scans reached the goods lookup.
        assertEquals(2, calls("GoodsInfoQuery").size());
        assertTrue(calls("CartOrderSubmit").isEmpty());

        scanGoods(cart, COLA, 1);
        // With a cola in the cart, the same payment code now opens the pay screen with type "code"
        // and carries the code along.
        scan(cart, "134567890123456789");
        Intent pay = waitForScreen(cart);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("code", pay.getStringExtra("type"));
        assertEquals("134567890123456789", pay.getStringExtra("payCode"));
    }

    @Test
    public void typedBarcodeIsLookedUp() {
        ShoppingActivity cart = openCart("1001", "123456");
        click(cart.findViewById(R.id.input_code));
        Dialog pad = waitForDialog("手动输入");
        // An empty entry is refused and the pad stays open for a second try.
        pad(pad, "");
        assertEquals("商品条码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(pad.isShowing());

        pad(pad, WATER);
        waitForPieces(cart, 1);
        // The pad closes once the typed barcode has been looked up and added.
        assertFalse(pad.isShowing());
        assertEquals(Arrays.asList("农夫山泉550ml x1"), rows(cart));
    }

    @Test
    public void toteBagPromptAndButtonOfferTheBags() {
        // With ISShoppingBag set to "1", opening a cart asks about tote bags.
        SpUtils.putValue("ISShoppingBag", "1");
        ShoppingActivity cart = openCart("1001", "123456");
        press(waitForDialog("是否需要购物袋"), "确定");
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView bags = (ListView) popup.getContentView();
        assertEquals(2, bags.getAdapter().getCount());
        // Position 1 of the two bag kinds is the small bag, which the cart then lists as one
        // piece.
        bags.performItemClick(bags.getAdapter().getView(1, null, bags), 1, 1);
        waitForPieces(cart, 1);
        assertFalse(popup.isShowing());
        assertEquals(Arrays.asList("购物袋(小) x1"), rows(cart));
        assertEquals("已选购物袋", text(cart, R.id.bag_title));
        assertEquals("(1)", text(cart, R.id.bag_qty));

        click(cart.findViewById(R.id.shopping_bag));
        PopupWindow again = shadowOf(app).getLatestPopupWindow();
        assertTrue(again.isShowing());
        // The popup opened by the bag button closes by itself within four seconds of main-looper
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(again.isShowing());
    }

    @Test
    public void memberInTheCartGetsMemberPrices() {
        SpUtils.putValue("ISWEI", "1");
        ShoppingActivity cart = openCart("1001", "123456");
        scanGoods(cart, COLA, 1);
        scanGoods(cart, NOODLES, 2);
        scanGoods(cart, WATER, 3);
        // Cola ¥3.00 plus water ¥2.00 plus noodles makes ¥9.50, so the noodles cost ¥4.50 before
        // any member price.
        assertEquals("¥ 9.50", text(cart, R.id.priceTotal));

        click(cart.findViewById(R.id.member_btn));
        // An empty member number is refused with a toast.
        pad(waitForDialog("会员登录"), "");
        assertEquals("会员号或手机号不能为空", ShadowToast.getTextOfLatestToast());
        click(cart.findViewById(R.id.member_btn));
        // A frozen card gets an error dialog instead of a login.
        pad(waitForDialog("会员登录"), "8000000003");
        waitForDialog("会员卡状态异常：冻结");

        click(cart.findViewById(R.id.member_btn));
        pad(waitForDialog("会员登录"), "8000000001");
        waitForToast("会员登录成功王小明");
        // The card number is masked down to its first three and last three digits.
        assertEquals("卡号：800****001", text(cart, R.id.memberInfo));
        assertEquals("积分：1200.0", text(cart, R.id.member_point));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.member_lay).getVisibility());
        // The member price takes ¥1.00 off: ¥9.50 − ¥1.00 = ¥8.50, and the discount line shows
        // that ¥1.00.
        assertEquals("¥ 8.50", text(cart, R.id.priceTotal));
        assertEquals("¥ 1.00", text(cart, R.id.discountsTotal));
        Map<String, Object> onServer = server().api().cart(server().api().cartNos().get(0));
        // The member is stored on the server's cart as well as shown on screen.
        assertEquals("8000000001", ((Map<?, ?>) onServer.get("member")).get("memberno"));

        // The pay-method chooser and the row buttons go by the re-priced list and totals.
        timePasses();
        click(cart.findViewById(R.id.payment));
        // The chooser shows the re-priced ¥8.50, not the earlier ¥9.50.
        click(waitForDialog("¥ 8.50").findViewById(R.id.dialog_close));
        String top = rows(cart).get(0);
        // Adding to the top row raises it from x1 to x2 and the pieces from 3 to 4.
        tapRow(cart, 0, R.id.add_img);
        waitForPieces(cart, 4);
        assertTrue(rows(cart).toString(), rows(cart).contains(top.replace(" x1", " x2")));
    }

    @Test
    public void cancelAsksAndClearsTheCartOnTheServer() {
        // Cashier 1002 holds right 8, which leaving a cart with goods is checked against.
        ShoppingActivity cart = openCart("1002", "654321");
        click(cart.findViewById(R.id.close_shopping));
        MyDialog ask = (MyDialog) latestDialog();
        assertEquals("确定不购买了吗", ask.content.getText().toString());
        // Choosing no on the leave question keeps the cart screen open.
        click(ask.negtiveBn);
        assertFalse(cart.isFinishing());
        // The back key raises a new leave question instead of closing the screen.
        cart.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(latestDialog() != ask && latestDialog().isShowing());
        click(((MyDialog) latestDialog()).negtiveBn);

        scanGoods(cart, COLA, 1);
        click(cart.findViewById(R.id.close_shopping));
        // With goods in the cart, leaving first asks the server once about right 8 before the
        // question appears.
        waitFor("the right 8 check", () -> calls("CheckCashierRight").size() == 1);
        waitFor("the leave question", () -> latestDialog() instanceof MyDialog && latestDialog().isShowing()
                && "确定不购买了吗".contentEquals(((MyDialog) latestDialog()).content.getText()));
        click(((MyDialog) latestDialog()).positiveBn);
        // Confirming closes the screen and the server marks the cart as cleaned.
        waitFor("the cart screen to close", cart::isFinishing);
        assertEquals("cleaned", server().api().cart(server().api().cartNos().get(0)).get("status"));
    }

    @Test
    public void payButtonSubmitsTheCartForScanPay() {
        ShoppingActivity cart = openCart("1001", "123456");
        timePasses();
        click(cart.findViewById(R.id.payment));
        idle();
        // An empty cart submits nothing and opens no screen.
        assertTrue(calls("CartOrderSubmit").isEmpty());
        assertNull(nextScreen(cart));

        scanGoods(cart, COLA, 1);
        scanGoods(cart, APPLES, 2);
        timePasses();
        click(cart.findViewById(R.id.payment));
        Intent pay = waitForScreen(cart);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("code", pay.getStringExtra("type"));
        assertEquals(server().api().cartNos().get(0), pay.getStringExtra("cartNo"));
        assertEquals("", pay.getStringExtra("payCode"));
        JSONObject amounts = JSON.parseObject(pay.getStringExtra("data"));
        // The amount is in cents: cola ¥3.00 plus apples ¥15.00 make ¥18.00, sent as "1800".
        assertEquals("1800", amounts.getString("actualFee"));
        assertEquals(server().api().cart(pay.getStringExtra("cartNo")).get("saleNo"), amounts.getString("saleNo"));
        JSONArray detail = JSON.parseArray(pay.getStringExtra("goodsDetail"));
        // The apples come first in the goods detail, matching the newest-first order of the rows.
        assertEquals(APPLES, detail.getJSONObject(0).getString("goodsId"));
        assertEquals("15.00", detail.getJSONObject(0).getString("price"));
        assertEquals("1", detail.getJSONObject(0).getString("quantity"));
        assertEquals("goods name", detail.getJSONObject(1).getString("goodsName"));
        // Submitting moves the server's cart to the submitted status before the pay screen opens.
        assertEquals("submitted", server().api().cart(pay.getStringExtra("cartNo")).get("status"));

        PayActivity payScreen = launch(PayActivity.class, pay);
        // The pay screen shows the same ¥18 total and the two pieces.
        assertEquals("¥ 18", text(payScreen, R.id.shopping_total));
        assertEquals("2", text(payScreen, R.id.qty_txt));
    }

    @Test
    public void payMethodsFollowSettingsAndThePickGoesToPay() {
        SpUtils.putValue("ISWEI", "1");
        // With both settings on, the chooser lists three pay methods, and the order is not
        // submitted while it is shown.
        SpUtils.putValue("PaymentByStoredValueCard", "1");
        ShoppingActivity cart = openCart("1001", "123456");
        scanGoods(cart, COLA, 1);
        timePasses();
        click(cart.findViewById(R.id.payment));
        Dialog chooser = waitForDialog("¥ 3.00");
        assertTrue(calls("CartOrderSubmit").isEmpty());
        RecyclerView methods = chooser.findViewById(R.id.pay_recyclerView);
        assertEquals(3, methods.getAdapter().getItemCount());
        assertTrue(dialogText(chooser).contains("扫码支付\n") && dialogText(chooser).contains("刷脸支付\n"));
        // The third row leads to the pay screen with type "card", and the chooser is dismissed.
        click(row(methods, 2));
        Intent pay = waitForScreen(cart);
        assertEquals("card", pay.getStringExtra("type"));
        assertFalse(chooser.isShowing());
        PayActivity payScreen = launch(PayActivity.class, pay);
        assertEquals("储值卡付款方式", text(payScreen, R.id.Payment_method));
    }

    @Test
    public void failedPaymentCartIsRevokedBeforeItIsSubmittedAgain() {
        ShoppingActivity cart = failedPaymentCart();
        press(waitForDialog("该订单为未支付成功的购物车数据，是否继续进行支付"), "确定");
        timePasses();
        click(cart.findViewById(R.id.payment));
        assertEquals("code", waitForScreen(cart).getStringExtra("type"));
        List<String> order = server().requests();
        // The failed cart's old order is revoked first, so the last two requests are the revoke
        // and then the new submit.
        assertTrue(order.get(order.size() - 2).startsWith("CartOrderRevoke "));
        assertTrue(order.get(order.size() - 1).startsWith("CartOrderSubmit "));

        // Changed again, the cart is no longer held as submitted ("并非提交状态。"): it goes on to pay.
        scanGoods(cart, COLA, 2);
        timePasses();
        click(cart.findViewById(R.id.payment));
        waitForScreen(cart);
        // The second payment revokes again, so two revokes are counted in all.
        assertEquals(2, calls("CartOrderRevoke").size());
    }

    @Test
    public void revokeRefusedWithAPlainMessageShowsIt() throws IOException {
        ShoppingActivity cart = failedPaymentCart();
        press(waitForDialog("该订单为未支付成功的购物车数据，是否继续进行支付"), "确定");
        // The canned server answers every call with this refusal, so the revoke is what fails.
        pointServerAt(cannedServer("{\"result\":\"false\",\"errcode\":\"1\",\"errmsg\":\"购物车已锁定\"}"));
        timePasses();
        click(cart.findViewById(R.id.payment));
        // The refusal text appears in a dialog whose first line is the error title, and the cart
        // screen stays open.
        assertTrue(dialogText(waitForDialog("购物车已锁定")).startsWith("错误\n"));
        assertFalse(cart.isFinishing());
    }

    /**
     * A cart whose payment failed, opened as the standby screen opens it when the payment query
     * fails: type "Recent(Fail)" with the server's cart data (it was submitted for payment).
     */
    private ShoppingActivity failedPaymentCart() {
        ShoppingActivity first = openCart("1001", "123456");
        scanGoods(first, COLA, 1);
        timePasses();
        // Pressing pay submits the cart, which leaves the server holding it as submitted.
        click(first.findViewById(R.id.payment));
        // The pay screen is only waited for, never launched, so the payment neither succeeds nor
        // fails here.
        waitForScreen(first);
        String cartNo = server().api().cartNos().get(0);
        // The reopened cart is handed the server's own cart record, serialised by Gson, as its
        // data.
        Intent intent = new Intent(app, ShoppingActivity.class)
                .putExtra("type", "Recent(Fail)")
                .putExtra("data", new Gson().toJson(server().api().cart(cartNo)));
        return launch(ShoppingActivity.class, intent);
    }
}
