/*
 * Gives fragments the same presenter and dialog plumbing as BaseActivity. onAttach stores the
 * context and creates and attaches the presenter, so it exists before any view work. onCreateView
 * builds the binding and runs the initData, initView and initEvent hooks before returning the
 * root. The dialog fields are what hideDialog and onDestroy close.
 */
package com.bralavia.cashier.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.bralavia.cashier.R;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

/**
 * Fragment counterpart of BaseActivity. It keeps a reference to the last dialog it showed, and one
 * to its progress dialog.
 */
public abstract class BaseFragment<P extends BasePresenter, V extends ViewBinding> extends Fragment implements BaseView<P> {

    /**
     * Null until onAttach runs; initData receives this value.
     */
    public Context context;
    protected P presenter;
    protected V vB;
    protected final String TAG = getClass().getSimpleName();
    private MaterialDialog materialDialog;
    private MaterialDialog progressDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Runs on every attach, so a fragment attached again gets a new presenter.
        presenter = createPresenter();
        if (this.presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getViewBinding must not return null, since its root is returned below.
        vB = getViewBinding(inflater, container);
        // The hooks run before the root is returned, so the view is not yet attached to the
        // fragment's container.
        initData(context);
        initView();
        initEvent();
        return vB.getRoot();
    }

    protected abstract V getViewBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract void initData(Context context);

    protected abstract void initView();

    protected abstract void initEvent();

    protected void changeUI(Class tclass) {
        // Uses the host activity, which is null while the fragment is detached.
        Intent intent = new Intent(getActivity(), tclass);
        startActivity(intent);
    }

    /// dialog
    @Override
    public void showProgress(String title, String content) {
        // The progress dialog is kept apart from the message dialogs, so showing one of those does
        // not lose it. An earlier progress dialog is closed first.
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = new MaterialDialog.Builder(getContext())
                .iconRes(R.drawable.ic_hint)
                .limitIconToDefaultSize()
                .title(title)
                .content(content)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();
        // Back presses and outside touches cannot close the progress dialog; only hideDialog, a
        // later showProgress or onDestroy does.
        progressDialog.setCancelable(false);
    }

    @Override
    public void hideDialog() {
        // Closes both the progress dialog and the last message dialog in one call.
        if (progressDialog != null)
            progressDialog.dismiss();
        if (materialDialog != null)
            materialDialog.dismiss();
    }

    /**
     * Overwrites materialDialog, so an earlier message dialog still showing is no longer tracked
     * by hideDialog or onDestroy.
     */
    public MaterialDialog showDialogMessage(String title, String content) {
        // 显示的内容
        materialDialog = new MaterialDialog.Builder(getContext())
                .iconRes(R.drawable.ic_hint)
                .title(title)
                .content(content)
                .negativeText("确定")
                .negativeColor(ContextCompat.getColor(getContext(), R.color.common_primary_color))
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
        return materialDialog;
    }

    public MaterialDialog dialogMessage(String title, String content, Runnable onConfirm, Runnable onCancel) {
        // 显示的内容
        this.materialDialog = new MaterialDialog.Builder(getContext())
                .iconRes(R.drawable.ic_hint)
                .title(title)
                .content(content)
                .positiveText("确定")
                .negativeText("取消")
                .positiveColor(ContextCompat.getColor(getContext(), R.color.common_primary_color))
                .negativeColor(ContextCompat.getColor(getContext(), R.color.common_cancel_text_color))
                .onPositive((dialog, which) -> {
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                })
                .onNegative((dialog, which) -> {
                    if (onCancel != null) {
                        onCancel.run();
                    }
                })
                .show();
        return materialDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached before the dialogs close, so presenter callbacks no longer reach this fragment.
        if (presenter != null) {
            presenter.detachView();
        }
        // Closes the last shown dialog and the progress dialog so they do not outlive the fragment.
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
