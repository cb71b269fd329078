/*
 * Binds the dialog_card_value layout: fourteen child views under a ConstraintLayout root,
 * including the app's NumKeyboard, one EditText and several TextViews. Either inflate overload
 * inflates the tree and passes it to bind. bind looks up each child by ID in field order, and at
 * the first one that is missing it leaves the labelled block and throws with that ID's resource
 * name. When every lookup succeeds, the private constructor stores the views, so each public field
 * is non-null.
 */
package com.bralavia.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralavia.cashier.R;
import com.bralavia.cashier.view.customView.NumKeyboard;

public final class DialogCardValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonPay;

  @NonNull
  public final ImageView closeMemberDialog;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Although its ID reads editText_pay, this field is looked up and typed as a TextView, so only
   * TextView methods are reachable; editTextPop is the field typed as EditText.
   */
  @NonNull
  public final TextView editTextPay;

  @NonNull
  public final EditText editTextPop;

  @NonNull
  public final TextView editTextTitle;

  /**
   * Typed as the app's NumKeyboard; the assignment in bind casts the found view, so a layout that
   * declares another class under keyBoard fails with ClassCastException.
   */
  @NonNull
  public final NumKeyboard keyBoard;

  @NonNull
  public final LinearLayout linearLayoutCard;

  @NonNull
  public final TextView textViewCardValue;

  @NonNull
  public final TextView textViewMoney;

  @NonNull
  public final TextView textViewMoneyValue;

  @NonNull
  public final TextView textViewPay;

  /**
   * Held as a plain View, so any widget type under the view ID satisfies bind.
   */
  @NonNull
  public final View view;

  /**
   * Called only from bind once all fourteen lookups have succeeded; it stores the references
   * without checking them.
   */
  private DialogCardValueBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonPay,
      @NonNull ImageView closeMemberDialog, @NonNull ConstraintLayout constraintLayout7,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView editTextPay,
      @NonNull EditText editTextPop, @NonNull TextView editTextTitle, @NonNull NumKeyboard keyBoard,
      @NonNull LinearLayout linearLayoutCard, @NonNull TextView textViewCardValue,
      @NonNull TextView textViewMoney, @NonNull TextView textViewMoneyValue,
      @NonNull TextView textViewPay, @NonNull View view) {
    this.rootView = rootView;
    this.buttonPay = buttonPay;
    this.closeMemberDialog = closeMemberDialog;
    this.constraintLayout7 = constraintLayout7;
    this.contentLayout = contentLayout;
    this.editTextPay = editTextPay;
    this.editTextPop = editTextPop;
    this.editTextTitle = editTextTitle;
    this.keyBoard = keyBoard;
    this.linearLayoutCard = linearLayoutCard;
    this.textViewCardValue = textViewCardValue;
    this.textViewMoney = textViewMoney;
    this.textViewMoneyValue = textViewMoneyValue;
    this.textViewPay = textViewPay;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCardValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCardValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only for LayoutParams and
    // returns the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.dialog_card_value, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view throws while the root is already
    // attached to parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ConstraintLayout; each lookup searches below rootView, not
   * rootView itself.
   */
  @NonNull
  public static DialogCardValueBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its ID in id.
    int id;
    missingId: {
      id = R.id.button_pay;
      Button buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.close_member_dialog;
      ImageView closeMemberDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeMemberDialog == null) {
        break missingId;
      }

      id = R.id.constraintLayout7;
      ConstraintLayout constraintLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout7 == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.editText_pay;
      TextView editTextPay = ViewBindings.findChildViewById(rootView, id);
      if (editTextPay == null) {
        break missingId;
      }

      id = R.id.editText_pop;
      EditText editTextPop = ViewBindings.findChildViewById(rootView, id);
      if (editTextPop == null) {
        break missingId;
      }

      id = R.id.editText_title;
      TextView editTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTextTitle == null) {
        break missingId;
      }

      // A view found under this ID but of another class than NumKeyboard throws ClassCastException
      // here rather than falling through to the missing-view exception.
      id = R.id.keyBoard;
      NumKeyboard keyBoard = ViewBindings.findChildViewById(rootView, id);
      if (keyBoard == null) {
        break missingId;
      }

      id = R.id.linearLayout_card;
      LinearLayout linearLayoutCard = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCard == null) {
        break missingId;
      }

      id = R.id.textView_card_value;
      TextView textViewCardValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardValue == null) {
        break missingId;
      }

      id = R.id.textView_money;
      TextView textViewMoney = ViewBindings.findChildViewById(rootView, id);
      if (textViewMoney == null) {
        break missingId;
      }

      id = R.id.textView_money_value;
      TextView textViewMoneyValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewMoneyValue == null) {
        break missingId;
      }

      id = R.id.textView_pay;
      TextView textViewPay = ViewBindings.findChildViewById(rootView, id);
      if (textViewPay == null) {
        break missingId;
      }

      // Last check; if every other view is present but this one is not, the exception names the
      // view ID.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found, so a wrong root
      // type surfaces as ClassCastException, not as a missing view.
      return new DialogCardValueBinding((ConstraintLayout) rootView, buttonPay, closeMemberDialog,
          constraintLayout7, contentLayout, editTextPay, editTextPop, editTextTitle, keyBoard,
          linearLayoutCard, textViewCardValue, textViewMoney, textViewMoneyValue, textViewPay, view);
    }
    // id holds the last ID assigned before the break; for example, if textView_money is absent,
    // the message ends with that entry in package:id/textView_money form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
