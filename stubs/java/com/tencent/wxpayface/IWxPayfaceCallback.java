// Stand-in for the WeChat face-pay SDK (com.tencent.wxpayface.IWxPayfaceCallback), which no
// package registry serves. Receives the answer map of one WxPayFace call.
package com.tencent.wxpayface;

import android.os.RemoteException;

import java.util.Map;

public abstract class IWxPayfaceCallback {

    /** @param info the answer: return_code ("SUCCESS" or "FAIL"), return_msg and the call's values */
    public abstract void response(Map info) throws RemoteException;
}
