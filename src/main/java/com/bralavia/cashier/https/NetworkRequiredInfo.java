/*
 * Supplies the network module with the app version from BuildConfig, a fixed debug flag and the
 * Application passed in at construction.
 */
package com.bralavia.cashier.https;

import android.app.Application;

import com.bralavia.cashier.BuildConfig;
import com.bralavia.network.INetworkRequiredInfo;

public class NetworkRequiredInfo implements INetworkRequiredInfo {

    private final Application application;

    public NetworkRequiredInfo(Application application) {
        this.application = application;
    }

    @Override
    public String getAppVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public String getAppVersionCode() {
        // The numeric version code is handed over as text, so 12 becomes "12".
        return String.valueOf(BuildConfig.VERSION_CODE);
    }

    @Override
    public boolean isDebug() {
        // Reports a non-debug build every time, whatever the build type is.
        return false;
    }

    @Override
    public Application getApplicationContext() {
        return application;
    }

}
