/*
 * Binds the fragment_login_selection layout to typed fields for its three buttons, toolbar and
 * divider. inflate creates the tree and passes it to bind. bind looks up the five children in a
 * fixed order and stops at the first absent one, throwing a NullPointerException that names it.
 * Only a complete set of views yields an instance, so every field is non-null.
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
import com.galvovel.izurvive.R;

public final class FragmentLoginSelectionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View accoutUsernameDivider;

  @NonNull
  public final MaterialButton loginBtn;

  @NonNull
  public final MaterialButton registerBtn;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialButton usernameBtn;

  /**
   * Private so that the only way to build an instance is through bind's checks.
   */
  private FragmentLoginSelectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View accoutUsernameDivider, @NonNull MaterialButton loginBtn,
      @NonNull MaterialButton registerBtn, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialButton usernameBtn) {
    this.rootView = rootView;
    this.accoutUsernameDivider = accoutUsernameDivider;
    this.loginBtn = loginBtn;
    this.registerBtn = registerBtn;
    this.toolbar = toolbar;
    this.usernameBtn = usernameBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; parent, when attaching is requested, receives the root through
    // addView and must then be non-null.
    View root = inflater.inflate(R.layout.fragment_login_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginSelectionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that is reported.
    int id;
    missingId: {
      id = R.id.accout_username_divider;
      // Typed as plain View, so any view class under this id is accepted, unlike the button and
      // toolbar lookups, whose results must match their declared classes.
      View accoutUsernameDivider = ViewBindings.findChildViewById(rootView, id);
      if (accoutUsernameDivider == null) {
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

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Checked last, so username_btn is reported only when the four earlier views were all found.
      id = R.id.username_btn;
      MaterialButton usernameBtn = ViewBindings.findChildViewById(rootView, id);
      if (usernameBtn == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout is the last check; a different root class throws
      // ClassCastException instead of the missing-view error.
      return new FragmentLoginSelectionBinding((CoordinatorLayout) rootView,
          accoutUsernameDivider, loginBtn, registerBtn, toolbar, usernameBtn);
    }
    // Resolves the int id held at the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
