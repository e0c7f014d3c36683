/*
 * Wraps the views of the fragment_join_legacy_group layout in typed, non-null fields. inflate
 * builds the view tree and hands it to bind. bind finds each required child by id and passes them
 * to the private constructor. Callers can get an instance only through inflate or bind, so every
 * public field is set once and is never null. If any of the seven child ids is absent, bind throws
 * instead of returning a partial binding.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galvovel.izurvive.R;

public final class FragmentJoinLegacyGroupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView colorsRv;

  @NonNull
  public final MaterialButton createBtn;

  @NonNull
  public final TextInputEditText groupNameEt;

  @NonNull
  public final TextInputLayout groupNameTil;

  @NonNull
  public final TextInputEditText groupPasswordEt;

  @NonNull
  public final TextInputLayout groupPasswordTil;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentJoinLegacyGroupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView colorsRv, @NonNull MaterialButton createBtn,
      @NonNull TextInputEditText groupNameEt, @NonNull TextInputLayout groupNameTil,
      @NonNull TextInputEditText groupPasswordEt, @NonNull TextInputLayout groupPasswordTil,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.colorsRv = colorsRv;
    this.createBtn = createBtn;
    this.groupNameEt = groupNameEt;
    this.groupNameTil = groupNameTil;
    this.groupPasswordEt = groupPasswordEt;
    this.groupPasswordTil = groupPasswordTil;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinLegacyGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so parent only supplies layout
    // parameters and attaching is done by hand next. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_join_legacy_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if bind throws, the root stays added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentJoinLegacyGroupBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that is reported.
    int id;
    missingId: {
      id = R.id.colors_rv;
      // Lookups run in this fixed order and stop at the first absent view, so only that one is
      // reported: if both create_btn and toolbar are missing, the message names create_btn.
      RecyclerView colorsRv = ViewBindings.findChildViewById(rootView, id);
      if (colorsRv == null) {
        break missingId;
      }

      id = R.id.create_btn;
      MaterialButton createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.group_name_et;
      TextInputEditText groupNameEt = ViewBindings.findChildViewById(rootView, id);
      if (groupNameEt == null) {
        break missingId;
      }

      id = R.id.group_name_til;
      TextInputLayout groupNameTil = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTil == null) {
        break missingId;
      }

      id = R.id.group_password_et;
      TextInputEditText groupPasswordEt = ViewBindings.findChildViewById(rootView, id);
      if (groupPasswordEt == null) {
        break missingId;
      }

      id = R.id.group_password_til;
      TextInputLayout groupPasswordTil = ViewBindings.findChildViewById(rootView, id);
      if (groupPasswordTil == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after all children are found, so a root that is not a CoordinatorLayout
      // fails here with ClassCastException rather than the missing-view error.
      return new FragmentJoinLegacyGroupBinding((CoordinatorLayout) rootView, colorsRv, createBtn,
          groupNameEt, groupNameTil, groupPasswordEt, groupPasswordTil, toolbar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
