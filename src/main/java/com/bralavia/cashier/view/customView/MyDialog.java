/*
 * Shows a login-style dialog with a title, a message, user name and password fields and two
 * buttons, and falls back to default text for anything left unset. Callers chain the setters and
 * then call show. The first show runs onCreate, which inflates dialog_login, binds the views and
 * wires the buttons. Each show then copies the stored strings into the views. Clicks go to the
 * OnButtonClickListener. checkRightOnEnter adds a second path, where a 13-character user name
 * followed by Enter sends a cashier-rights check to the MainPresenter and closes the dialog.
 */
package com.bralavia.cashier.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralavia.cashier.R;
import com.bralavia.cashier.utils.log.LogUtils;
import com.bralavia.cashier.view.activity.main.MainPresenter;

public class MyDialog extends Dialog {
    /**
     * These strings go into the views only in refreshView, which runs on each show, so a change
     * made while the dialog is open appears at the next show.
     */
    private String titles;
    private String contents;
    private String positive;
    private String negtive;
    public TextView title, content;
    public Button negtiveBn, positiveBn;
    public OnButtonClickListener onButtonClickListener;

    /**
     * Both inputs stay null until onCreate runs, which happens on the first show.
     */
    public EditText dialog_userName;
    public EditText dialog_password;

    public MyDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login);
        // initView has to run before initEvent, because the click listeners attach to the buttons
        // it binds.
        initView();
        initEvent();
    }

    private void initView() {
        title = findViewById(R.id.dialog_title);
        content = findViewById(R.id.dialog_content);
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        dialog_userName = findViewById(R.id.dialog_userName);
        dialog_password = findViewById(R.id.dialog_password);
    }

    private void refreshView() {
        // An empty or unset title or content falls back to the default text.
        title.setText(TextUtils.isEmpty(titles) ? "验证权限" : titles);
        content.setText(TextUtils.isEmpty(contents) ? "请输入用户名密码进行权限验证" : contents);
        // For these two titles, and for the content value checked below, the credential fields are
        // hidden so the dialog works as a plain prompt.
        if ("重打印".equals(titles) || "提示".equals(titles)) {
            dialog_userName.setVisibility(View.GONE);
            dialog_password.setVisibility(View.GONE);
        }
        if ("确定不购买了吗".equals(contents)) {
            dialog_userName.setVisibility(View.GONE);
            dialog_password.setVisibility(View.GONE);
        }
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
        // The first super.show() triggers onCreate, so the views are bound before refreshView uses
        // them. With the order reversed, the first show would dereference null views.
        super.show();
        refreshView();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(view -> {
            // If no listener is set, a click does nothing. The dialog never dismisses itself here;
            // closing it is left to the listener.
            if (onButtonClickListener != null) {
                onButtonClickListener.onPositiveClick();
            }
        });
        negtiveBn.setOnClickListener(view -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.onCancelClick();
            }
        });
    }

    public String getUserNameStr() {
        // The text is trimmed, so leading and trailing spaces are dropped. onCreate must already
        // have run.
        return dialog_userName.getText().toString().trim();
    }

    public EditText getDialog_userName() {
        // Looks the view up again instead of returning the field, so it gives null before the
        // content view is set.
        return findViewById(R.id.dialog_userName);
    }

    public MyDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
        return this;
    }


    // Once 13 characters have been entered, pressing Enter checks cashier rights with that code
    public void checkRightOnEnter(MainPresenter mainPresenter) {
        dialog_userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each time the text becomes exactly 13 characters, a new key listener replaces
                // the previous one. Typing the 13th character arms Enter, and Enter then sends the
                // trimmed text, an empty string and "5".
                if (s != null && s.length() == 13) {
                    dialog_userName.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                                LogUtils.i("文本框的值",getUserNameStr());
                                mainPresenter.checkCashierRight( getUserNameStr(), "", "5");
                                // The dialog closes right after the check is requested, without
                                // waiting for its outcome.
                                dismiss();
                                // Returning true consumes the Enter key so the field does not
                                // handle it as well.
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }
        });

    }


    public interface OnButtonClickListener {
        void onPositiveClick();

        void onCancelClick();

    }

    public String getTitle() {
        return titles;
    }

    public MyDialog setTitle(String titles) {
        this.titles = titles;
        return this;
    }

    public String getContent() {
        return contents;
    }

    public MyDialog setContent(String contents) {
        this.contents = contents;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public MyDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public MyDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public MyDialog setCanceled(boolean isCanceled) {
        // This affects only taps outside the window; back-key cancelling keeps the Dialog default.
        this.setCanceledOnTouchOutside(isCanceled);
        return this;
    }


}
