package com.bralavia.cashier.base;

/**
 * Marker for screens that handle clicks. It declares nothing, so BaseActivity needs no extra
 * methods for it.
 */
public interface ClickAction {
}
