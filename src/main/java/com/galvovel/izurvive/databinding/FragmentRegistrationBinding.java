/*
 * Wraps the views of the registration layout, whose root is a CoordinatorLayout: two text input
 * layouts, a text view, a button and a toolbar. inflate builds the layout with the parent used
 * only for layout parameters, optionally attaches it, and then delegates to bind, which resolves
 * every child once and fails on the first one that is absent. After construction the instance only
 * hands out these references and getRoot.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.galvovel.izurvive.R;

public final class FragmentRegistrationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextInputLayout emailTil;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final MaterialButton registerBtn;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextInputLayout usernameTil;

  private FragmentRegistrationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputLayout emailTil, @NonNull TextView privacyPolicyTv,
      @NonNull MaterialButton registerBtn, @NonNull MaterialToolbar toolbar,
      @NonNull TextInputLayout usernameTil) {
    this.rootView = rootView;
    this.emailTil = emailTil;
    this.privacyPolicyTv = privacyPolicyTv;
    this.registerBtn = registerBtn;
    this.toolbar = toolbar;
    this.usernameTil = usernameTil;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the inflater returns the layout's own root, which bind
    // needs; with true it would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, reports its resource name.
    int id;
    // Lookups run in the order email_til, privacy_policy_tv, register_btn, toolbar, username_til,
    // and the first null breaks to the throw with id left at that child; for example, a layout
    // lacking only register_btn reports register_btn even if username_til were also missing.
    missingId: {
      id = R.id.email_til;
      TextInputLayout emailTil = ViewBindings.findChildViewById(rootView, id);
      if (emailTil == null) {
        break missingId;
      }

      id = R.id.privacy_policy_tv;
      TextView privacyPolicyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTv == null) {
        break missingId;
      }

      id = R.id.register_btn;
      MaterialButton registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.username_til;
      TextInputLayout usernameTil = ViewBindings.findChildViewById(rootView, id);
      if (usernameTil == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a CoordinatorLayout or the
      // cast throws.
      return new FragmentRegistrationBinding((CoordinatorLayout) rootView, emailTil, privacyPolicyTv,
          registerBtn, toolbar, usernameTil);
    }
    // The thrown message is the fixed prefix followed by the resource name of the first child not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
