/*
 * Binds the layout R.layout.fragment_create_group to a CoordinatorLayout root and five children: a
 * RecyclerView, a MaterialButton, a TextInputEditText with a TextInputLayout, and a toolbar. bind
 * finds each child by id, in the same order as the constructor arguments, and builds the object
 * only when all five are present. inflate is a shortcut that inflates the layout and then calls
 * bind.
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

public final class FragmentCreateGroupBinding implements ViewBinding {
  /**
   * Exposed through getRoot, typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Public, final and non-null once bind has returned, as are the other four views.
   */
  @NonNull
  public final RecyclerView colorsRv;

  @NonNull
  public final MaterialButton createBtn;

  @NonNull
  public final TextInputEditText groupNameEt;

  @NonNull
  public final TextInputLayout groupNameTil;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentCreateGroupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView colorsRv, @NonNull MaterialButton createBtn,
      @NonNull TextInputEditText groupNameEt, @NonNull TextInputLayout groupNameTil,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.colorsRv = colorsRv;
    this.createBtn = createBtn;
    this.groupNameEt = groupNameEt;
    this.groupNameTil = groupNameTil;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets layout parameters come from parent. parent may be
    // null when attachToParent is false, but must be non-null when it is true, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.fragment_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateGroupBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks past the return; if create_btn is missing, id stays R.id.create_btn
    // and the three later lookups are not tried.
    missingId: {
      id = R.id.colors_rv;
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

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a CoordinatorLayout.
      return new FragmentCreateGroupBinding((CoordinatorLayout) rootView, colorsRv, createBtn,
          groupNameEt, groupNameTil, toolbar);
    }
    // id still names the failed lookup, for example com.galvovel.izurvive:id/group_name_til.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
