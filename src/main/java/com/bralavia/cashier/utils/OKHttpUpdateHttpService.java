/*
 * Implements the update checker's two HTTP entry points on one shared OkHttpClient. Each entry
 * point turns its parameters into a Request and hands it to enqueue, which maps OkHttp's outcome
 * to an onSuccess or onError call on the given callback.
 */
package com.bralavia.cashier.utils;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * XUpdate's network layer, through OkHttp 3: fetches the update JSON. GET sends the parameters as
 * the query, POST as a form. A reply other than 2xx, or no reply, goes to onError. Callbacks run on
 * OkHttp's thread.
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {

    /**
     * One client serves every request, so requests share its connection pool; a connect taking
     * over 10 s or a read stalling over 20 s ends in onFailure.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack) {
        // HttpUrl.parse returns null for text that is not an http or https URL; that case is
        // reported through the callback rather than thrown.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callBack.onError(new IllegalArgumentException("bad update url: " + url));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Values go through String.valueOf, so a null value is sent as the text "null";
            // addQueryParameter percent-encodes both keys and values.
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request;
        try {
            // Request.Builder.url(String) throws IllegalArgumentException for a bad URL, the same
            // case that asyncGet catches through HttpUrl.parse.
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            callBack.onError(e);
            return;
        }
        enqueue(request, callBack);
    }

    private void enqueue(Request request, Callback callBack) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // try-with-resources closes the response on every path, including the early return
                // for a non-2xx code.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        callBack.onError(new IOException("update check failed, HTTP " + r.code()));
                        return;
                    }
                    // string() reads the whole body and can throw IOException, which is caught
                    // below; a missing body becomes the empty string.
                    callBack.onSuccess(r.body() != null ? r.body().string() : "");
                } catch (IOException e) {
                    callBack.onError(e);
                }
            }
        });
    }
}
