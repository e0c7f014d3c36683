/*
 * Binds the layout R.layout.fragment_create_legacy_group to a CoordinatorLayout root and seven
 * children: a RecyclerView, a MaterialButton, two pairs of TextInputEditText and TextInputLayout,
 * and a toolbar. inflate produces the view tree and passes it to bind. bind resolves each child by
 * id in the order the constructor takes them and constructs the object only when every lookup
 * succeeds. Otherwise it throws a NullPointerException naming the first id it could not find.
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

public final class FragmentCreateLegacyGroupBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView colorsRv;

  @NonNull
  public final MaterialButton createBtn;

  /**
   * Each edit text and its input layout are looked up separately, so bind requires both ids in the
   * layout even when one view is nested in the other.
   */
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

  /**
   * Two TextInputEditText and two TextInputLayout arguments sit side by side, so a swapped pair
   * would still compile; bind passes them in name-then-password order.
   */
  private FragmentCreateLegacyGroupBinding(@NonNull CoordinatorLayout rootView,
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
  public static FragmentCreateLegacyGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent used only for layout parameters; attachment, if
    // requested, happens next and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_legacy_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateLegacyGroupBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // With group_password_et missing, id is left at R.id.group_password_et and only the lookups
    // for group_password_til and toolbar are skipped.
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

      // Casting throws ClassCastException if the view handed to bind is not a CoordinatorLayout.
      return new FragmentCreateLegacyGroupBinding((CoordinatorLayout) rootView, colorsRv, createBtn,
          groupNameEt, groupNameTil, groupPasswordEt, groupPasswordTil, toolbar);
    }
    // Reached only through a break. getResourceName turns the stored id into a readable name such
    // as com.galvovel.izurvive:id/group_password_til.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
