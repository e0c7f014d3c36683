/*
 * Binds the username layout, a CoordinatorLayout with a username input wrapper and a confirming
 * button. inflate inflates the layout detached, optionally adds it to the parent and calls bind.
 * bind finds the button first and then the input wrapper, throwing at the first one missing.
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

public final class FragmentBoardingUsernameBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Button found by username_btn; the same id is looked up in the login-selection layout, but each
   * binding searches only under its own root.
   */
  @NonNull
  public final MaterialButton usernameBtn;

  @NonNull
  public final TextInputLayout usernameTil;

  private FragmentBoardingUsernameBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton usernameBtn, @NonNull TextInputLayout usernameTil) {
    this.rootView = rootView;
    this.usernameBtn = usernameBtn;
    this.usernameTil = usernameTil;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardingUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_boarding_username, parent, false);
    // Attaching happens after inflation so that bind gets the inflated root; a null parent here
    // would throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardingUsernameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is checked before the text field, so when both are missing only username_btn is
      // reported.
      id = R.id.username_btn;
      MaterialButton usernameBtn = ViewBindings.findChildViewById(rootView, id);
      if (usernameBtn == null) {
        break missingId;
      }

      id = R.id.username_til;
      TextInputLayout usernameTil = ViewBindings.findChildViewById(rootView, id);
      if (usernameTil == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout; any other root type throws
      // ClassCastException.
      return new FragmentBoardingUsernameBinding((CoordinatorLayout) rootView, usernameBtn,
          usernameTil);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
