/*
 * Adapts an RxJava Observer to an HttpCallback. It forwards each stream signal to the callback
 * when one was given, and keeps the subscription's Disposable so it can be disposed when the
 * stream completes or fails.
 */
package com.bralavia.cashier.https;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HttpObserver<T> implements Observer<Optional<T>> {
    private HttpCallback<T> httpCallback;
    private Disposable disposable;

    public HttpObserver(HttpCallback<T> httpCallback) {
        this.httpCallback = httpCallback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
        if (httpCallback != null)
            httpCallback.onSubscribe();
    }

    @Override
    public void onNext(Optional<T> tOptional) {
        if (httpCallback != null) {
            try {
                httpCallback.onSuccess(tOptional);
            } catch (Exception e) {
                // An exception thrown by onSuccess goes into the failure path instead of escaping
                // into RxJava.
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Completion runs first, so the callback sees onComplete before onFailure, and by then the
        // subscription is already disposed.
        onComplete();
        if (httpCallback != null)
            httpCallback.onFailure(e);
    }

    @Override
    public void onComplete() {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        if (httpCallback != null)
            httpCallback.onComplete();
    }
}
