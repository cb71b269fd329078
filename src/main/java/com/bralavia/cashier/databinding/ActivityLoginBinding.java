/*
 * Gives the login screen typed access to its two input fields, two check boxes, three buttons and
 * company name text. inflate builds the view tree from R.layout.activity_login and passes it to
 * bind, which looks the eight views up by ID in a fixed order. It returns a binding only when all
 * eight are found; otherwise it throws, naming the first missing ID.
 */
package com.bralavia.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralavia.cashier.R;

/**
 * Holds the views of R.layout.activity_login. Every public field is non-null once bind returns.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox autoLogin;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final Button login;

  @NonNull
  public final EditText password;

  @NonNull
  public final Button quitBtn;

  @NonNull
  public final CheckBox rememberPaw;

  @NonNull
  public final Button setting;

  @NonNull
  public final EditText userName;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox autoLogin,
      @NonNull TextView companyName, @NonNull Button login, @NonNull EditText password,
      @NonNull Button quitBtn, @NonNull CheckBox rememberPaw, @NonNull Button setting,
      @NonNull EditText userName) {
    this.rootView = rootView;
    this.autoLogin = autoLogin;
    this.companyName = companyName;
    this.login = login;
    this.password = password;
    this.quitBtn = quitBtn;
    this.rememberPaw = rememberPaw;
    this.setting = setting;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its ID in id.
    int id;
    missingId: {
      // Lookups run in field order, and the first failure skips the rest, so only one missing ID
      // is ever reported even if several are absent.
      id = R.id.auto_login;
      CheckBox autoLogin = ViewBindings.findChildViewById(rootView, id);
      if (autoLogin == null) {
        break missingId;
      }

      id = R.id.companyName;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.quit_btn;
      Button quitBtn = ViewBindings.findChildViewById(rootView, id);
      if (quitBtn == null) {
        break missingId;
      }

      id = R.id.rememberPaw;
      CheckBox rememberPaw = ViewBindings.findChildViewById(rootView, id);
      if (rememberPaw == null) {
        break missingId;
      }

      id = R.id.setting;
      Button setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      // userName is the last lookup; once it succeeds, all eight views are known to be non-null.
      id = R.id.userName;
      EditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, autoLogin, companyName, login,
          password, quitBtn, rememberPaw, setting, userName);
    }
    // The ID left by the failed lookup is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is raised while binding, so a layout that lacks a view fails here, before any
    // field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
