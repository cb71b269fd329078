package com.bralavia.cashier;

import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
    protected static final String COLA = "6901234567892";
    protected static final String WATER = "6901234567908";
    protected static final String NOODLES = "6901234567915";
    protected static final String APPLES = "2000011012502";

    @Before
    public void cartSettings() {
        SpUtils.putValue("ISShoppingBag", "0");
        SpUtils.putValue("ISWEI", "0");
        SpUtils.putValue("PaymentByStoredValueCard", "0");
    }

    /** Logs in, waits for the standby screen's tote-bag sync, taps the non-member tile. */
    protected ShoppingActivity openCart(String user, String pwd) {
        MainActivity main = loginAs(user, pwd);
        waitFor("the tote bags", () -> ZApplication.getDaoSession().getShoppingBagDao().queryBuilder().list().size() == 2);
        timePasses();
        click(main.findViewById(R.id.nonmemberLayout));
        return launchNext(main, ShoppingActivity.class);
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

    /** The cart's rows as shown, top first: "name xqty". */
    protected static List<String> rows(ShoppingActivity cart) {
        RecyclerView list = cart.findViewById(R.id.goods_rec);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            out.add(text(row, R.id.goods_name) + " x" + text(row, R.id.qty));
        }
        return out;
    }

    /** Taps a button of a row: R.id.add_img, reduce_img, delete_img or qty. */
    protected static void tapRow(ShoppingActivity cart, int position, int buttonId) {
        timePasses();
        click(row(cart.findViewById(R.id.goods_rec), position).findViewById(buttonId));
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
