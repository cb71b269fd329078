// Stand-in for the XUI library (com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog and
// its Builder), which no package registry serves. Only the builder calls the app makes. A real
// android.app.Dialog laid out in code: icon and title, progress and content, the custom view,
// then the negative and positive buttons. A button runs its callback, if any, and then closes the
// dialog.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        int padding = DensityUtils.dp2px(24);
        int gap = DensityUtils.dp2px(12);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, gap);

        if (builder.iconRes != 0 || builder.title != null) {
            LinearLayout header = new LinearLayout(context);
            header.setOrientation(LinearLayout.HORIZONTAL);
            header.setGravity(Gravity.CENTER_VERTICAL);
            if (builder.iconRes != 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(builder.iconRes);
                int size = builder.limitIconToDefaultSize ? DensityUtils.dp2px(32) : ViewGroup.LayoutParams.WRAP_CONTENT;
                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.rightMargin = gap;
                header.addView(icon, lp);
            }
            if (builder.title != null) {
                TextView title = new TextView(context);
                title.setText(builder.title);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                header.addView(title);
            }
            root.addView(header);
        }

        if (builder.showProgress || builder.content != null) {
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(builder.progressHorizontal ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            body.setGravity(Gravity.CENTER_VERTICAL);
            body.setPadding(0, gap, 0, 0);
            if (builder.showProgress) {
                ProgressBar progressBar = builder.progressHorizontal || !builder.progressIndeterminate
                        ? new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
                        : new ProgressBar(context);
                progressBar.setIndeterminate(builder.progressIndeterminate);
                if (!builder.progressIndeterminate) {
                    progressBar.setMax(builder.progressMax);
                }
                LinearLayout.LayoutParams lp = builder.progressHorizontal || !builder.progressIndeterminate
                        ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = gap;
                body.addView(progressBar, lp);
            }
            if (builder.content != null) {
                TextView content = new TextView(context);
                content.setText(builder.content);
                content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                body.addView(content);
            }
            root.addView(body);
        }

        if (builder.customViewRes != 0) {
            ViewGroup holder;
            if (builder.wrapInScrollView) {
                holder = new ScrollView(context);
                root.addView(holder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                holder = root;
            }
            View custom = LayoutInflater.from(context).inflate(builder.customViewRes, holder, false);
            holder.addView(custom);
        }

        if (builder.negativeText != null || builder.positiveText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END);
            buttons.setPadding(0, gap, 0, 0);
            if (builder.negativeText != null) {
                buttons.addView(button(context, builder.negativeText, builder.negativeColor,
                        builder.onNegative, DialogAction.NEGATIVE));
            }
            if (builder.positiveText != null) {
                buttons.addView(button(context, builder.positiveText, builder.positiveColor,
                        builder.onPositive, DialogAction.POSITIVE));
            }
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        setContentView(root);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
    }

    private Button button(Context context, CharSequence text, Integer color, SingleButtonCallback callback, DialogAction action) {
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        if (color != null) {
            button.setTextColor(color);
        }
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(this, action);
            }
            // The button always closes the dialog once its callback has run, with no way to keep
            // it open; the library does this only while its autoDismiss setting is on, which is
            // its default.
            dismiss();
        });
        return button;
    }

    public static class Builder {
        protected final Context context;
        private int iconRes;
        private boolean limitIconToDefaultSize;
        private CharSequence title;
        private CharSequence content;
        private boolean showProgress;
        private boolean progressIndeterminate;
        private int progressMax;
        private boolean progressHorizontal;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private Integer positiveColor;
        private Integer negativeColor;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private int customViewRes;
        private boolean wrapInScrollView;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder iconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        /** Shows the icon at 32dp square instead of its own size. */
        public Builder limitIconToDefaultSize() {
            this.limitIconToDefaultSize = true;
            return this;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        /** Adds a progress bar: spinning when indeterminate, else a bar from 0 to max. */
        public Builder progress(boolean indeterminate, int max) {
            this.showProgress = true;
            this.progressIndeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        /** true: the indeterminate progress is a horizontal bar; false: a spinning circle. */
        public Builder progressIndeterminateStyle(boolean horizontal) {
            this.progressHorizontal = horizontal;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        /** Inflates the layout below the content; in a ScrollView when wrapInScrollView. */
        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        /** false: neither back nor a tap beside the dialog closes it. */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
