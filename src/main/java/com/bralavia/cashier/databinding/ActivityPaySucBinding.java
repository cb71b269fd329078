/*
 * Binds the five text views of R.layout.activity_pay_suc to typed fields in one object. inflate
 * creates the view tree and bind looks each view up by ID in a fixed order. bind returns a binding
 * only when all five are present under a LinearLayout root, and otherwise throws
 * NullPointerException naming the first ID it could not find.
 */
package com.bralavia.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralavia.cashier.R;

/**
 * Holds the views of R.layout.activity_pay_suc. Every public field is non-null once bind returns.
 */
public final class ActivityPaySucBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downTime;

  @NonNull
  public final TextView logo;

  /**
   * Named from the ID Original_price with its capital O kept. PreferentialPrice keeps its capital
   * P from Preferential_price in the same way.
   */
  @NonNull
  public final TextView OriginalPrice;

  @NonNull
  public final TextView PreferentialPrice;

  @NonNull
  public final TextView totalPrice;

  /**
   * Only bind calls this, after each view has been found, so no field is ever null.
   */
  private ActivityPaySucBinding(@NonNull LinearLayout rootView, @NonNull TextView downTime,
      @NonNull TextView logo, @NonNull TextView OriginalPrice, @NonNull TextView PreferentialPrice,
      @NonNull TextView totalPrice) {
    this.rootView = rootView;
    this.downTime = downTime;
    this.logo = logo;
    this.OriginalPrice = OriginalPrice;
    this.PreferentialPrice = PreferentialPrice;
    this.totalPrice = totalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaySucBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaySucBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params only. The root is not attached here, so the
    // addView below attaches it exactly once.
    View root = inflater.inflate(R.layout.activity_pay_suc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaySucBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its ID in id.
    int id;
    missingId: {
      // Lookups start with down_time. If both down_time and total_price are missing, only
      // down_time is named in the exception.
      id = R.id.down_time;
      TextView downTime = ViewBindings.findChildViewById(rootView, id);
      if (downTime == null) {
        break missingId;
      }

      id = R.id.logo;
      TextView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.Original_price;
      TextView OriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (OriginalPrice == null) {
        break missingId;
      }

      id = R.id.Preferential_price;
      TextView PreferentialPrice = ViewBindings.findChildViewById(rootView, id);
      if (PreferentialPrice == null) {
        break missingId;
      }

      id = R.id.total_price;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityPaySucBinding((LinearLayout) rootView, downTime, logo, OriginalPrice,
          PreferentialPrice, totalPrice);
    }
    // Turns the int ID left by the failed lookup into its full resource name for the message, e.g.
    // "com.bralavia.cashier:id/logo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
