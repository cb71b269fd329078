/*
 * Adds scanner input to BaseActivity. While the screen is resumed, a receiver listens for the
 * scan-result broadcast and passes a non-empty "value" extra to onBarcodeByRf; a missing or empty
 * value shows an error toast. Registering in onResume and unregistering in onPause limits delivery
 * to the screen in the foreground.
 */
package com.bralavia.cashier.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.hjq.toast.Toaster;

public abstract class ScanActivity<P extends BasePresenter, V extends ViewBinding> extends BaseActivity<P, V> {
    private BroadcastReceiver scanReceiver;
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after the base setup, including the init hooks, so onBarcodeByRf never runs
        // before them.
        scanReceiver = new ScannerResultReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter(RES_ACTION);
        registerReceiver(scanReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scanReceiver != null) {
            unregisterReceiver(scanReceiver);
        }
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String scanResult = intent.getStringExtra("value");
            // Only the scan-result action is handled; a broadcast with any other action is
            // ignored.
            if (RES_ACTION.equals(intent.getAction())) {
                if (scanResult != null && scanResult.length() > 0) {
                    onBarcodeByRf(scanResult);
                } else {
                    Toaster.show("扫码错误");
                }
            }
        }
    }

    /**
     * 获取扫码数据
     *
     * @param msg 实体数据
     */
    public abstract void onBarcodeByRf(String msg);
}
