package com.bralavia.cashier;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.view.activity.main.MainActivity;
import com.bralavia.cashier.view.activity.pay.PayActivity;
import com.bralavia.cashier.view.activity.pay_suc.PaySucActivity;
import com.bralavia.cashier.view.activity.shopping.ShoppingActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Reaches the pay screen the way the till does (login, standby non-member tile, goods scanned into
 * the cart, pay button, pay method) and drives it as the customer does. A kiosk-sized screen, so
 * every field of the pay screen gets a size and can take the scanner's focus.
 */
@Config(qualifiers = "w800dp-h1280dp")
public abstract class PayScreenTestBase extends AppTestBase {
    protected MainActivity main;
    protected ShoppingActivity shop;

    /** Settings the pay jobs read: face and card pay on or off, no tote-bag prompt, two sale-ticket copies; no member, no stored channel. */
    protected void settings(String faceOn, String cardOn) {
        SpUtils.putValue("ISWEI", faceOn);
        SpUtils.putValue("PaymentByStoredValueCard", cardOn);
        SpUtils.putValue("ISShoppingBag", "0");
        SpUtils.putValue("SaleTicketCopys", "2");
        SpUtils.putValue("PayTicketCopys", "1");
        SpUtils.putValue("PrnNetLine", "0");
        SpUtils.putValue("memberData", "");
        SpUtils.putValue("channel", "");
    }

    /** Logs in as cashier 1001, opens a non-member cart, scans the goods and presses pay; method picks in the chooser (null: none shown). */
    protected PayActivity payScreen(String method, String... goods) {
        main = loginAs("1001", "123456");
        return nextCustomer(method, goods);
    }

    /** From the standby screen: a non-member cart with the goods scanned, then the pay screen. */
    protected PayActivity nextCustomer(String method, String... goods) {
        timePasses();
        click(main.findViewById(R.id.nonmemberLayout));
        shop = launchNext(main, ShoppingActivity.class);
        return scanAndPay(method, goods);
    }

    /** From the standby screen: the member logs in with the card number on the number pad, scans the goods and pays. */
    protected PayActivity memberCustomer(String card, String method, String... goods) {
        timePasses();
        click(main.findViewById(R.id.memberLayout));
        pad(latestDialog(), card);
        shop = launchNext(main, ShoppingActivity.class);
        return scanAndPay(method, goods);
    }

    private PayActivity scanAndPay(String method, String... goods) {
        for (String code : goods) {
            String before = text(shop, R.id.goods_qty);
            scan(shop, code);
            waitFor("the cart to show " + code, () -> !before.equals(text(shop, R.id.goods_qty)));
        }
        return pressPay(method);
    }

    /** Presses the cart's pay button (and picks the pay method) and opens the pay screen. */
    protected PayActivity pressPay(String method) {
        timePasses();
        click(shop.findViewById(R.id.payment));
        if (method != null) {
            RecyclerView methods = latestDialog().findViewById(R.id.pay_recyclerView);
            for (int i = 0; i < methods.getChildCount(); i++) {
                View row = methods.getChildAt(i);
                if (method.equals(text(row, R.id.typeName))) {
                    click(row);
                }
            }
        }
        return launchNext(shop, PayActivity.class);
    }

    /** Destroys the screens the app has finished, as Android does (their count-downs stop in onStop). */
    protected void closeFinished() {
        for (ActivityController<?> c : controllers) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        idle();
    }

    /** The result screen closes after 3 s, and the cart with it: the till is back on the standby screen. */
    protected void backToStandbyAfter3s(PaySucActivity suc) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(suc.isFinishing());
        assertTrue(shop.isFinishing());
        assertFalse(main.isFinishing());
    }

    /** How often a text was printed. */
    protected static int printed(String text) {
        String all = printed();
        int n = 0;
        for (int i = all.indexOf(text); i >= 0; i = all.indexOf(text, i + 1)) {
            n++;
        }
        return n;
    }
}
