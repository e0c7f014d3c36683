/*
 * Binds the change-username layout: a CoordinatorLayout root holding a change button, a toolbar
 * and a username input wrapper. bind resolves them in that order; the first null leaves the
 * labeled block with id still set to that view, and the thrown message carries its resource name.
 * inflate inflates fragment_change_username, attaches it to the parent only on request, and
 * delegates to bind.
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

public final class FragmentChangeUsernameBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton changeUsernameBtn;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Wrapper for the username input; it uses the same username_til id as the boarding username
   * layout, but is looked up only under this root.
   */
  @NonNull
  public final TextInputLayout usernameTil;

  private FragmentChangeUsernameBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton changeUsernameBtn, @NonNull MaterialToolbar toolbar,
      @NonNull TextInputLayout usernameTil) {
    this.rootView = rootView;
    this.changeUsernameBtn = changeUsernameBtn;
    this.toolbar = toolbar;
    this.usernameTil = usernameTil;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_change_username, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeUsernameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is checked first, so a layout missing both the button and the toolbar reports
      // only change_username_btn.
      id = R.id.change_username_btn;
      MaterialButton changeUsernameBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeUsernameBtn == null) {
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

      // The root is cast to CoordinatorLayout; bind called on any other root type throws
      // ClassCastException.
      return new FragmentChangeUsernameBinding((CoordinatorLayout) rootView, changeUsernameBtn,
          toolbar, usernameTil);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
