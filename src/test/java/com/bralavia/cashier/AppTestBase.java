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
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.bralavia.cashier.stubserver.PosServer;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.utils.sdkinit.BasicLibInit;
import com.bralavia.cashier.view.activity.login.LoginActivity;
import com.bralavia.cashier.view.activity.main.MainActivity;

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

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
    private static PosServer server;
    protected final List<ActivityController<?>> controllers = new ArrayList<>();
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

    /** Launches the activity that {@code from} started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launchNext(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null || !next.getComponent().getClassName().equals(cls.getName())) {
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

    protected static void type(EditText field, String text) {
        field.setText(text);
        idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Logs in through the real login screen and returns the standby screen it opens. The server's
     * cashiers: 1001/123456 (no rights), 1002/654321 (right 8), 8001/888888 (rights 5, 8, 12).
     */
    protected MainActivity loginAs(String user, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login.findViewById(R.id.userName), user);
        type(login.findViewById(R.id.password), password);
        click(login.findViewById(R.id.login));
        waitFor("the standby screen after login", () -> {
            Intent next = shadowOf(login).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
        return launchNext(login, MainActivity.class);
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
