// Stand-in for the WeChat face-pay SDK (com.tencent.wxpayface.WxPayFace), which no package
// registry serves. The face camera device and its service are not rebuilt: this plain stand-in
// answers every call with return_code SUCCESS through the callback, on the main thread, with
// values made from the request's own fields (the face code and openid from out_trade_no), so the
// face-pay flow runs end to end against the payment stand-in.
package com.tencent.wxpayface;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class WxPayFace {

    private static final String TAG = "WxPayFace";
    private static final WxPayFace INSTANCE = new WxPayFace();

    private final Handler mMain = new Handler(Looper.getMainLooper());
    /** Numbers the raw data of each face session. */
    private final AtomicInteger mSession = new AtomicInteger();

    private WxPayFace() {
    }

    public static WxPayFace getInstance() {
        return INSTANCE;
    }

    /** Starts the device service. */
    public void initWxpayface(Context context, Map<String, Object> config, IWxPayfaceCallback callback) {
        answer(callback, success("init ok"));
    }

    /** The device's raw data for one face session, to exchange for auth info with the pay server. */
    public void getWxpayfaceRawdata(IWxPayfaceCallback callback) {
        Map<String, Object> info = success("rawdata ok");
        info.put("rawdata", "RAWDATA" + mSession.incrementAndGet());
        answer(callback, info);
    }

    /** Scans the face for the order in request (out_trade_no) and returns its face_code and openid. */
    public void getWxpayfaceCode(Map<String, Object> request, IWxPayfaceCallback callback) {
        Object outTradeNo = request.get("out_trade_no");
        if (outTradeNo == null || outTradeNo.toString().isEmpty()) {
            Map<String, Object> info = new HashMap<>();
            info.put("return_code", "FAIL");
            info.put("return_msg", "out_trade_no missing");
            answer(callback, info);
            return;
        }
        Map<String, Object> info = success("face code ok");
        info.put("face_code", "FACE" + outTradeNo);
        info.put("openid", "OPENID" + outTradeNo);
        answer(callback, info);
    }

    /** Tells the device the payment's outcome (payresult). */
    public void updateWxpayfacePayResult(Map<String, Object> request, IWxPayfaceCallback callback) {
        answer(callback, success("payresult " + request.get("payresult")));
    }

    private static Map<String, Object> success(String message) {
        Map<String, Object> info = new HashMap<>();
        info.put("return_code", "SUCCESS");
        info.put("return_msg", message);
        return info;
    }

    private void answer(IWxPayfaceCallback callback, Map<String, Object> info) {
        mMain.post(() -> {
            try {
                callback.response(info);
            } catch (RemoteException e) {
                Log.e(TAG, "callback failed", e);
            }
        });
    }
}
