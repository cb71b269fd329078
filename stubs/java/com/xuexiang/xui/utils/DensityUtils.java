// Stand-in for the XUI library (com.xuexiang.xui.utils.DensityUtils), which no package registry
// serves. dp to pixel conversion with the display metrics of the app (the system's before XUI.init).
package com.xuexiang.xui.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.xuexiang.xui.XUI;

public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(float dpValue) {
        DisplayMetrics metrics = XUI.getContext() != null
                ? XUI.getContext().getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics));
    }
}
