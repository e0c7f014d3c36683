/*
 * Binds the login layout, a CoordinatorLayout that holds an email input field and a login button.
 * inflate inflates the layout without attaching it, adds it to the parent when asked, and then
 * defers to bind. bind looks up each view by id and either returns the binding or throws, naming
 * the first id that is missing.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.galvovel.izurvive.R;

public final class FragmentBoardingLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the Material wrapper around the email field, not the EditText itself.
   */
  @NonNull
  public final TextInputLayout emailTil;

  @NonNull
  public final MaterialButton loginBtn;

  private FragmentBoardingLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputLayout emailTil, @NonNull MaterialButton loginBtn) {
    this.rootView = rootView;
    this.emailTil = emailTil;
    this.loginBtn = loginBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardingLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false keeps the returned view as the layout root, so bind
    // receives the CoordinatorLayout.
    View root = inflater.inflate(R.layout.fragment_boarding_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardingLoginBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in declaration order: if email_til is absent, id still equals it and
    // login_btn is never looked up.
    missingId: {
      id = R.id.email_til;
      TextInputLayout emailTil = ViewBindings.findChildViewById(rootView, id);
      if (emailTil == null) {
        break missingId;
      }

      id = R.id.login_btn;
      MaterialButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout, for example
      // when bind is given the root of a different layout.
      return new FragmentBoardingLoginBinding((CoordinatorLayout) rootView, emailTil, loginBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
