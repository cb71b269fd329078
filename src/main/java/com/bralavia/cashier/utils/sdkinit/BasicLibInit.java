/*
 * Runs the app's basic SDK setup from one static entry point, in a fixed order: crash handling,
 * Bugly, the network client, toasts, XUI, language switching and MMKV storage. The class cannot be
 * instantiated. The network step is public and can be called on its own. It only configures
 * NetworkApi when a server IP is saved in SpUtils.
 */
package com.bralavia.cashier.utils.sdkinit;

import android.app.Application;

import com.hjq.language.MultiLanguages;
import com.hjq.toast.Toaster;
import com.bralavia.cashier.https.NetworkRequiredInfo;
import com.bralavia.cashier.utils.CrashHandler;
import com.bralavia.cashier.utils.MkUtils;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.network.NetworkApi;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.xuexiang.xui.XUI;

/**
 * 基础sdk 初始化
 */
public class BasicLibInit {

    private BasicLibInit() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init(Application application) {
        initCrash(application);
        initBugLy(application);
        initNetWork(application);
        // Toaster is initialized here, ahead of the Toaster.show calls made by the update and
        // face-pay helpers.
        Toaster.init(application);
        initXUI(application);
        initAop(application);
        initLanguages(application);  //国际化
        // MMKV.initialize runs before MkUtils.getInstance(), which is created eagerly as the last
        // step.
        MMKV.initialize(application);
        MkUtils.getInstance();

    }

    private static void initBugLy(Application application) {
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false);
    }

    private static void initLanguages(Application application) {
        MultiLanguages.init(application);
    }

    private static void initXUI(Application application) {
        //初始化UI框架
        XUI.init(application);
    }

    private static void initAop(Application application) {
    }

    private static void initCrash(Application application) {
        CrashHandler.register(application);
    }

    public static void initNetWork(Application application) {
        // When the saved server IP is empty, nothing is configured. The pay endpoint is the saved
        // pay URL when one exists, and otherwise the pay server IP. For example, a server IP with
        // an empty pay URL uses the pay server IP, while both set uses the pay URL.
        if(!"".equals(SpUtils.getServerIp())) {
            if ((SpUtils.getPayUrl()).isEmpty()) {
                NetworkApi.init(new NetworkRequiredInfo(application), SpUtils.getServerIp(), SpUtils.getPayServerIp());
            } else if (!(SpUtils.getPayUrl()).isEmpty() && !(SpUtils.getServerIp()).isEmpty()) {
                NetworkApi.init(new NetworkRequiredInfo(application), SpUtils.getServerIp(), SpUtils.getPayUrl());
            } else {
                NetworkApi.init(new NetworkRequiredInfo(application), SpUtils.getServerIp(), SpUtils.getPayUrl());
            }
        }
    }
}
