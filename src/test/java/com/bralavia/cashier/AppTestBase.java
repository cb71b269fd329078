package com.bralavia.cashier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.bralavia.cashier.stubserver.PosServer;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.utils.sdkinit.BasicLibInit;
import com.bralavia.cashier.view.activity.login.LoginActivity;
import com.bralavia.cashier.view.activity.main.MainActivity;
import com.example.utils.ClickUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs the app under Robolectric against the POS server replacement and payment stand-in
 * (stubs/server), started once in-process and reset before each test. Settings point the app at
 * it, as a cashier would in the Settings screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingUsbDeviceConnection.class)
public abstract class AppTestBase {
    /** The device id the server's data file binds to POS site 01. */
    public static final String BOUND_DEVICE = "0123456789abcdef";
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static PosServer server;
    protected final List<ActivityController<?>> controllers = new ArrayList<>();
    private final List<HttpServer> cannedServers = new ArrayList<>();
    protected ZApplication app;

    protected static PosServer server() {
        if (server == null) {
            String external = System.getProperty("cashier.server");
            server = external == null || external.isEmpty() ? PosServer.start(0) : null;
        }
        return server;
    }

    /** The server address as typed into Settings, with the trailing "/" that Settings stores. */
    protected static String serverUrl() {
        String external = System.getProperty("cashier.server");
        if (external != null && !external.isEmpty()) {
            return external.endsWith("/") ? external : external + "/";
        }
        return server().baseUrl() + "/";
    }

    @Before
    public void setUpApp() {
        app = (ZApplication) RuntimeEnvironment.getApplication();
        if (server() != null) {
            server().reset();
        }
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, BOUND_DEVICE);
        RecordingUsbDeviceConnection.SENT.reset();
        SpUtils.putValue("ServerIP", serverUrl());
        SpUtils.putValue("PayWebUrl", serverUrl());
        SpUtils.putValue("AutoUpdateUrl", serverUrl());
        BasicLibInit.initNetWork(app);
        timePasses();
    }

    @After
    public void tearDownApp() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed by the app
            }
        }
        idle();
        cannedServers.forEach(http -> http.stop(0));
    }

    /** A server that answers every request with this one reply, as a server in trouble may; its address as Settings stores it. */
    protected String cannedServer(String reply) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        http.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        cannedServers.add(http);
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Sets the POS server address, as the Settings screen does. */
    protected void pointServerAt(String url) {
        SpUtils.putValue("ServerIP", url);
        BasicLibInit.initNetWork(app);
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app, cls));
    }

    /** The next screen {@code from} started, intents without a component (permission requests) passed over; null if none. */
    protected static Intent nextScreen(Activity from) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    /** Waits for {@code from} to start a screen and returns its intent. */
    protected static Intent waitForScreen(Activity from) {
        Intent[] found = new Intent[1];
        waitFor("a screen started by " + from.getClass().getSimpleName(), () -> (found[0] = nextScreen(from)) != null);
        return found[0];
    }

    /** Waits for {@code from} to start {@code cls} and launches it, as Android would. */
    protected <T extends Activity> T launchNext(Activity from, Class<T> cls) {
        Intent next = waitForScreen(from);
        if (!next.getComponent().getClassName().equals(cls.getName())) {
            fail("expected " + cls.getSimpleName() + " to be started, got " + next);
        }
        return launch(cls, next);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void waitForToast(String text) {
        waitFor("toast \"" + text + "\" (last: " + ShadowToast.getTextOfLatestToast() + ")",
                () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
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

    /** Waits for a showing dialog holding the text (the latest such, if several) and returns it. */
    protected static Dialog waitForDialog(String text) {
        Dialog[] found = new Dialog[1];
        waitFor("a dialog showing \"" + text + "\"", () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && dialogText(shown.get(i)).contains(text)) {
                    found[0] = shown.get(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Presses the dialog's button with this label. */
    protected static void press(Dialog dialog, String label) {
        Button button = findButton(dialog.getWindow().getDecorView(), label);
        if (button == null) {
            fail("no button \"" + label + "\" in " + dialogText(dialog));
        }
        click(button);
    }

    private static Button findButton(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) view).getChildAt(i), label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Presses the digit keys of a dialog's number pad, then (after the rate limit) its done key. */
    protected static void pad(Dialog dialog, String digits) {
        int[] keys = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6,
                R.id.key_7, R.id.key_8, R.id.key_9};
        for (char c : digits.toCharArray()) {
            click(dialog.findViewById(keys[c - '0']));
        }
        timePasses();
        click(dialog.findViewById(R.id.key_done));
    }

    /** The scanner types the code as key events into the window and ends it with Enter (after the rate limit). */
    protected static void scan(Activity screen, String code) {
        scanWithoutWaiting(screen, code);
        idle();
    }

    /** The scan alone: nothing queued on the main thread runs, so no reply can come in yet. */
    protected static void scanWithoutWaiting(Activity screen, String code) {
        timePasses();
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(code.toCharArray())) {
            screen.dispatchKeyEvent(e);
        }
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * ClickUtils rate-limits taps and scans with the real clock (500 ms to 2 s); a person's next
     * step comes after that pause, which this stands for.
     */
    protected static void timePasses() {
        ReflectionHelpers.setStaticField(ClickUtils.class, "LAST_TIME", 0L);
    }

    protected static void type(EditText field, String text) {
        field.setText(text);
        idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    protected static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    /** The row view at this position of the list, laid out as a tall screen would. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            fail("no row " + position);
        }
        return holder.itemView;
    }

    /** Types the user and password into the login screen and presses login. */
    protected static void signIn(LoginActivity login, String user, String password) {
        type(login.findViewById(R.id.userName), user);
        type(login.findViewById(R.id.password), password);
        timePasses();
        click(login.findViewById(R.id.login));
    }

    /**
     * Logs in through the real login screen and returns the standby screen it opens. The server's
     * cashiers: 1001/123456 (no rights), 1002/654321 (right 8), 8001/888888 (rights 5, 8, 12).
     */
    protected MainActivity loginAs(String user, String password) {
        LoginActivity login = launch(LoginActivity.class);
        signIn(login, user, password);
        return launchNext(login, MainActivity.class);
    }

    /** The calls of one method the server received, their parameters as sent (payment calls as "pay:Method"). */
    protected static List<String> calls(String method) {
        List<String> out = new ArrayList<>();
        for (String r : server().requests()) {
            if (r.startsWith(method + " ")) {
                out.add(r.substring(method.length() + 1));
            }
        }
        return out;
    }

    /** One call to the POS server as the app makes it: form field sparams holding the JSON. */
    protected static JsonObject posCall(String method, String sparams) {
        return post(new Request.Builder().url(serverUrl() + "UxunPosApi.asmx/" + method)
                .post(new FormBody.Builder().add("sparams", sparams).build()));
    }

    /** One call to the payment stand-in as the pay screen makes it: the JSON as the body. */
    protected static JsonObject payCall(String method, String json) {
        return post(new Request.Builder().url(serverUrl() + "UxunPayService.asmx/" + method)
                .post(RequestBody.create(MediaType.parse("application/json"), json)));
    }

    private static JsonObject post(Request.Builder request) {
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the app printed so far, as the printer reads it (GBK). */
    protected static String printed() {
        return new String(RecordingUsbDeviceConnection.SENT.toByteArray(), Charset.forName("GBK"));
    }

    /** Attaches a USB receipt printer; what the app prints lands in RecordingUsbDeviceConnection.SENT. */
    protected void attachPrinter() {
        UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbInterface intf = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        intf.setEndpoints(new Parcelable[]{out});
        UsbConfiguration cfg = new UsbConfiguration(1, "cfg", 0, 50);
        cfg.setInterfaces(new Parcelable[]{intf});
        UsbDevice printer = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0416, 0x5011, 0, 0, 0,
                "Maker", "Receipt Printer", "1.0", new UsbConfiguration[]{cfg}, "SN1",
                false, false, false, false, false).build(new IUsbSerialReader.Default());
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(printer, true);
    }
}
