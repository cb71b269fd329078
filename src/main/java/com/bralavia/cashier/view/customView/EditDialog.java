/*
 * Shows a non-cancelable material dialog built from the dialog_edittext layout, with a title, icon
 * and confirm and cancel buttons. getDialogBuilder supplies the builder, and initViews binds the
 * user name and password fields for callers to read. Confirm forwards to the listener given to
 * setOnPositiveClickListener, while cancel only dismisses.
 */
package com.bralavia.cashier.view.customView;

import android.content.Context;
import android.widget.EditText;

import com.bralavia.cashier.R;
import com.xuexiang.xui.widget.dialog.materialdialog.CustomMaterialDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

public class EditDialog extends CustomMaterialDialog {

    public EditText dialog_password;
    public EditText dialog_userName;

    public EditDialog(Context context) {
        super(context);
    }

    @Override
    protected MaterialDialog.Builder getDialogBuilder(Context context) {
        // cancelable(false) keeps a back press or an outside tap from closing it. The positive
        // handler calls the listener with no null check, so setOnPositiveClickListener has to run
        // before confirm can be pressed.
        return new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_edittext, true)
                .title("权限验证")
                .iconRes(R.drawable.ic_hint)
                .positiveText("确定")
                .negativeText("取消")
                .cancelable(false)
                .onPositive((dialog, which) ->
                        onPositiveClickListener.onPositiveClick()
                )
                .onNegative(((dialog, which) ->
                        dialog.dismiss())
                );
    }

    @Override
    protected void initViews(Context context) {
        // Both fields come from the custom layout, so callers read the typed values through these
        // public references.
        dialog_userName = findViewById(R.id.dialog_userName);
        dialog_password = findViewById(R.id.dialog_password);
    }

    public void setOnPositiveClickListener(OnPositiveClickListener onPositiveClickListener) {
        this.onPositiveClickListener = onPositiveClickListener;
    }

    /**
     * The positive-button lambda reads this field only at click time, so a listener set any time
     * before the click is the one used.
     */
    private OnPositiveClickListener onPositiveClickListener;

    public interface OnPositiveClickListener {
        void onPositiveClick();
    }
}
