package com.bralavia.cashier;

import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.utils.ClickUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What the standby-screen tests share: reading and pressing the app's dialogs, and calls to the
 * POS server replacement that leave it as the app would have (a cart left open, a sale made).
 */
public abstract class StandbyTestBase extends AppTestBase {
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** ClickUtils throttles with the real clock; a step done as a person would, after the pause. */
    protected static void throttlePassed() {
        ReflectionHelpers.setStaticField(ClickUtils.class, "LAST_TIME", 0L);
    }

    /** Every text the dialog shows, one a line. */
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
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Waits for a showing dialog holding the text and returns it. */
    protected static Dialog waitForDialog(String text) {
        Dialog[] found = new Dialog[1];
        waitFor("a dialog showing \"" + text + "\"", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && dialogText(d).contains(text)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Presses the dialog's button with this text. */
    protected static void press(Dialog dialog, String text) {
        Button button = findButton(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            fail("no button \"" + text + "\" in " + dialogText(dialog));
        }
        click(button);
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) view).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** One call to the POS server as the app makes it: form field sparams holding the JSON. */
    protected static JsonObject posCall(String method, String sparams) {
        Request request = new Request.Builder()
                .url(serverUrl() + "UxunPosApi.asmx/" + method)
                .post(new FormBody.Builder().add("sparams", sparams).build())
                .build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One call to the payment stand-in as the pay screen makes it: the JSON as the body. */
    protected static JsonObject payCall(String method, String json) {
        Request request = new Request.Builder()
                .url(serverUrl() + "UxunPayService.asmx/" + method)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json))
                .build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A cart of POS site 0001/01 with these goods scanned in, as the cart screen leaves it. */
    protected static void scanIntoCart(String cartNo, String... barcodes) {
        for (String barcode : barcodes) {
            posCall("GoodsInfoQuery", "{\"barcode\":\"" + barcode + "\",\"cashierno\":\"1001\",\"orgcode\":\"0001\","
                    + "\"posno\":\"01\",\"cartno\":\"" + cartNo + "\",\"version\":\"1.0.327\"}");
        }
    }

    /** A sale of site 0001/01 paid by WeChat, as a finished payment leaves it; its sale number. */
    protected static String sell(String cartNo, String... barcodes) {
        scanIntoCart(cartNo, barcodes);
        JsonObject cart = posCall("CartOrderSubmit", "{\"orgcode\":\"0001\",\"posno\":\"01\",\"cartno\":\"" + cartNo
                + "\",\"version\":\"1.0.327\"}").getAsJsonObject("data");
        long fen = Long.parseLong(cart.get("actualFee").getAsString());
        posCall("CartOrderSynch", "{\"paytype\":\"17\",\"cartno\":\"" + cartNo + "\",\"posno\":\"01\",\"orgcode\":\"0001\","
                + "\"classno\":\"P" + cartNo + " 4200" + cartNo + "\",\"paymoney\":\"" + fen / 100.0 + "\","
                + "\"platformdiscount\":\"0\",\"storediscount\":\"0\",\"paperwidth\":\"58\",\"Version\":\"1.0.327\"}");
        return cart.get("saleNo").getAsString();
    }
}
