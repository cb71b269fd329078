/*
 * Wraps the views of the activity_pay layout in one object of final fields, so callers reach its
 * nineteen views without calling findViewById themselves. Control runs from the one-argument
 * inflate to the three-argument inflate, then to bind, which looks up every view and only then
 * calls the private constructor. bind can also be called directly on a view that has already been
 * inflated. Nothing changes after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralavia.cashier.R;

/**
 * Holds the views of R.layout.activity_pay. Every public field is non-null once bind returns.
 */
public final class ActivityPayBinding implements ViewBinding {
  /**
   * Not looked up by ID: it is the very view passed to bind, cast to LinearLayout, and reached
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView discountFeeTxt;

  @NonNull
  public final Button getWebPayRecord;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView imageView4;

  /**
   * A LinearLayout container, separate from the inputPayCodeText TextView; both IDs must exist in
   * the layout.
   */
  @NonNull
  public final LinearLayout inputPayCode;

  @NonNull
  public final TextView inputPayCodeText;

  @NonNull
  public final TextView logo;

  /**
   * The field name comes from the ID with underscores dropped and the next letter upper-cased, so
   * Payment_method keeps its capital P, and discountFee_txt becomes discountFeeTxt.
   */
  @NonNull
  public final TextView PaymentMethod;

  @NonNull
  public final TextView qtyTxt;

  @NonNull
  public final Button returnShopping;

  /**
   * The only EditText; if the layout puts a different widget type at this ID, the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final EditText scanPayCode;

  @NonNull
  public final TextView shoppingTotal;

  @NonNull
  public final TextView shoppingTotalPoints;

  @NonNull
  public final ImageView stateImg;

  @NonNull
  public final TextView stateTxt;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView wxImg;

  @NonNull
  public final ImageView ylImg;

  @NonNull
  public final ImageView zfbImg;

  private ActivityPayBinding(@NonNull LinearLayout rootView, @NonNull TextView discountFeeTxt,
      @NonNull Button getWebPayRecord, @NonNull TextView hint, @NonNull ImageView imageView4,
      @NonNull LinearLayout inputPayCode, @NonNull TextView inputPayCodeText,
      @NonNull TextView logo, @NonNull TextView PaymentMethod, @NonNull TextView qtyTxt,
      @NonNull Button returnShopping, @NonNull EditText scanPayCode,
      @NonNull TextView shoppingTotal, @NonNull TextView shoppingTotalPoints,
      @NonNull ImageView stateImg, @NonNull TextView stateTxt, @NonNull TextView time,
      @NonNull ImageView wxImg, @NonNull ImageView ylImg, @NonNull ImageView zfbImg) {
    this.rootView = rootView;
    this.discountFeeTxt = discountFeeTxt;
    this.getWebPayRecord = getWebPayRecord;
    this.hint = hint;
    this.imageView4 = imageView4;
    this.inputPayCode = inputPayCode;
    this.inputPayCodeText = inputPayCodeText;
    this.logo = logo;
    this.PaymentMethod = PaymentMethod;
    this.qtyTxt = qtyTxt;
    this.returnShopping = returnShopping;
    this.scanPayCode = scanPayCode;
    this.shoppingTotal = shoppingTotal;
    this.shoppingTotalPoints = shoppingTotalPoints;
    this.stateImg = stateImg;
    this.stateTxt = stateTxt;
    this.time = time;
    this.wxImg = wxImg;
    this.ylImg = ylImg;
    this.zfbImg = zfbImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returned as LinearLayout, narrower than the View that ViewBinding declares; this works
    // because bind cast it.
    return rootView;
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. When attachToParent is true, parent must
   * be non-null for the addView below.
   */
  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, because attaching there would make inflate
    // return parent instead of the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.activity_pay, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a view is missing the exception is thrown with root
      // already added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views below rootView in the order shown and stops at the first one not found. The
   * exception then names only that ID.
   */
  @NonNull
  public static ActivityPayBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its ID in id.
    int id;
    missingId: {
      id = R.id.discountFee_txt;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so an ID placed on the root LinearLayout counts as missing.
      TextView discountFeeTxt = ViewBindings.findChildViewById(rootView, id);
      if (discountFeeTxt == null) {
        break missingId;
      }

      id = R.id.getWebPayRecord;
      Button getWebPayRecord = ViewBindings.findChildViewById(rootView, id);
      if (getWebPayRecord == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.input_pay_code;
      LinearLayout inputPayCode = ViewBindings.findChildViewById(rootView, id);
      if (inputPayCode == null) {
        break missingId;
      }

      id = R.id.input_pay_code_text;
      TextView inputPayCodeText = ViewBindings.findChildViewById(rootView, id);
      if (inputPayCodeText == null) {
        break missingId;
      }

      id = R.id.logo;
      TextView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.Payment_method;
      TextView PaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (PaymentMethod == null) {
        break missingId;
      }

      id = R.id.qty_txt;
      TextView qtyTxt = ViewBindings.findChildViewById(rootView, id);
      if (qtyTxt == null) {
        break missingId;
      }

      id = R.id.return_shopping;
      Button returnShopping = ViewBindings.findChildViewById(rootView, id);
      if (returnShopping == null) {
        break missingId;
      }

      id = R.id.scanPayCode;
      EditText scanPayCode = ViewBindings.findChildViewById(rootView, id);
      if (scanPayCode == null) {
        break missingId;
      }

      id = R.id.shopping_total;
      TextView shoppingTotal = ViewBindings.findChildViewById(rootView, id);
      if (shoppingTotal == null) {
        break missingId;
      }

      id = R.id.shopping_total_points;
      TextView shoppingTotalPoints = ViewBindings.findChildViewById(rootView, id);
      if (shoppingTotalPoints == null) {
        break missingId;
      }

      id = R.id.state_img;
      ImageView stateImg = ViewBindings.findChildViewById(rootView, id);
      if (stateImg == null) {
        break missingId;
      }

      id = R.id.state_txt;
      TextView stateTxt = ViewBindings.findChildViewById(rootView, id);
      if (stateTxt == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.wx_img;
      ImageView wxImg = ViewBindings.findChildViewById(rootView, id);
      if (wxImg == null) {
        break missingId;
      }

      id = R.id.yl_img;
      ImageView ylImg = ViewBindings.findChildViewById(rootView, id);
      if (ylImg == null) {
        break missingId;
      }

      id = R.id.zfb_img;
      ImageView zfbImg = ViewBindings.findChildViewById(rootView, id);
      if (zfbImg == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityPayBinding((LinearLayout) rootView, discountFeeTxt, getWebPayRecord, hint,
          imageView4, inputPayCode, inputPayCodeText, logo, PaymentMethod, qtyTxt, returnShopping,
          scanPayCode, shoppingTotal, shoppingTotalPoints, stateImg, stateTxt, time, wxImg, ylImg,
          zfbImg);
    }
    // Reached only through break missingId, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:id/name form, for example ending in :id/zfb_img when
    // the last lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
