/*
 * Drives the cart screen's row buttons (plus, minus, the typed quantity and delete) and checks
 * what the cart shows, what the test server recorded and what it audited. Each test opens the cart
 * as cashier 1002 or 1001; raising a quantity never sends CheckCashierRight. Lowering by 1001 goes
 * through askForRight's dialog, where a card or another cashier's credentials must pass before
 * GoodQtyModify is sent. A passed lowering leaves one audit record, which waitForAudit waits for
 * and returns. Removal sends quantity 0 and leaves no audit record.
 */
package com.bralavia.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.bralavia.cashier.view.activity.shopping.ShoppingActivity;
import com.bralavia.cashier.view.customView.MyDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Quantities in the cart (notes/jobs.md J12-J15): +1, -1, a typed quantity, remove; lowering and
 * removing need cashier right 8 (cashier 1002 has it, 1001 has not), asked for with a permission
 * card or another cashier's user and password.
 */
public class CartQuantityJobTest extends CartTestBase {

    @Test
    public void plusAddsOneWithoutARightCheck() {
        ShoppingActivity cart = openCart("1001", "123456");
        scanGoods(cart, COLA, 1);
        tapRow(cart, 0, R.id.add_img);
        waitForPieces(cart, 2);
        assertEquals(Arrays.asList("可口可乐500ml x2"), rows(cart));
        // Two colas at ¥3.00 each, the unit price the typed-quantity test shows again for one
        // piece.
        assertEquals("¥ 6.00", text(cart, R.id.priceTotal));
        assertTrue(calls("CheckCashierRight").isEmpty());
    }

    @Test
    public void weighedItemRefusesCountChanges() {
        ShoppingActivity cart = openCart("1001", "123456");
        scanGoods(cart, APPLES, 1);
        assertEquals("¥ 15.00", text(cart, R.id.priceTotal));
        tapRow(cart, 0, R.id.add_img);
        // Plus on a weighed row opens a refusal dialog instead of changing the count.
        Dialog refused = waitForDialog("称重商品不允许添加数量");
        press(refused, "确定");
        tapRow(cart, 0, R.id.qty);
        // A second, different dialog shows that the typed quantity is refused the same way, not
        // just the first dialog still showing.
        assertNotSame(refused, waitForDialog("称重商品不允许添加数量"));
        // One lookup for the scan and no quantity request: neither refused tap reached the server.
        assertEquals(1, calls("GoodsInfoQuery").size());
        assertTrue(calls("GoodQtyModify").isEmpty());
    }

    @Test
    public void minusWithRight8LowersByOneAndIsAudited() {
        ShoppingActivity cart = openCart("1002", "654321");
        scanGoods(cart, COLA, 1);
        // Scanning the same code again adds to the one row, so the pieces go 1, 2, 3.
        scanGoods(cart, COLA, 2);
        scanGoods(cart, COLA, 3);
        tapRow(cart, 0, R.id.reduce_img);
        waitForPieces(cart, 2);
        assertEquals(Arrays.asList("可口可乐500ml x2"), rows(cart));
        assertEquals("¥ 6.00", text(cart, R.id.priceTotal));
        // The right check is asked for the logged-in cashier, who passes without any dialog.
        assertTrue(calls("CheckCashierRight").get(0).contains("\"userid\":\"1002\""));
        // The new quantity sent is 3 - 1 = 2.
        assertTrue(calls("GoodQtyModify").get(0).contains("\"qty\":2"));
        Map<String, String> audit = waitForAudit();
        // The audit holds operation type 8, the cashier, the barcode and the quantity before and
        // after (3 to 2).
        assertEquals(Arrays.asList("8", "1002", COLA, "3", "2"), Arrays.asList(audit.get("opertype"),
                audit.get("userid"), audit.get("barcode"), audit.get("oriqty"), audit.get("newqty")));
    }

    @Test
    public void withoutRight8ThePermissionDialogTakesACardOrAnotherCashier() {
        ShoppingActivity cart = openCart("1001", "123456");
        scanGoods(cart, COLA, 1);
        scanGoods(cart, COLA, 2);

        MyDialog ask = askForRight(cart);
        assertEquals("验证权限", ask.title.getText().toString());
        // Confirming with both fields empty only asks for an id or card.
        click(ask.positiveBn);
        waitForDialog("请输入工号或权限卡号");

        ask = askForRight(cart);
        type(ask.dialog_userName, "1002");
        click(ask.positiveBn);
        // A user id without a password is stopped with a toast.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        ask = askForRight(cart);
        type(ask.dialog_userName, "1002");
        type(ask.dialog_password, "000000");
        click(ask.positiveBn);
        // Wrong password: the server's refusal is shown and no quantity change is sent.
        waitForDialog("抱歉，没有操作权限");
        assertTrue(calls("GoodQtyModify").isEmpty());

        ask = askForRight(cart);
        type(ask.dialog_userName, "8800000000018");
        // A card typed and submitted with Enter needs no password or confirm tap; the cart then
        // goes from 2 to 1 piece.
        ask.dialog_userName.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitForPieces(cart, 1);
        List<String> checks = calls("CheckCashierRight");
        assertTrue(checks.get(checks.size() - 1).contains("\"liccard\":\"8800000000018\""));
        // The audit names 8001, the user the server gives for that card, not the logged-in 1001.
        assertEquals("8001", waitForAudit().get("userid"));
    }

    @Test
    public void typedQuantityRaisesFreelyAndLowersWithRight8() {
        ShoppingActivity cart = openCart("1001", "123456");
        ShadowTextToSpeech speech = speech();
        scanGoods(cart, COLA, 1);

        tapRow(cart, 0, R.id.qty);
        Dialog pad = waitForDialog("手动输入");
        // An empty entry is refused with a toast and the pad stays open for another try.
        pad(pad, "");
        assertEquals("输入的商品数量有误,不能为空,请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(pad.isShowing());
        pad(pad, "4");
        waitForPieces(cart, 4);
        // Going from 1 to 4 speaks the difference of 3, sends 4 and needs no right, so nothing is
        // audited.
        assertEquals("增加3个商品", speech.getLastSpokenText());
        assertTrue(calls("GoodQtyModify").get(0).contains("\"qty\":4"));
        assertTrue(server().api().auditRecords().isEmpty());

        tapRow(cart, 0, R.id.qty);
        pad(waitForDialog("手动输入"), "1");
        // Typing a lower quantity, 1, brings up the same permission dialog as minus.
        MyDialog ask = (MyDialog) waitForDialog("请使用权限卡或者用户名密码进行权限验证");
        type(ask.dialog_userName, "8001");
        type(ask.dialog_password, "888888");
        click(ask.positiveBn);
        waitForPieces(cart, 1);
        // Going from 4 to 1 speaks a reduction of 3 and leaves one cola, ¥3.00.
        assertEquals("减少3个商品", speech.getLastSpokenText());
        assertEquals("¥ 3.00", text(cart, R.id.priceTotal));
        Map<String, String> audit = waitForAudit();
        assertEquals(Arrays.asList("8001", "4", "1"), Arrays.asList(audit.get("userid"), audit.get("oriqty"), audit.get("newqty")));
    }

    @Test
    public void removeAsksThenDropsTheItem() {
        ShoppingActivity cart = openCart("1002", "654321");
        scanGoods(cart, COLA, 1);
        scanGoods(cart, WATER, 2);

        // The last scanned item sits in row 0, so this targets the water, not the cola.
        tapRow(cart, 0, R.id.delete_img);
        // The negative button leaves the row and sends nothing.
        click(((MyDialog) waitForDialog("是否移除商品[农夫山泉550ml]")).negtiveBn);
        assertTrue(calls("GoodQtyModify").isEmpty());
        tapRow(cart, 0, R.id.delete_img);
        click(((MyDialog) waitForDialog("是否移除商品[农夫山泉550ml]")).positiveBn);
        waitForPieces(cart, 1);
        assertEquals(Arrays.asList("可口可乐500ml x1"), rows(cart));
        // Removal is sent as a quantity of 0.
        assertTrue(calls("GoodQtyModify").get(0).contains("\"qty\":0"));

        tapRow(cart, 0, R.id.delete_img);
        click(((MyDialog) waitForDialog("是否移除商品[可口可乐500ml]")).positiveBn);
        waitFor("an empty cart", () -> rows(cart).isEmpty());
        assertEquals("", text(cart, R.id.priceTotal));
        // With no rows, the total is blank and the scan prompt image is shown again.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.scanGoodImg).getVisibility());
        assertEquals(Collections.emptyList(), server().api().auditRecords());
    }

    @Test
    public void anEmptyListAfterRemovingTheLastItemEmptiesTheCart() throws IOException {
        ShoppingActivity cart = openCart("1002", "654321");
        scanGoods(cart, COLA, 1);
        tapRow(cart, 0, R.id.delete_img);
        MyDialog ask = (MyDialog) waitForDialog("是否移除商品[可口可乐500ml]");
        // The server is swapped only after the question is shown, so the removal's reply carries
        // an empty item list.
        pointServerAt(cannedServer("{\"result\":\"true\",\"errcode\":\"0\",\"errmsg\":\"\",\"data\":{\"totalFee\":\"0\","
                + "\"actualFee\":\"0\",\"shareFee\":\"0\",\"discountFee\":\"0\",\"item_list\":[]}}"));
        click(ask.positiveBn);
        waitFor("an empty cart", () -> rows(cart).isEmpty());
        assertEquals("", text(cart, R.id.priceTotal));
    }

    /** Taps "-" on the top row as a cashier without right 8: the permission dialog opens. */
    private static MyDialog askForRight(ShoppingActivity cart) {
        // Row 0 needs at least 2 pieces for minus to lower it, as the callers arrange.
        tapRow(cart, 0, R.id.reduce_img);
        return (MyDialog) waitForDialog("请使用权限卡或者用户名密码进行权限验证");
    }

    private static Map<String, String> waitForAudit() {
        // Waits for exactly one record, so a second audit would time out here.
        waitFor("the audit record", () -> server().api().auditRecords().size() == 1);
        List<Map<String, String>> records = server().api().auditRecords();
        return records.get(0);
    }
}
