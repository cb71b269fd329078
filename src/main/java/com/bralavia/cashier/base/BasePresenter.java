package com.bralavia.cashier.base;

/**
 * BaseActivity and BaseFragment call attachView on creation and detachView on destroy.
 */
public interface BasePresenter<V extends BaseView> {
    /**
     * 将要交互的 View 持有它的引用
     */
    void attachView(V v);

    /**
     * 解除与 View 的交互
     */
    void detachView();

    /**
     * 获取正在处理的 View
     */
    V getView();
}
