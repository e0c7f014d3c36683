/*
 * Binds the change-email layout: a CoordinatorLayout root holding a change button, an email input
 * wrapper and a toolbar. bind finds the three views by id in that order and builds the binding
 * only if all of them exist; otherwise it throws, naming the first missing id. inflate inflates
 * fragment_change_email detached, optionally adds it to the parent, and returns bind's result.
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

public final class FragmentChangeEmailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton changeEmailBtn;

  @NonNull
  public final TextInputLayout emailTil;

  /**
   * Toolbar placed inside this layout; the layout has its own toolbar rather than sharing one.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentChangeEmailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton changeEmailBtn, @NonNull TextInputLayout emailTil,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.changeEmailBtn = changeEmailBtn;
    this.emailTil = emailTil;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_change_email, parent, false);
    // parent must be non-null when this flag is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.change_email_btn;
      MaterialButton changeEmailBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeEmailBtn == null) {
        break missingId;
      }

      id = R.id.email_til;
      TextInputLayout emailTil = ViewBindings.findChildViewById(rootView, id);
      if (emailTil == null) {
        break missingId;
      }

      // The id is generic, so other layouts may use it too; the lookup is limited to this root's
      // children, so only this layout's toolbar is matched.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the argument order follows the constructor,
      // with the button before the input wrapper.
      return new FragmentChangeEmailBinding((CoordinatorLayout) rootView, changeEmailBtn, emailTil,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
