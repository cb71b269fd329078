/*
 * Binds the dialog_login layout: a title and a content text, user-name and password fields, and
 * two buttons, all under a ConstraintLayout root. inflate builds the tree and hands it to bind.
 * bind finds all six children by ID in order and throws on the first one missing, so an instance
 * exists only with every field set.
 */
package com.bralavia.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralavia.cashier.R;
import com.xuexiang.xui.widget.edittext.PasswordEditText;

public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final PasswordEditText dialogPassword;

  @NonNull
  public final TextView dialogTitle;

  /**
   * The user-name field is also a PasswordEditText, the same class as dialogPassword; bind fails
   * with ClassCastException if the layout declares a different class for dialog_userName.
   */
  @NonNull
  public final PasswordEditText dialogUserName;

  /**
   * Field names follow the view IDs negtive and positive as they stand.
   */
  @NonNull
  public final Button negtive;

  @NonNull
  public final Button positive;

  private DialogLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dialogContent,
      @NonNull PasswordEditText dialogPassword, @NonNull TextView dialogTitle,
      @NonNull PasswordEditText dialogUserName, @NonNull Button negtive,
      @NonNull Button positive) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.dialogPassword = dialogPassword;
    this.dialogTitle = dialogTitle;
    this.dialogUserName = dialogUserName;
    this.negtive = negtive;
    this.positive = positive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields parent-based LayoutParams and returns the
    // layout's own root for bind.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    // A null parent with attachToParent true throws on addView, before any view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its ID in id.
    int id;
    missingId: {
      id = R.id.dialog_content;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_password;
      PasswordEditText dialogPassword = ViewBindings.findChildViewById(rootView, id);
      if (dialogPassword == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_userName;
      PasswordEditText dialogUserName = ViewBindings.findChildViewById(rootView, id);
      if (dialogUserName == null) {
        break missingId;
      }

      id = R.id.negtive;
      Button negtive = ViewBindings.findChildViewById(rootView, id);
      if (negtive == null) {
        break missingId;
      }

      id = R.id.positive;
      Button positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new DialogLoginBinding((ConstraintLayout) rootView, dialogContent, dialogPassword,
          dialogTitle, dialogUserName, negtive, positive);
    }
    // For example, if dialog_title is missing, id was last set to R.id.dialog_title, so the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
