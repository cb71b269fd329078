/*
 * Shows a single-value input dialog: a title, a message, one text field with a hint and a preset
 * value, and confirm and cancel buttons. Values are set through chained setters before show. The
 * first show runs onCreate, which inflates dialog_setting, binds the views and wires the buttons.
 * Every show then writes the stored strings into the views. Each click passes the dialog itself to
 * the listener, which can read the input through getInputEditText and decide whether to dismiss.
 */
package com.bralavia.cashier.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralavia.cashier.R;

public class SettingDialog extends Dialog {
    private String titles;
    private String contents;
    private String positive;
    private String negtive;
    /**
     * Unlike title and content, these two have no fallback: null leaves the field with no hint and
     * empty text.
     */
    private String hints;
    private String defValue;
    public TextView title, content;
    public Button negtiveBn, positiveBn;
    public OnButtonClickListener onButtonClickListener;

    public EditText setting_value;

    public SettingDialog(Context context) {
        super(context, R.style.CustomDialog);
        // Set here rather than in onCreate, so a setCanceled(true) made before the first show()
        // stays in force.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting);
        initView();
        initEvent();
    }

    private void initView() {
        title = findViewById(R.id.setting_title);
        content = findViewById(R.id.setting_content);
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        setting_value = findViewById(R.id.setting_value);
    }

    private void refreshView() {
        title.setText(TextUtils.isEmpty(titles) ? "设置" : titles);
        content.setText(TextUtils.isEmpty(contents) ? "请输入配置信息" : contents);
        // defValue is written on every show, so anything typed before the last close is replaced
        // by the preset value, or cleared when none was set.
        setting_value.setHint(hints);
        setting_value.setText(defValue);
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("确 认");
        }
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("取 消");
        }
    }

    @Override
    public void show() {
        // super.show() creates the views on the first call, so refreshView must come after it or
        // it would touch unbound views.
        super.show();
        refreshView();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(view -> {
            if (onButtonClickListener != null) {
                // Passing the dialog lets one listener serve several dialogs and read
                // setting_value without keeping its own reference. Nothing is dismissed here.
                onButtonClickListener.onPositiveClick(this);
            }
        });
        negtiveBn.setOnClickListener(view -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.onCancelClick(this);
            }
        });
    }

    public SettingDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
        return this;
    }

    public interface OnButtonClickListener {
        void onPositiveClick(SettingDialog dialog);

        void onCancelClick(SettingDialog dialog);

    }

    public String getTitle() {
        return titles;
    }

    public SettingDialog setTitle(String titles) {
        this.titles = titles;
        return this;
    }

    public SettingDialog setHint(String hints) {
        this.hints = hints;
        return this;
    }

    public SettingDialog setDefValue(String defValue) {
        this.defValue = defValue;
        return this;
    }

    public String getContent() {
        return contents;
    }

    public SettingDialog setContent(String contents) {
        this.contents = contents;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public SettingDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public SettingDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public SettingDialog setCanceled(boolean isCanceled) {
        // This controls only outside taps; the back key keeps the Dialog default.
        this.setCanceledOnTouchOutside(isCanceled);
        return this;
    }

    public EditText getInputEditText() {
        // Returns null until the first show has run onCreate.
        return this.setting_value;
    }

}
