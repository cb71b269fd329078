package com.bralavia.cashier.utils;

import android.view.KeyEvent;

/**
 * Reads a keyboard-wedge barcode scanner: the scanner types the code as key events and ends it
 * with Enter. Characters are collected from key-down events (Shift, held by the scanner, gives
 * capitals and shifted symbols); Enter hands the code to the listener and starts the next one.
 */
public class BarcodeScannerResolver {

    private final StringBuilder mResult = new StringBuilder();
    private boolean mShift;
    private OnScanSuccessListener mOnScanSuccessListener;

    public interface OnScanSuccessListener {
        void onScanSuccess(String barcode);
    }

    public void setScanSuccessListener(OnScanSuccessListener listener) {
        mOnScanSuccessListener = listener;
    }

    public void removeScanSuccessListener() {
        mOnScanSuccessListener = null;
    }

    public void resolveKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
            mShift = event.getAction() == KeyEvent.ACTION_DOWN;
            return;
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            String code = mResult.toString();
            mResult.setLength(0);
            if (mOnScanSuccessListener != null) {
                mOnScanSuccessListener.onScanSuccess(code);
            }
            return;
        }
        int unicodeChar = event.getUnicodeChar(event.getMetaState() | (mShift ? KeyEvent.META_SHIFT_ON : 0));
        if (unicodeChar != 0) {
            mResult.append((char) unicodeChar);
        }
    }
}
