package com.bralavia.cashier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.view.activity.main.MainActivity;
import com.bralavia.cashier.view.activity.pay.PayActivity;
import com.bralavia.cashier.view.activity.shopping.ShoppingActivity;
import com.example.utils.ClickUtils;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.List;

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
        timePasses();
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
        shop = next(main, ShoppingActivity.class);
        return scanAndPay(method, goods);
    }

    private PayActivity scanAndPay(String method, String... goods) {
        for (String code : goods) {
            timePasses();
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
                if (method.equals(((TextView) row.findViewById(R.id.typeName)).getText().toString())) {
                    click(row);
                }
            }
        }
        return next(shop, PayActivity.class);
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

    /** Waits for {@code from} to start {@code cls} (passing over other intents, such as permission requests) and starts it. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] found = new Intent[1];
        waitFor(cls.getSimpleName() + " to be started", () -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return launch(cls, found[0]);
    }

    /** The customer takes longer than the buttons' rate limit between two steps (ClickUtils reads the real clock). */
    protected static void timePasses() {
        try {
            Field last = ClickUtils.class.getDeclaredField("LAST_TIME");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The scanner types the code as key events into the window and ends it with Enter. */
    protected static void scan(Activity screen, String code) {
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(code.toCharArray())) {
            screen.dispatchKeyEvent(e);
        }
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** Presses the keys of a dialog's number pad, then its done key. */
    protected static void pad(Dialog dialog, String digits) {
        int[] keys = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6,
                R.id.key_7, R.id.key_8, R.id.key_9};
        for (char c : digits.toCharArray()) {
            click(dialog.findViewById(keys[c - '0']));
        }
        timePasses();
        click(dialog.findViewById(R.id.key_done));
    }

    /** The requests the server got for one method, "Method {json}" each (payment calls as "pay:Method"). */
    protected static List<String> sent(String method) {
        return server().requests().stream().filter(r -> r.startsWith(method + " ")).toList();
    }

    /** How often a text was printed (GBK, as the printer gets it). */
    protected static int printed(String text) {
        String all = new String(RecordingUsbDeviceConnection.SENT.toByteArray(), Charset.forName("GBK"));
        int n = 0;
        for (int i = all.indexOf(text); i >= 0; i = all.indexOf(text, i + 1)) {
            n++;
        }
        return n;
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
