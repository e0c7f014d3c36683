/*
 * Wraps an item_map_filter_no_groups row, a title and a MaterialButton field named openProfileBtn.
 * bind checks for both children, title first, and builds the object with the root cast to
 * LinearLayout. The inflate overloads create the view and hand it to bind.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galvovel.izurvive.R;

/**
 * Binding for item_map_filter_no_groups: a title and the button that opens the profile.
 */
public final class ItemMapFilterNoGroupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton openProfileBtn;

  private ItemMapFilterNoGroupsBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull MaterialButton openProfileBtn) {
    this.rootView = rootView;
    this.title = title;
    this.openProfileBtn = openProfileBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapFilterNoGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the row's layout_ attributes get no LayoutParams
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapFilterNoGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached during inflation so bind receives the row; attaching happens after, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_map_filter_no_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapFilterNoGroupsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The resource id is open_profile_btn while the field is openProfileBtn; renaming the id in
      // the layout requires changing this lookup.
      id = R.id.open_profile_btn;
      MaterialButton openProfileBtn = ViewBindings.findChildViewById(rootView, id);
      if (openProfileBtn == null) {
        break missingId;
      }

      return new ItemMapFilterNoGroupsBinding((LinearLayout) rootView, title, openProfileBtn);
    }
    // Reached only through a break, with id set to the child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
