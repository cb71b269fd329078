package com.bralavia.cashier.base;

import java.lang.ref.WeakReference;

/**
 * Holds the view weakly. detachView clears the reference rather than dropping it, so a network
 * callback that arrives after the screen is gone finds view.get() == null instead of failing.
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {
    protected WeakReference<V> view = new WeakReference<>(null);

    @Override
    public void attachView(V v) {
        view = new WeakReference<>(v);
    }

    @Override
    public void detachView() {
        view.clear();
    }

    @Override
    public V getView() {
        return view.get();
    }
}
