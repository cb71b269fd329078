/*
 * Gives the log screen typed access to its back button and upload list. inflate builds the view
 * tree from R.layout.activity_log and hands it to bind, which looks each view up by ID and either
 * returns a complete binding or throws, naming the first ID it could not find.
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
 * Holds the views of R.layout.activity_log. Every public field is non-null once bind returns.
 */
public final class ActivityLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final RecyclerView uploadLogRecycle;

  private ActivityLogBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull RecyclerView uploadLogRecycle) {
    this.rootView = rootView;
    this.back = back;
    this.uploadLogRecycle = uploadLogRecycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to supply layout params, but attaching is left to the step below.
    View root = inflater.inflate(R.layout.activity_log, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its ID in id.
    int id;
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.upload_log_recycle;
      RecyclerView uploadLogRecycle = ViewBindings.findChildViewById(rootView, id);
      if (uploadLogRecycle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityLogBinding((LinearLayout) rootView, back, uploadLogRecycle);
    }
    // getResourceName gives the full resource name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
