/*
 * Binds the dialog_edittext layout, whose two ClearEditText fields for a password and a user name
 * sit under a ConstraintLayout root. inflate builds the tree and calls bind. bind finds both
 * fields by ID and throws, naming the first one missing; otherwise it builds the object through
 * the private constructor.
 */
package com.bralavia.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralavia.cashier.R;
import com.bralavia.cashier.view.customView.ClearEditText;

public final class DialogEdittextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both fields use the app's ClearEditText; a layout that declares another widget type under
   * these IDs fails with ClassCastException in bind.
   */
  @NonNull
  public final ClearEditText dialogPassword;

  @NonNull
  public final ClearEditText dialogUserName;

  private DialogEdittextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClearEditText dialogPassword, @NonNull ClearEditText dialogUserName) {
    this.rootView = rootView;
    this.dialogPassword = dialogPassword;
    this.dialogUserName = dialogUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only LayoutParams here; addView below attaches the root when asked, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEdittextBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its ID in id.
    int id;
    missingId: {
      // Password is looked up first, so if both IDs are missing the exception names
      // dialog_password.
      id = R.id.dialog_password;
      ClearEditText dialogPassword = ViewBindings.findChildViewById(rootView, id);
      if (dialogPassword == null) {
        break missingId;
      }

      id = R.id.dialog_userName;
      ClearEditText dialogUserName = ViewBindings.findChildViewById(rootView, id);
      if (dialogUserName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new DialogEdittextBinding((ConstraintLayout) rootView, dialogPassword, dialogUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
