// Stand-in for Bugly (com.tencent.bugly.crashreport.CrashReport). The served package
// (com.tencent.bugly:crashreport) ships Android-only native libraries and reports to Tencent's
// servers, which no run here may reach, so this plain stand-in records and sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
