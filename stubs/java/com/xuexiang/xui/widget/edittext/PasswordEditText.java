// Stand-in for the XUI library (com.xuexiang.xui.widget.edittext.PasswordEditText), which no
// package registry serves. An EditText for layouts: when its inputType is a password one, an eye
// icon at its end shows or hides the typed text.
package com.xuexiang.xui.widget.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class PasswordEditText extends EditText {

    private Drawable mToggle;
    private boolean mShown;

    public PasswordEditText(Context context) {
        super(context);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (!(getTransformationMethod() instanceof PasswordTransformationMethod)) {
            return;
        }
        // The eye is the system's menu icon, and it stays the same whether the text is shown or
        // hidden; the library's field draws its own icons, one for each state.
        mToggle = getContext().getDrawable(android.R.drawable.ic_menu_view);
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], mToggle, drawables[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mToggle != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - mToggle.getIntrinsicWidth()) {
            int selection = getSelectionEnd();
            mShown = !mShown;
            setTransformationMethod(mShown ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            if (selection >= 0) {
                setSelection(selection);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
