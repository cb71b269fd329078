package com.bralavia.cashier.base;

/**
 * Marker for screens that post work to a handler. It declares nothing, so BaseActivity needs no
 * extra methods for it.
 */
public interface HandlerAction {
}
