/*
 * Callback steps a request reports: subscribe, success with an optional entity, failure, and
 * completion.
 */
package com.bralavia.cashier.https;

public interface HttpCallback<T> {
    void onSubscribe();

    void onSuccess(Optional<T> entity) throws Exception;

    void onFailure(Throwable t);

    void onComplete();
}
