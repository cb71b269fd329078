/*
 * Initializes the WeChat face-pay SDK when its companion app is installed and records success in
 * ZApplication.wxFacePayInit. The flag is set to true only inside the SDK callback, and only when
 * return_code equals SUCCESS. A missing app, a null response or any other code leaves the flag
 * unchanged.
 */
package com.bralavia.cashier.utils.sdkinit;

import android.app.Application;
import android.os.RemoteException;

import com.hjq.toast.Toaster;
import com.bralavia.cashier.ZApplication;
import com.bralavia.cashier.utils.IsInstallApp;
import com.bralavia.cashier.utils.log.LogUtils;
import com.tencent.wxpayface.IWxPayfaceCallback;
import com.tencent.wxpayface.WxPayFace;

import java.util.HashMap;
import java.util.Map;

public class WxPayFaceInit {
    public static void init(Application application) {
        initWxPayFace(application);
    }

    private static void initWxPayFace(Application application) {
        LogUtils.i("微信刷脸支付=", "检测微信刷脸付APK");
        // Without the face-pay app the SDK is never called, so the flag keeps its previous value.
        if (!IsInstallApp.isWxFacePayAvailable(application)) {
            LogUtils.i("微信刷脸支付=", "未安装微信刷脸付APK");
            return;
        }
        // The config map passed to initWxpayface is empty.
        Map<String, Object> config = new HashMap<>();

        WxPayFace wxPayFace = WxPayFace.getInstance();
        wxPayFace.initWxpayface(application, config, new IWxPayfaceCallback() {
            @Override
            public void response(Map data) throws RemoteException {
                if (data == null) {
                    Toaster.show("调用返回为空, 请查看日志");
                    LogUtils.i("微信刷脸支付=", "调用返回为空");
                    new RuntimeException("调用返回为空").printStackTrace();
                    return;
                }
                String return_code = (String) data.get("return_code");
                String return_msg = (String) data.get("return_msg");
                LogUtils.i("初始化微信刷脸支付==", "response info :: " + return_code + " | " + return_msg);
                // The null check sends a response that lacks return_code to the failure branch
                // instead of throwing.
                if (return_code != null && return_code.equals("SUCCESS")) {
                    LogUtils.i("初始化微信刷脸支付==", "调用返回成功");
                    ZApplication.wxFacePayInit = true;
                } else {
                    // Failures are only printed as stack traces, not thrown, so app startup
                    // continues.
                    new RuntimeException("调用返回非成功信息: " + return_msg).printStackTrace();
                }
            }
        });
    }
}
