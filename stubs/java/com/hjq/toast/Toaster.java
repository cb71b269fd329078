// Stand-in for the Toaster library (com.hjq.toast.Toaster), which no package registry serves.
// Only the members the app calls: init, setGravity, show. Each show puts up a real
// android.widget.Toast with the text, on the main thread whatever thread calls it.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class Toaster {

    private static Application sApplication;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Set by setGravity; used for every later toast. A zero gravity leaves the system's place. */
    private static int sGravity;
    private static int sXOffset;
    private static int sYOffset;

    /** The toast on screen, cancelled when the next one comes so the newest text shows at once. */
    private static Toast sToast;

    private Toaster() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    /**
     * Shows the text as a toast; a null or empty text shows nothing.
     */
    public static void show(CharSequence text) {
        if (sApplication == null) {
            throw new IllegalStateException("Toaster.init(Application) has not been called");
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            MAIN.post(() -> showNow(text));
        }
    }

    private static void showNow(CharSequence text) {
        if (sToast != null) {
            sToast.cancel();
        }
        Toast toast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
        if (sGravity != 0) {
            toast.setGravity(sGravity, sXOffset, sYOffset);
        }
        toast.show();
        sToast = toast;
    }
}
