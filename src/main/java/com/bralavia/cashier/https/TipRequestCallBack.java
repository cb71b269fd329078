/*
 * Base callback for XHttp2 requests that handles errors for every subclass. It shows the error's
 * display message as a toast and logs the error, prefixing the log entry with the request URL when
 * one was supplied. Subclasses handle success.
 */
package com.bralavia.cashier.https;

import com.example.utils.LogUtils;
import com.example.utils.StringUtils;
import com.hjq.toast.Toaster;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.XHttpRequest;

/**
 * @description 简易的网络请求回调
 */
public abstract class TipRequestCallBack<T> extends SimpleCallBack<T> {

    private String mUrl;

    /**
     * Leaves mUrl null, so errors are logged without the URL prefix.
     */
    public TipRequestCallBack() {

    }

    public TipRequestCallBack(XHttpRequest request) {
        this(request.getUrl());
    }

    public TipRequestCallBack(String url) {
        mUrl = url;
    }

    @Override
    public void onError(ApiException e) {
        Toaster.show(e.getDisplayMessage());
        if (!StringUtils.isEmpty(mUrl)) {
            LogUtils.e("网络请求的url:" + mUrl, String.valueOf(e));
        } else {
            LogUtils.e("", String.valueOf(e));
        }
    }
}
