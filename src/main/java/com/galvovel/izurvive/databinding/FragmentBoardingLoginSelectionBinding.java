/*
 * Binds the login-selection layout: a LinearLayout root holding a divider view and three buttons
 * for login, register and username. bind resolves the views once, in the order divider, login,
 * register, username. The first view that is absent stops the search, and its id goes into the
 * NullPointerException message. inflate only inflates fragment_boarding_login_selection and hands
 * its root to bind.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galvovel.izurvive.R;

public final class FragmentBoardingLoginSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so no widget-specific methods are available on it without a cast.
   */
  @NonNull
  public final View accountUsernameDivider;

  @NonNull
  public final MaterialButton loginBtn;

  @NonNull
  public final MaterialButton registerBtn;

  @NonNull
  public final MaterialButton usernameBtn;

  private FragmentBoardingLoginSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull View accountUsernameDivider, @NonNull MaterialButton loginBtn,
      @NonNull MaterialButton registerBtn, @NonNull MaterialButton usernameBtn) {
    this.rootView = rootView;
    this.accountUsernameDivider = accountUsernameDivider;
    this.loginBtn = loginBtn;
    this.registerBtn = registerBtn;
    this.usernameBtn = usernameBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardingLoginSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_boarding_login_selection, parent, false);
    // When true, parent must be non-null; the view is added only after inflation, so bind still
    // receives the layout root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardingLoginSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field name does not match this id's spelling, so a search for one will not find the
      // other.
      id = R.id.accout_username_divider;
      View accountUsernameDivider = ViewBindings.findChildViewById(rootView, id);
      if (accountUsernameDivider == null) {
        break missingId;
      }

      id = R.id.login_btn;
      MaterialButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.register_btn;
      MaterialButton registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.username_btn;
      MaterialButton usernameBtn = ViewBindings.findChildViewById(rootView, id);
      if (usernameBtn == null) {
        break missingId;
      }

      // This line is reached only when all four lookups returned non-null. The root is cast to
      // LinearLayout, which fails with ClassCastException for a different root type.
      return new FragmentBoardingLoginSelectionBinding((LinearLayout) rootView,
          accountUsernameDivider, loginBtn, registerBtn, usernameBtn);
    }
    // The message carries the full resource name, e.g. com.galvovel.izurvive:id/login_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
