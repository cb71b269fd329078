/*
 * Contract between a screen and its presenter: the screen creates its presenter and offers
 * progress and message dialogs that the presenter can open and close.
 */
package com.bralavia.cashier.base;

import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

public interface BaseView<P extends BasePresenter> {


    /**
     * 创建 Presenter
     */
    P createPresenter();

    void showProgress(String title, String content);

    void hideDialog();

    MaterialDialog dialogMessage(String title, String content, Runnable onConfirm, Runnable onCancel);

    MaterialDialog showDialogMessage(String title, String content);
}
