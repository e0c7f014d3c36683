/*
 * Wraps the views of the username layout, whose root is a CoordinatorLayout: a toolbar, a button
 * and a text input layout. inflate builds the layout with the parent supplying only layout
 * parameters, optionally attaches it, and calls bind. bind looks up the three children in order
 * and throws on the first one absent, naming it by resource name; otherwise it casts the root and
 * builds the instance.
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

public final class FragmentUsernameBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialButton usernameBtn;

  @NonNull
  public final TextInputLayout usernameTil;

  private FragmentUsernameBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialButton usernameBtn,
      @NonNull TextInputLayout usernameTil) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.usernameBtn = usernameBtn;
    this.usernameTil = usernameTil;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's CoordinatorLayout root instead of
    // the parent, which the cast in bind depends on.
    View root = inflater.inflate(R.layout.fragment_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsernameBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, reports its resource name.
    int id;
    // Lookups run toolbar, username_btn, username_til; for example, if the toolbar is present but
    // username_btn is not, the block breaks with id equal to R.id.username_btn and username_til is
    // never looked up.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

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

      // Only reached when all three lookups returned non-null views, so the new instance has no
      // null fields.
      return new FragmentUsernameBinding((CoordinatorLayout) rootView, toolbar, usernameBtn,
          usernameTil);
    }
    // Resolves the stored id to its resource name for the exception message, so the error names
    // the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
