// Stand-in for the XUI library (com.xuexiang.xui.widget.dialog.materialdialog.CustomMaterialDialog),
// which no package registry serves. A subclass gives the MaterialDialog.Builder and finds its
// views in the built dialog. Only the members the app uses.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.content.Context;
import android.view.View;

public abstract class CustomMaterialDialog {

    protected MaterialDialog mDialog;

    public CustomMaterialDialog(Context context) {
        mDialog = getDialogBuilder(context).build();
        initViews(context);
    }

    protected abstract MaterialDialog.Builder getDialogBuilder(Context context);

    /** Runs once the dialog is built, so findViewById reaches its custom view. */
    protected abstract void initViews(Context context);

    public <T extends View> T findViewById(int id) {
        return mDialog.findViewById(id);
    }
}
