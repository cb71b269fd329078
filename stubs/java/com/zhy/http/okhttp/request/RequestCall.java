// Stand-in for the okhttputils library (com.zhy.http.okhttp.request.RequestCall), which no
// package registry serves. Sends the built request through OkHttp 3 and answers on the main
// thread: onResponse with the body for a 2xx reply, onError otherwise.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    /** The id handed back to the callback; this stand-in's builder sets none, so it is 0. */
    private static final int ID = 0;

    private final Request mRequest;

    public RequestCall(Request request) {
        mRequest = request;
    }

    public void execute(StringCallback callback) {
        Call call = OkHttpUtils.getOkHttpClient().newCall(mRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkHttpUtils.runOnMain(() -> callback.onError(call, e, ID));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        IOException e = new IOException("request failed, response code is: " + r.code());
                        OkHttpUtils.runOnMain(() -> callback.onError(call, e, ID));
                        return;
                    }
                    String body = r.body() != null ? r.body().string() : "";
                    OkHttpUtils.runOnMain(() -> callback.onResponse(body, ID));
                } catch (IOException e) {
                    OkHttpUtils.runOnMain(() -> callback.onError(call, e, ID));
                }
            }
        });
    }
}
