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
 * Every key first calls onKeyListener, then its own method: 0-9 onNumListener(n), C
 * onClearListener, "." onDecimalListener, delete onDelListener and done onDoneListener. The
 * listener is set by setOnNumKeyBoardListener; keys do nothing before that.
 */
public class NumKeyboard extends FrameLayout {
    private NumKeyBoardListener numKeyBoardListener;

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
                    numKeyBoardListener.onNumListener(num);
                }
            });
        }
        binding.keyDel.setOnClickListener(v -> {
            if (onKey()) {
                numKeyBoardListener.onDelListener();
            }
        });
        binding.keyDone.setOnClickListener(v -> {
            if (onKey()) {
                numKeyBoardListener.onDoneListener();
            }
        });
        binding.keyC.setOnClickListener(v -> {
            if (onKey()) {
                numKeyBoardListener.onClearListener();
            }
        });
        binding.keyDecimal.setOnClickListener(v -> {
            if (onKey()) {
                numKeyBoardListener.onDecimalListener();
            }
        });
    }

    /**
     * Hides the soft keyboard again and reports the key press. False when no listener is set.
     */
    private boolean onKey() {
        hideSoftInput();
        if (numKeyBoardListener == null) {
            return false;
        }
        numKeyBoardListener.onKeyListener();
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

    public void setOnNumKeyBoardListener(NumKeyBoardListener numKeyBoardListener) {
        this.numKeyBoardListener = numKeyBoardListener;
    }

    public interface NumKeyBoardListener {
        void onNumListener(int num);

        void onDelListener();

        void onDoneListener();

        void onClearListener();

        void onDecimalListener();

        void onKeyListener();
    }
}
