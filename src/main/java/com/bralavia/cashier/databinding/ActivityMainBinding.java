/*
 * Gives typed access to the views of R.layout.activity_main: inflate builds the view tree, bind
 * looks up nine child views by ID, and the private constructor wraps them with the root in one
 * immutable object. Calls always run inflate, then bind, then the constructor. A binding exists
 * only when every listed view was found under a LinearLayout root; otherwise bind throws and
 * nothing is returned.
 */
package com.bralavia.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralavia.cashier.R;

/**
 * Holds the views of R.layout.activity_main. Every public field is non-null once bind returns.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView logo;

  @NonNull
  public final ImageView memberImg;

  @NonNull
  public final LinearLayout memberLayout;

  @NonNull
  public final ImageView noMemberImg;

  @NonNull
  public final LinearLayout nonmemberLayout;

  @NonNull
  public final Button print;

  @NonNull
  public final Button upload;

  /**
   * Private, so only bind builds a binding, after every argument has passed its null check. It
   * stores references only and does no lookup of its own.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull TextView companyName, @NonNull TextView logo, @NonNull ImageView memberImg,
      @NonNull LinearLayout memberLayout, @NonNull ImageView noMemberImg,
      @NonNull LinearLayout nonmemberLayout, @NonNull Button print, @NonNull Button upload) {
    this.rootView = rootView;
    this.back = back;
    this.companyName = companyName;
    this.logo = logo;
    this.memberImg = memberImg;
    this.memberLayout = memberLayout;
    this.noMemberImg = noMemberImg;
    this.nonmemberLayout = nonmemberLayout;
    this.print = print;
    this.upload = upload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root then gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root with parent's layout params
    // without adding it to parent. The add happens in the next step, and only when asked.
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its ID in id.
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById searches beneath rootView, not rootView itself. A view found with this
      // ID but of another class does not return null: it fails the cast to Button with
      // ClassCastException.
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.companyName;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.logo;
      TextView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.memberImg;
      ImageView memberImg = ViewBindings.findChildViewById(rootView, id);
      if (memberImg == null) {
        break missingId;
      }

      id = R.id.memberLayout;
      LinearLayout memberLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberLayout == null) {
        break missingId;
      }

      // The ID here is no_member_img while the field is noMemberImg. Every other ID in this layout
      // matches its field name.
      id = R.id.no_member_img;
      ImageView noMemberImg = ViewBindings.findChildViewById(rootView, id);
      if (noMemberImg == null) {
        break missingId;
      }

      id = R.id.nonmemberLayout;
      LinearLayout nonmemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonmemberLayout == null) {
        break missingId;
      }

      id = R.id.print;
      Button print = ViewBindings.findChildViewById(rootView, id);
      if (print == null) {
        break missingId;
      }

      id = R.id.upload;
      Button upload = ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, back, companyName, logo, memberImg,
          memberLayout, noMemberImg, nonmemberLayout, print, upload);
    }
    // getResourceName gives the full "package:type/entry" name, e.g.
    // "com.bralavia.cashier:id/print". If print and upload are both absent, only print is
    // reported, because the checks run in the order above and the first miss ends the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
