package com.bralavia.network;

import android.app.Application;

/**
 * What the network module needs to know about the app that uses it.
 */
public interface INetworkRequiredInfo {
    String getAppVersionName();

    String getAppVersionCode();

    boolean isDebug();

    Application getApplicationContext();
}
