package com.bralavia.cashier.https;

/**
 * Carries a parsed response that may be null through an Observable, because RxJava 2 does not
 * allow null in onNext.
 */
public class Optional<T> {
    private final T value;

    public Optional(T value) {
        this.value = value;
    }

    public boolean isEmpty() {
        return value == null;
    }

    /**
     * May return null; check isEmpty() first.
     */
    public T get() {
        return value;
    }
}
