/*
 * Binds the fragment_account layout, rooted in a CoordinatorLayout, to typed fields. The fields
 * cover the toolbar, the username and email texts, and the containers for editing the username,
 * editing the email, logging in, logging out and deleting the account. inflate creates the tree
 * and passes it to bind, which looks up all eight children by id in alphabetical id order and
 * fails on the first missing one. A binding exists only when every view was found, so its fields
 * need no null checks.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.galvovel.izurvive.R;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout deleteAccountContainer;

  @NonNull
  public final LinearLayout editEmailContainer;

  @NonNull
  public final LinearLayout editUsernameContainer;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final LinearLayout logoutContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView usernameText;

  private FragmentAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout deleteAccountContainer, @NonNull LinearLayout editEmailContainer,
      @NonNull LinearLayout editUsernameContainer, @NonNull TextView emailText,
      @NonNull LinearLayout loginContainer, @NonNull LinearLayout logoutContainer,
      @NonNull MaterialToolbar toolbar, @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.deleteAccountContainer = deleteAccountContainer;
    this.editEmailContainer = editEmailContainer;
    this.editUsernameContainer = editUsernameContainer;
    this.emailText = emailText;
    this.loginContainer = loginContainer;
    this.logoutContainer = logoutContainer;
    this.toolbar = toolbar;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the inflated root, not the parent, is handed to bind. Attachment is
    // applied afterwards, and only when asked.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so on a break it identifies the view that was not
    // found. If two views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.delete_account_container;
      LinearLayout deleteAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountContainer == null) {
        break missingId;
      }

      id = R.id.edit_email_container;
      LinearLayout editEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (editEmailContainer == null) {
        break missingId;
      }

      id = R.id.edit_username_container;
      LinearLayout editUsernameContainer = ViewBindings.findChildViewById(rootView, id);
      if (editUsernameContainer == null) {
        break missingId;
      }

      // findChildViewById searches below the root and returns null when no view carries the id,
      // which is what sends control to the break.
      id = R.id.email_tv;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.login_container;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.logout_container;
      LinearLayout logoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoutContainer == null) {
        break missingId;
      }

      // The attribution layout uses the same toolbar id. Lookups here are scoped to this root, so
      // the two do not collide.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.username_tv;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so a different root type in the layout would throw
      // ClassCastException here.
      return new FragmentAccountBinding((CoordinatorLayout) rootView, deleteAccountContainer,
          editEmailContainer, editUsernameContainer, emailText, loginContainer, logoutContainer,
          toolbar, usernameText);
    }
    // Reached only through a break; the resource name of the missing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
