/*
 * Wraps item_group_selection_dropdown, whose whole layout is one TextView, so bind finds no
 * children and only casts the root.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvovel.izurvive.R;

/**
 * Binding for item_group_selection_dropdown, whose root is the TextView itself; bind throws
 * NullPointerException for a null view.
 */
public final class ItemGroupSelectionDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemGroupSelectionDropdownBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupSelectionDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupSelectionDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the TextView itself, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_group_selection_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupSelectionDropdownBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null argument, so it is checked here, with the parameter's
    // name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is any view other than a TextView.
    return new ItemGroupSelectionDropdownBinding((TextView) rootView);
  }
}
