/*
 * Binds the fragment_login layout to three typed, non-null fields: emailTil, loginBtn and toolbar.
 * inflate builds the view tree and calls bind, which checks each id in turn and either builds the
 * binding or throws naming the first missing view.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.galvovel.izurvive.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextInputLayout emailTil;

  @NonNull
  public final MaterialButton loginBtn;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputLayout emailTil, @NonNull MaterialButton loginBtn,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emailTil = emailTil;
    this.loginBtn = loginBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that a failed bind never leaves a half-built view in parent
    // unless attaching was asked for. Attaching happens before bind, so a throw from bind after
    // attaching leaves the root in parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that is reported.
    int id;
    missingId: {
      id = R.id.email_til;
      // Order matters for the error: with email_til and toolbar both absent, only email_til is
      // named.
      TextInputLayout emailTil = ViewBindings.findChildViewById(rootView, id);
      if (emailTil == null) {
        break missingId;
      }

      id = R.id.login_btn;
      MaterialButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException after every
      // lookup has passed.
      return new FragmentLoginBinding((CoordinatorLayout) rootView, emailTil, loginBtn, toolbar);
    }
    // Only a break reaches here, with id still holding the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
