// Stand-in for the XUI library (com.xuexiang.xui.utils.WidgetUtils), which no package registry
// serves. Only getMiniLoadingDialog, which the app calls.
package com.xuexiang.xui.utils;

import android.content.Context;

import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

public final class WidgetUtils {

    private WidgetUtils() {
    }

    /** A new loading dialog with the message; the caller shows and dismisses it. */
    public static MiniLoadingDialog getMiniLoadingDialog(Context context, String message) {
        return new MiniLoadingDialog(context, message);
    }
}
