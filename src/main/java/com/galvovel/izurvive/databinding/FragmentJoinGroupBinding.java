/*
 * Binds the layout R.layout.fragment_join_group to a CoordinatorLayout root and five children: a
 * RecyclerView, a MaterialButton, a TextView, a TextInputLayout and a toolbar. bind finds each
 * child by id in a fixed order and builds the instance only when all five are present. inflate
 * inflates the layout and passes the result to bind.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.galvovel.izurvive.R;

public final class FragmentJoinGroupBinding implements ViewBinding {
  /**
   * Exposed by getRoot as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView colorsRv;

  @NonNull
  public final MaterialButton createBtn;

  @NonNull
  public final TextView groupNameTv;

  /**
   * Like the other public views, final and non-null in any instance that bind returns.
   */
  @NonNull
  public final TextInputLayout tokenTil;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentJoinGroupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView colorsRv, @NonNull MaterialButton createBtn,
      @NonNull TextView groupNameTv, @NonNull TextInputLayout tokenTil,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.colorsRv = colorsRv;
    this.createBtn = createBtn;
    this.groupNameTv = groupNameTv;
    this.tokenTil = tokenTil;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters to the unattached root; it may be null unless
    // attachToParent is true, when addView is called on it.
    View root = inflater.inflate(R.layout.fragment_join_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinGroupBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // If group_name_tv is missing, id is left at R.id.group_name_tv and the token_til and toolbar
    // lookups are skipped.
    missingId: {
      id = R.id.colors_rv;
      // A view with this id but another class fails the assignment with ClassCastException rather
      // than breaking.
      RecyclerView colorsRv = ViewBindings.findChildViewById(rootView, id);
      if (colorsRv == null) {
        break missingId;
      }

      id = R.id.create_btn;
      MaterialButton createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.group_name_tv;
      TextView groupNameTv = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTv == null) {
        break missingId;
      }

      id = R.id.token_til;
      TextInputLayout tokenTil = ViewBindings.findChildViewById(rootView, id);
      if (tokenTil == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a CoordinatorLayout.
      return new FragmentJoinGroupBinding((CoordinatorLayout) rootView, colorsRv, createBtn,
          groupNameTv, tokenTil, toolbar);
    }
    // id still holds the failed lookup, for example com.galvovel.izurvive:id/token_til.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
