package com.bralavia.cashier;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.utils.ClickUtils;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.utils.SpeechUtils;
import com.bralavia.cashier.view.activity.main.MainActivity;
import com.bralavia.cashier.view.activity.shopping.ShoppingActivity;

import org.junit.Before;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The way into the cart screen and the moves a customer or cashier makes on it. */
public abstract class CartTestBase extends AppTestBase {

    @Before
    public void cartSettings() {
        SpUtils.putValue("ISShoppingBag", "0");
        SpUtils.putValue("ISWEI", "0");
        SpUtils.putValue("PaymentByStoredValueCard", "0");
    }

    /** Logs in, waits for the standby screen's tote-bag sync, taps the non-member tile. */
    protected ShoppingActivity openCart(String user, String pwd) {
        MainActivity main = login(user, pwd);
        waitFor("the tote bags", () -> ZApplication.getDaoSession().getShoppingBagDao().queryBuilder().list().size() == 2);
        throttlePassed();
        click(main.findViewById(R.id.nonmemberLayout));
        return launchNext(main, ShoppingActivity.class);
    }

    /** loginAs after the login button's 2 s throttle has passed. */
    protected MainActivity login(String user, String pwd) {
        throttlePassed();
        return loginAs(user, pwd);
    }

    /**
     * ClickUtils throttles taps and scans with the real clock (500 ms to 2 s); a person's next step
     * comes after that pause, which this stands for.
     */
    protected static void throttlePassed() {
        ReflectionHelpers.setStaticField(ClickUtils.class, "LAST_TIME", 0L);
    }

    /** The scanner types the code as key events into the window and ends it with Enter. */
    protected static void scan(ShoppingActivity cart, String code) {
        throttlePassed();
        for (char c : code.toCharArray()) {
            int keyCode = c == '=' ? KeyEvent.KEYCODE_EQUALS : c == '.' ? KeyEvent.KEYCODE_PERIOD : KeyEvent.KEYCODE_0 + (c - '0');
            key(cart, keyCode);
        }
        key(cart, KeyEvent.KEYCODE_ENTER);
        idle();
    }

    protected static void key(ShoppingActivity cart, int keyCode) {
        cart.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        cart.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Scans a code and waits until the cart shows the given number of pieces. */
    protected static void scanGoods(ShoppingActivity cart, String code, int pieces) {
        scan(cart, code);
        waitForPieces(cart, pieces);
    }

    protected static void waitForPieces(ShoppingActivity cart, int pieces) {
        waitFor(pieces + " pieces in the cart (shown: " + text(cart, R.id.goods_qty) + ")",
                () -> (" (共 " + pieces + " 件) ").equals(text(cart, R.id.goods_qty)));
    }

    protected static String text(ShoppingActivity cart, int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    /** The cart's rows as shown, top first: "name xqty". */
    protected static List<String> rows(ShoppingActivity cart) {
        RecyclerView list = cart.findViewById(R.id.goods_rec);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(cart, i);
            out.add(((TextView) row.findViewById(R.id.goods_name)).getText() + " x"
                    + ((TextView) row.findViewById(R.id.qty)).getText());
        }
        return out;
    }

    protected static View row(ShoppingActivity cart, int position) {
        RecyclerView list = cart.findViewById(R.id.goods_rec);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            fail("no row " + position);
        }
        return holder.itemView;
    }

    /** Taps a button of a row: R.id.add_img, reduce_img, delete_img or qty. */
    protected static void tapRow(ShoppingActivity cart, int position, int buttonId) {
        throttlePassed();
        click(row(cart, position).findViewById(buttonId));
    }

    /** Types digits on the number pad of the dialog and presses its done key. */
    protected static void pad(String digits, Dialog dialog) {
        int[] keys = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5,
                R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};
        for (char c : digits.toCharArray()) {
            click(dialog.findViewById(keys[c - '0']));
        }
        click(dialog.findViewById(R.id.key_done));
    }

    /** Every text the dialog shows, joined by "|". */
    protected static String dialogText(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Waits for a dialog showing the text. */
    protected static Dialog waitForDialog(String text) {
        waitFor("a dialog with \"" + text + "\" (latest: " + (latestDialog() == null ? null : dialogText(latestDialog())) + ")",
                () -> latestDialog() != null && latestDialog().isShowing() && dialogText(latestDialog()).contains(text));
        return latestDialog();
    }

    /** Clicks the button of the dialog that carries the text. */
    protected static void clickButton(Dialog dialog, String label) {
        Button button = find(dialog.getWindow().getDecorView(), label);
        assertTrue("button " + label + " in " + dialogText(dialog), button != null);
        click(button);
    }

    private static Button find(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = find(((ViewGroup) view).getChildAt(i), label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** The calls of one method the server received, their parameters as sent. */
    protected static List<String> calls(String method) {
        List<String> out = new ArrayList<>();
        for (String r : server().requests()) {
            if (r.startsWith(method + " ")) {
                out.add(r.substring(method.length() + 1));
            }
        }
        return out;
    }

    /** The next screen the activity started (permission requests left aside), or null. */
    protected static Intent nextScreen(Activity from) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    protected static Intent waitForScreen(Activity from) {
        Intent[] found = new Intent[1];
        waitFor("a screen started by " + from.getClass().getSimpleName(), () -> (found[0] = nextScreen(from)) != null);
        return found[0];
    }

    /** The speech engine, started as the device's engine would with Chinese installed. */
    protected ShadowTextToSpeech speech() {
        TextToSpeech tts = ReflectionHelpers.getField(SpeechUtils.getInstance(app), "textToSpeech");
        ShadowTextToSpeech shadow = shadowOf(tts);
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        shadow.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadow.clearLastSpokenText();
        return shadow;
    }
}
