package com.bralavia.cashier.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.utils.SPUtils;
import com.hjq.toast.Toaster;

public class IntentReceiver extends BroadcastReceiver {
    private boolean isNet;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // The first broadcast this instance receives only sets the flag. Only later broadcasts
        // check the network and store the result under "network" in the "AppConfig" preferences.
        if (isNet) {
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()){
                //有网的情况
                SPUtils.getInstance(context,"AppConfig").put("network","有网");
                isNet = false;
            } else {
                //提示没网
                Toaster.show("网络开小差了");
                SPUtils.getInstance(context,"AppConfig").put("network","无网");
                isNet = true;
            }
        } else {
            isNet = true;
        }
        // The flag always ends up true, so every broadcast after the first takes the checking
        // branch.
        isNet = true;
    }
}
