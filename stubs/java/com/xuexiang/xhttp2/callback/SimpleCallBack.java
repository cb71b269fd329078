// Stand-in for the XHttp2 library (com.xuexiang.xhttp2.callback.SimpleCallBack), which no package
// registry serves. Only what https/TipRequestCallBack uses: the result or the error of a request.
package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.exception.ApiException;

public abstract class SimpleCallBack<T> {

    public abstract void onSuccess(T response) throws Throwable;

    public abstract void onError(ApiException e);
}
