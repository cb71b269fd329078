/*
 * Binds the two views of R.layout.activity_setting, a button and a RecyclerView, under a
 * LinearLayout root. inflate builds the tree and calls bind, which finds the two views by ID. bind
 * returns a binding when both exist and throws NullPointerException naming the missing ID
 * otherwise.
 */
package com.bralavia.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralavia.cashier.R;

/**
 * Holds the views of R.layout.activity_setting. Every public field is non-null once bind returns.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  /**
   * Bound as found, with no adapter or layout manager set here.
   */
  @NonNull
  public final RecyclerView paramListView;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull RecyclerView paramListView) {
    this.rootView = rootView;
    this.back = back;
    this.paramListView = paramListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // Needs a non-null parent when true. The inflate call above never attaches the root, so this
    // addView adds it once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its ID in id.
    int id;
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Checked after back, so if both views are missing only back is reported.
      id = R.id.paramListView;
      RecyclerView paramListView = ViewBindings.findChildViewById(rootView, id);
      if (paramListView == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivitySettingBinding((LinearLayout) rootView, back, paramListView);
    }
    // Builds the message from the full resource name, e.g.
    // "com.bralavia.cashier:id/paramListView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
