package com.bralavia.cashier.https;

import android.app.Application;

import com.bralavia.network.INetworkRequiredInfo;

public class NetworkRequiredInfo implements INetworkRequiredInfo {

    private final Application application;

    public NetworkRequiredInfo(Application application) {
        this.application = application;
    }

    @Override
    public String getAppVersionName() {
        // Version name and code are fixed literals that do not follow the build; change both
        // together.
        return "1.0.327";
    }

    @Override
    public String getAppVersionCode() {
        return String.valueOf(327);
    }

    @Override
    public boolean isDebug() {
        // Always reports a release build.
        return false;
    }

    @Override
    public Application getApplicationContext() {
        return application;
    }

}
