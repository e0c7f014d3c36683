/*
 * Wraps an item_map_filter_loot_category row, exposing a title and its MaterialCheckBox. Every
 * path ends in bind, which checks that both children exist under the root and then stores them
 * with the root cast to LinearLayout, so a returned object never holds a null view.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.galvovel.izurvive.R;

/**
 * Binding for item_map_filter_loot_category: the category name and its checkbox.
 */
public final class ItemMapFilterLootCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialCheckBox checkbox;

  private ItemMapFilterLootCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull MaterialCheckBox checkbox) {
    this.rootView = rootView;
    this.title = title;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapFilterLootCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, no attaching, and no LayoutParams
    // derived from the row's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapFilterLootCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_map_filter_loot_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapFilterLootCategoryBinding bind(@NonNull View rootView) {
    // Lookups run title then checkbox; if only checkbox is absent, id has already moved on to
    // R.id.checkbox, and that is the name reported.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.checkbox;
      MaterialCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // Both lookups have returned non-null here, so the @NonNull fields hold real views.
      return new ItemMapFilterLootCategoryBinding((LinearLayout) rootView, title, checkbox);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to the view's
    // Resources, which would replace this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
