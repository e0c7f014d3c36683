/*
 * Holds the edit-group screen's root CoordinatorLayout with its name field, the field's layout,
 * the save button and the toolbar. No lookup happens here, since the caller passes every view to
 * the public constructor.
 */
package com.galvovel.izurvive.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Typed references to the views of fragment_edit_group, looked up by EditGroupFragment.
 */
public final class FragmentEditGroupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextInputEditText groupNameEt;

  @NonNull
  public final TextInputLayout groupNameTil;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stores the references as given; the NonNull annotations are not checked at run time, so a null
   * passed here surfaces only when the field is used.
   */
  public FragmentEditGroupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputEditText groupNameEt, @NonNull TextInputLayout groupNameTil,
      @NonNull MaterialButton saveBtn, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.groupNameEt = groupNameEt;
    this.groupNameTil = groupNameTil;
    this.saveBtn = saveBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
