/*
 * Binds the views of R.layout.activity_reprint to typed fields: two buttons, a text view, an edit
 * text and a RecyclerView. inflate creates the tree and hands the root to bind, which finds each
 * view by ID in order. bind returns the binding only when all five views exist under a
 * LinearLayout root; otherwise it throws NullPointerException with the full name of the first
 * missing ID.
 */
package com.bralavia.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralavia.cashier.R;

/**
 * Holds the views of R.layout.activity_reprint. Every public field is non-null once bind returns.
 */
public final class ActivityReprintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final Button print;

  @NonNull
  public final TextView printCon1;

  @NonNull
  public final EditText printEditText;

  /**
   * The RecyclerView is stored exactly as it was found. No adapter or layout manager is set on it
   * here.
   */
  @NonNull
  public final RecyclerView printRec1;

  private ActivityReprintBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull Button print, @NonNull TextView printCon1, @NonNull EditText printEditText,
      @NonNull RecyclerView printRec1) {
    this.rootView = rootView;
    this.back = back;
    this.print = print;
    this.printCon1 = printCon1;
    this.printEditText = printEditText;
    this.printRec1 = printRec1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReprintBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as calling inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reprint, parent, false);
    // Attaching is done by hand after inflation. A true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReprintBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its ID in id.
    int id;
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.print;
      Button print = ViewBindings.findChildViewById(rootView, id);
      if (print == null) {
        break missingId;
      }

      id = R.id.printCon1;
      TextView printCon1 = ViewBindings.findChildViewById(rootView, id);
      if (printCon1 == null) {
        break missingId;
      }

      id = R.id.printEditText;
      // The view with this ID must be an EditText or a subclass of it. A plain TextView here
      // passes the null check but throws ClassCastException at this assignment.
      EditText printEditText = ViewBindings.findChildViewById(rootView, id);
      if (printEditText == null) {
        break missingId;
      }

      id = R.id.printRec1;
      RecyclerView printRec1 = ViewBindings.findChildViewById(rootView, id);
      if (printRec1 == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityReprintBinding((LinearLayout) rootView, back, print, printCon1,
          printEditText, printRec1);
    }
    // Reached only through a break, so id holds the first ID whose lookup returned null. If
    // printCon1 and printRec1 are both missing, the message names printCon1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
