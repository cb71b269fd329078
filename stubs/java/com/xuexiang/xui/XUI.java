// Stand-in for the XUI library (com.xuexiang.xui.XUI), which no package registry serves.
// init keeps the application context for the library's helpers (DensityUtils).
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

public final class XUI {

    private static Application sContext;

    private XUI() {
    }

    public static void init(Application context) {
        sContext = context;
    }

    /** The application given to init, or null before init. */
    public static Context getContext() {
        return sContext;
    }
}
