/*
 * Wraps an item layout with a LinearLayout root and gives typed access to its six views: two chip
 * groups, their title texts, an image and a title. inflate builds the tree detached, adds it to
 * parent only when asked, and hands the layout's own root to bind. bind finds each view by id
 * beneath that root and builds the binding only when all six exist; otherwise it throws, naming
 * the first id not found.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.galvovel.izurvive.R;

public final class LayoutMapLootDisplayObjectBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it, and getRoot returns it with that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup categoriesCg;

  @NonNull
  public final TextView categoriesTitleTv;

  @NonNull
  public final AppCompatImageView imageIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ChipGroup usagesCg;

  @NonNull
  public final TextView usagesTitleTv;

  private LayoutMapLootDisplayObjectBinding(@NonNull LinearLayout rootView,
      @NonNull ChipGroup categoriesCg, @NonNull TextView categoriesTitleTv,
      @NonNull AppCompatImageView imageIv, @NonNull TextView titleTv,
      @NonNull ChipGroup usagesCg, @NonNull TextView usagesTitleTv) {
    this.rootView = rootView;
    this.categoriesCg = categoriesCg;
    this.categoriesTitleTv = categoriesTitleTv;
    this.imageIv = imageIv;
    this.titleTv = titleTv;
    this.usagesCg = usagesCg;
    this.usagesTitleTv = usagesTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapLootDisplayObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent, when given, only supplies layout parameters, and the
    // returned view is the layout's root rather than parent.
    View root = inflater.inflate(R.layout.layout_map_loot_display_object, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapLootDisplayObjectBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be named in the exception.
    int id;
    // If usages_cg is absent, id is left at R.id.usages_cg and the message names it, even though
    // the four views before it were found.
    missingId: {
      id = R.id.categories_cg;
      ChipGroup categoriesCg = ViewBindings.findChildViewById(rootView, id);
      if (categoriesCg == null) {
        break missingId;
      }

      id = R.id.categories_title_tv;
      TextView categoriesTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (categoriesTitleTv == null) {
        break missingId;
      }

      id = R.id.image_iv;
      AppCompatImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.usages_cg;
      ChipGroup usagesCg = ViewBindings.findChildViewById(rootView, id);
      if (usagesCg == null) {
        break missingId;
      }

      id = R.id.usages_title_tv;
      TextView usagesTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (usagesTitleTv == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other type throws
      // ClassCastException here, after all six lookups have passed.
      return new LayoutMapLootDisplayObjectBinding((LinearLayout) rootView, categoriesCg,
          categoriesTitleTv, imageIv, titleTv, usagesCg, usagesTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
