/*
 * Keeps an end-side clear icon in step with focus and text. init loads and sizes the drawable, and
 * both onFocusChanged and onTextChanged call updateClearIcon, which shows the icon only while the
 * field is focused and non-empty. onTouchEvent treats a finger lift over the icon's area as a
 * clear request, and the resulting setText("") hides the icon again through onTextChanged.
 */
package com.bralavia.cashier.view.customView;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.bralavia.cashier.R;

/**
 * EditText with a clear icon at its end. The icon shows while the field has focus and holds text;
 * tapping it empties the field.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.input_delete_ic);
        if (clearDrawable != null) {
            // setCompoundDrawablesRelative draws with the drawable's own bounds, so they must be
            // set here; the touch test in onTouchEvent also reads their width.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        updateClearIcon();
    }

    private void updateClearIcon() {
        // The super constructor sets the text before init has loaded the icon.
        if (clearDrawable == null) {
            return;
        }
        boolean visible = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable end = visible ? clearDrawable : null;
        // Index 2 is the end slot. The start, top and bottom drawables are kept, and the call is
        // skipped when the slot already holds the wanted drawable.
        if (drawables[2] != end) {
            setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            // In RTL the end icon sits at the left, so the hit area runs from 0 to the left
            // padding plus the icon width. Otherwise it runs inward from the right padding edge,
            // for example width 400, right padding 10 and icon 40 give x >= 350.
            boolean onIcon = getLayoutDirection() == LAYOUT_DIRECTION_RTL
                    ? event.getX() <= getPaddingLeft() + end.getBounds().width()
                    : event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width();
            if (onIcon) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
