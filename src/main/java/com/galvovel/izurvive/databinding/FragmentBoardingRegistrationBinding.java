/*
 * Binds the registration layout: a CoordinatorLayout root with email and username input wrappers,
 * a privacy-policy text view and a register button. bind resolves the four views by id in the
 * order email, privacy policy, register, username. It leaves the labeled block at the first null;
 * otherwise it builds the binding with the root cast to CoordinatorLayout. inflate inflates
 * fragment_boarding_registration without attaching it, adds it to the parent if requested, and
 * calls bind.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.galvovel.izurvive.R;

public final class FragmentBoardingRegistrationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Wrapper for the email input; usernameTil below is the second such wrapper, and the two are
   * told apart only by their ids.
   */
  @NonNull
  public final TextInputLayout emailTil;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final MaterialButton registerBtn;

  @NonNull
  public final TextInputLayout usernameTil;

  private FragmentBoardingRegistrationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputLayout emailTil, @NonNull TextView privacyPolicyTv,
      @NonNull MaterialButton registerBtn, @NonNull TextInputLayout usernameTil) {
    this.rootView = rootView;
    this.emailTil = emailTil;
    this.privacyPolicyTv = privacyPolicyTv;
    this.registerBtn = registerBtn;
    this.usernameTil = usernameTil;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardingRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_boarding_registration, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardingRegistrationBinding bind(@NonNull View rootView) {
    int id;
    // Example: for a layout lacking privacy_policy_tv, id is set to that id, the lookup returns
    // null, and the code breaks out. register_btn and username_til are never checked, and the
    // message is built from privacy_policy_tv's resource name.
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

      id = R.id.username_til;
      TextInputLayout usernameTil = ViewBindings.findChildViewById(rootView, id);
      if (usernameTil == null) {
        break missingId;
      }

      // All four views were found, so each NonNull constructor argument holds.
      return new FragmentBoardingRegistrationBinding((CoordinatorLayout) rootView, emailTil,
          privacyPolicyTv, registerBtn, usernameTil);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
