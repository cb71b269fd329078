/*
 * Binds the dialog_add_r layout: two buttons, a title and a content text, a ConstraintLayout and a
 * RecyclerView, all under a ConstraintLayout root. inflate builds the tree and calls bind. bind
 * finds the six children by ID in order and stops at the first missing one, throwing with that
 * ID's resource name. Only when all six are found does it build the object through the private
 * constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralavia.cashier.R;

public final class DialogAddRBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addCancel;

  @NonNull
  public final TextView addDialogContent;

  @NonNull
  public final TextView addDialogTitle;

  @NonNull
  public final Button addPositive;

  @NonNull
  public final ConstraintLayout constraintLayout8;

  /**
   * bind only looks this view up; nothing in this class sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView payOrderRecycle;

  private DialogAddRBinding(@NonNull ConstraintLayout rootView, @NonNull Button addCancel,
      @NonNull TextView addDialogContent, @NonNull TextView addDialogTitle,
      @NonNull Button addPositive, @NonNull ConstraintLayout constraintLayout8,
      @NonNull RecyclerView payOrderRecycle) {
    this.rootView = rootView;
    this.addCancel = addCancel;
    this.addDialogContent = addDialogContent;
    this.addDialogTitle = addDialogTitle;
    this.addPositive = addPositive;
    this.constraintLayout8 = constraintLayout8;
    this.payOrderRecycle = payOrderRecycle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddRBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the root carries no
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddRBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false gives the root LayoutParams suited to parent, while
    // attaching stays under the flag's control.
    View root = inflater.inflate(R.layout.dialog_add_r, parent, false);
    // parent must be non-null here; a null parent with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddRBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its ID in id.
    int id;
    missingId: {
      id = R.id.add_cancel;
      Button addCancel = ViewBindings.findChildViewById(rootView, id);
      if (addCancel == null) {
        break missingId;
      }

      id = R.id.add_dialog_content;
      TextView addDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (addDialogContent == null) {
        break missingId;
      }

      id = R.id.add_dialog_title;
      TextView addDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (addDialogTitle == null) {
        break missingId;
      }

      id = R.id.add_positive;
      Button addPositive = ViewBindings.findChildViewById(rootView, id);
      if (addPositive == null) {
        break missingId;
      }

      id = R.id.constraintLayout8;
      ConstraintLayout constraintLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout8 == null) {
        break missingId;
      }

      // This is the last lookup, so if only it fails the exception names pay_order_recycle even
      // though the other five views were found.
      id = R.id.pay_order_recycle;
      RecyclerView payOrderRecycle = ViewBindings.findChildViewById(rootView, id);
      if (payOrderRecycle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new DialogAddRBinding((ConstraintLayout) rootView, addCancel, addDialogContent,
          addDialogTitle, addPositive, constraintLayout8, payOrderRecycle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
