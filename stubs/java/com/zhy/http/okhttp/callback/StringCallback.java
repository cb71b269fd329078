// Stand-in for the okhttputils library (com.zhy.http.okhttp.callback.StringCallback), which no
// package registry serves. The answer to a RequestCall, on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
