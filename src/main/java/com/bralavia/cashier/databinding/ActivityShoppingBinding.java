/*
 * Wraps the inflated shopping screen as one object that holds its LinearLayout root and every
 * named child view. Callers either inflate, which inflates R.layout.activity_shopping and passes
 * the root to bind, or call bind directly on a view tree they already have. bind finds each child
 * by ID below that root and builds the instance through the private constructor. The fields are
 * final and set once, so a binding always refers to the tree it was bound to, and inflating again
 * gives a new binding with new views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralavia.cashier.R;

/**
 * Holds the views of R.layout.activity_shopping. Every public field is non-null once bind returns.
 */
public final class ActivityShoppingBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is typed as LinearLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bagQty;

  @NonNull
  public final TextView bagTitle;

  @NonNull
  public final Button closeShopping;

  @NonNull
  public final TextView discountsTotal;

  @NonNull
  public final TextView goodsQty;

  /**
   * bind only finds this RecyclerView, so setting an adapter and a layout manager is left to
   * whoever uses the binding.
   */
  @NonNull
  public final RecyclerView goodsRec;

  @NonNull
  public final Button inputCode;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final TextView logo;

  @NonNull
  public final Button memberBtn;

  @NonNull
  public final LinearLayout memberLay;

  @NonNull
  public final TextView memberPoint;

  @NonNull
  public final TextView memberInfo;

  @NonNull
  public final Button payment;

  @NonNull
  public final TextView priceTotal;

  @NonNull
  public final EditText scanBarcode;

  @NonNull
  public final ImageView scanGoodImg;

  @NonNull
  public final LinearLayout shoppingBag;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null; the constructor just stores the references.
   */
  private ActivityShoppingBinding(@NonNull LinearLayout rootView, @NonNull TextView bagQty,
      @NonNull TextView bagTitle, @NonNull Button closeShopping, @NonNull TextView discountsTotal,
      @NonNull TextView goodsQty, @NonNull RecyclerView goodsRec, @NonNull Button inputCode,
      @NonNull LinearLayout linearLayout7, @NonNull TextView logo, @NonNull Button memberBtn,
      @NonNull LinearLayout memberLay, @NonNull TextView memberPoint, @NonNull TextView memberInfo,
      @NonNull Button payment, @NonNull TextView priceTotal, @NonNull EditText scanBarcode,
      @NonNull ImageView scanGoodImg, @NonNull LinearLayout shoppingBag) {
    this.rootView = rootView;
    this.bagQty = bagQty;
    this.bagTitle = bagTitle;
    this.closeShopping = closeShopping;
    this.discountsTotal = discountsTotal;
    this.goodsQty = goodsQty;
    this.goodsRec = goodsRec;
    this.inputCode = inputCode;
    this.linearLayout7 = linearLayout7;
    this.logo = logo;
    this.memberBtn = memberBtn;
    this.memberLay = memberLay;
    this.memberPoint = memberPoint;
    this.memberInfo = memberInfo;
    this.payment = payment;
    this.priceTotal = priceTotal;
    this.scanBarcode = scanBarcode;
    this.scanGoodImg = scanGoodImg;
    this.shoppingBag = shoppingBag;
  }

  /**
   * Returns the same view that bind received, so after inflate(inflater) it is a root that is not
   * attached to any parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent and false mean the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. When attachToParent is true, parent must
   * be non-null for the addView below.
   */
  @NonNull
  public static ActivityShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attachToParent is true, so that attaching happens only
    // through the addView below; passing parent still lets the inflater build the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Looks up the views below rootView in the order shown and stops at the first one not found. The
   * exception then names only that ID.
   */
  @NonNull
  public static ActivityShoppingBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its ID in id.
    int id;
    // Each step stores the ID in id before the lookup, and that order is what lets the code after
    // the block name the right view.
    missingId: {
      id = R.id.bag_qty;
      // findChildViewById takes its return type from the variable, so a view with this ID but of
      // another class fails with ClassCastException rather than with the missing-view exception
      // below.
      TextView bagQty = ViewBindings.findChildViewById(rootView, id);
      if (bagQty == null) {
        break missingId;
      }

      id = R.id.bag_title;
      TextView bagTitle = ViewBindings.findChildViewById(rootView, id);
      if (bagTitle == null) {
        break missingId;
      }

      id = R.id.close_shopping;
      Button closeShopping = ViewBindings.findChildViewById(rootView, id);
      if (closeShopping == null) {
        break missingId;
      }

      id = R.id.discountsTotal;
      TextView discountsTotal = ViewBindings.findChildViewById(rootView, id);
      if (discountsTotal == null) {
        break missingId;
      }

      id = R.id.goods_qty;
      TextView goodsQty = ViewBindings.findChildViewById(rootView, id);
      if (goodsQty == null) {
        break missingId;
      }

      id = R.id.goods_rec;
      RecyclerView goodsRec = ViewBindings.findChildViewById(rootView, id);
      if (goodsRec == null) {
        break missingId;
      }

      id = R.id.input_code;
      Button inputCode = ViewBindings.findChildViewById(rootView, id);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.logo;
      TextView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.member_btn;
      Button memberBtn = ViewBindings.findChildViewById(rootView, id);
      if (memberBtn == null) {
        break missingId;
      }

      id = R.id.member_lay;
      LinearLayout memberLay = ViewBindings.findChildViewById(rootView, id);
      if (memberLay == null) {
        break missingId;
      }

      id = R.id.member_point;
      TextView memberPoint = ViewBindings.findChildViewById(rootView, id);
      if (memberPoint == null) {
        break missingId;
      }

      id = R.id.memberInfo;
      TextView memberInfo = ViewBindings.findChildViewById(rootView, id);
      if (memberInfo == null) {
        break missingId;
      }

      id = R.id.payment;
      Button payment = ViewBindings.findChildViewById(rootView, id);
      if (payment == null) {
        break missingId;
      }

      id = R.id.priceTotal;
      TextView priceTotal = ViewBindings.findChildViewById(rootView, id);
      if (priceTotal == null) {
        break missingId;
      }

      id = R.id.scanBarcode;
      EditText scanBarcode = ViewBindings.findChildViewById(rootView, id);
      if (scanBarcode == null) {
        break missingId;
      }

      id = R.id.scanGoodImg;
      ImageView scanGoodImg = ViewBindings.findChildViewById(rootView, id);
      if (scanGoodImg == null) {
        break missingId;
      }

      id = R.id.shopping_bag;
      LinearLayout shoppingBag = ViewBindings.findChildViewById(rootView, id);
      if (shoppingBag == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityShoppingBinding((LinearLayout) rootView, bagQty, bagTitle, closeShopping,
          discountsTotal, goodsQty, goodsRec, inputCode, linearLayout7, logo, memberBtn, memberLay,
          memberPoint, memberInfo, payment, priceTotal, scanBarcode, scanGoodImg, shoppingBag);
    }
    // Reached only through break missingId, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full "package:type/name" form, so the message ends in something
    // like ":id/bag_qty" for the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
