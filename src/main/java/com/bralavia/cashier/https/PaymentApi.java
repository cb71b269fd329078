/*
 * Wraps blocking HTTP helper calls in RxJava Observables. One path fetches a response string
 * through HttpClientUtils, passes it through the ComposeUtils steps, converts it into the
 * requested BaseResponse type and delivers it to an HttpCallback. The other sends JSON with a
 * caller-chosen method through PaymentHttpClient and hands the raw response string back to the
 * caller to subscribe to.
 */
package com.bralavia.cashier.https;

import com.bralavia.cashier.utils.ComposeUtils;
import com.bralavia.cashier.utils.HttpClientUtils;
import com.bralavia.cashier.utils.PaymentHttpClient;
import com.bralavia.network.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class PaymentApi {

    /**
     * Subscribes at once, so the caller holds no Disposable and gets results only through the
     * callback.
     */
    public static <T extends BaseResponse> void request(HttpCallback<T> httpCallback, String url, Class<T> clazz, String... args) {
        createRequestObservable(url, clazz, args)
                .subscribe(new HttpObserver<>(httpCallback));
    }

    private static <T extends BaseResponse> Observable<Optional<T>> createRequestObservable(String url, Class<T> clazz, String... args) {
        return Observable.create((ObservableEmitter<String> observableEmitter) -> {
            // The HTTP call sits inside create, so it runs when the Observable is subscribed, not
            // when it is built.
            observableEmitter.onNext(HttpClientUtils.get(url, args));
            observableEmitter.onComplete();
        })
                .compose(ComposeUtils.netable())
                .compose(ComposeUtils.transformerThread())
                .compose(ComposeUtils.convertString2bean(clazz));
    }

    /**
     * Returns a cold Observable: nothing is sent until the caller subscribes.
     */
    public static Observable<String> request(String url, String method, String requestJsonData) {
        return Observable.create((ObservableEmitter<String> observableEmitter) -> {
            observableEmitter.onNext(PaymentHttpClient.request(url, method, requestJsonData));
            observableEmitter.onComplete();
        })
                .compose(ComposeUtils.netable())
                .compose(ComposeUtils.transformerThread());
    }
}
