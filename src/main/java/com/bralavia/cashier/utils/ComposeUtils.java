package com.bralavia.cashier.utils;

import com.bralavia.cashier.ZApplication;
import com.bralavia.cashier.https.Optional;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava transformers for the plain HTTP requests of PaymentApi.
 */
public class ComposeUtils {

    /**
     * Fails the request at subscription, without sending it, when no network is connected.
     */
    public static <T> ObservableTransformer<T, T> netable() {
        return upstream -> Observable.defer(() -> ZApplication.CONTEXT.netable()
                ? upstream
                : Observable.<T>error(new Exception("网络未连接，请检查网络！")));
    }

    /**
     * Request on an io thread, result on the main thread.
     */
    public static <T> ObservableTransformer<T, T> transformerThread() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Parses the reply text into clazz with Gson.
     */
    public static <T> ObservableTransformer<String, Optional<T>> convertString2bean(Class<T> clazz) {
        return upstream -> upstream.map(s -> new Optional<>(new Gson().fromJson(s, clazz)));
    }
}
