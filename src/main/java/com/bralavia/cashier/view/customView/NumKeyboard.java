package com.bralavia.cashier.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bralavia.cashier.databinding.CustomizeKeyboardVBinding;

/**
 * The on-screen number pad of the member, card and quantity dialogs (layout customize_keyboard_v).
 * Every key first calls onKeyListener, then its own method: 0-9 onNumLister(n), C onClearLister,
 * "." onDecimalLister, delete onDelLister and done onDownLister. The listener is set by
 * setOnNumKeyBoardLister; keys do nothing before that.
 */
public class NumKeyboard extends FrameLayout {
    private NumKeyBoardLister numKeyBoardLister;

    public NumKeyboard(Context context) {
        super(context);
        init(context);
    }

    public NumKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        CustomizeKeyboardVBinding binding = CustomizeKeyboardVBinding.inflate(LayoutInflater.from(context), this, true);
        Button[] numKeys = {binding.key0, binding.key1, binding.key2, binding.key3, binding.key4,
                binding.key5, binding.key6, binding.key7, binding.key8, binding.key9};
        for (int i = 0; i < numKeys.length; i++) {
            final int num = i;
            numKeys[i].setOnClickListener(v -> {
                if (onKey()) {
                    numKeyBoardLister.onNumLister(num);
                }
            });
        }
        binding.keyDel.setOnClickListener(v -> {
            if (onKey()) {
                numKeyBoardLister.onDelLister();
            }
        });
        binding.keyDone.setOnClickListener(v -> {
            if (onKey()) {
                numKeyBoardLister.onDownLister();
            }
        });
        binding.keyC.setOnClickListener(v -> {
            if (onKey()) {
                numKeyBoardLister.onClearLister();
            }
        });
        binding.keyDecimal.setOnClickListener(v -> {
            if (onKey()) {
                numKeyBoardLister.onDecimalLister();
            }
        });
    }

    /**
     * Hides the soft keyboard again and reports the key press. False when no listener is set.
     */
    private boolean onKey() {
        hideSoftInput();
        if (numKeyBoardLister == null) {
            return false;
        }
        numKeyBoardLister.onKeyListener();
        return true;
    }

    /**
     * The window of the dialog holding this pad: its soft keyboard is kept hidden, so input comes
     * only from the pad.
     */
    public void setMyWindow(Window window) {
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    public void setOnNumKeyBoardLister(NumKeyBoardLister numKeyBoardLister) {
        this.numKeyBoardLister = numKeyBoardLister;
    }

    public interface NumKeyBoardLister {
        void onNumLister(int num);

        void onDelLister();

        void onDownLister();

        void onClearLister();

        void onDecimalLister();

        void onKeyListener();
    }
}
