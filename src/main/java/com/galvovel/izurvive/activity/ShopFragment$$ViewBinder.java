/*
 * Connects the shop fragment's toolbar and pack list fields to views in its inflated layout, and
 * clears them again. bind finds each required view by id and casts it to the field's type. unbind
 * nulls both fields so the fragment stops holding those views.
 */
package com.galvovel.izurvive.activity;

import android.view.View;

import com.galvovel.izurvive.R;

public class ShopFragment$$ViewBinder<T extends com.galvovel.izurvive.activity.ShopFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error that ButterKnife raises when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'");
    target.mActionBarToolbar = finder.castView(view, R.id.toolbar_actionbar, "field 'mActionBarToolbar'");
    view = finder.findRequiredView(source, R.id.shop_packs_recyclerview, "field 'packsRecyclerView'");
    target.packsRecyclerView = finder.castView(view, R.id.shop_packs_recyclerview, "field 'packsRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mActionBarToolbar = null;
    target.packsRecyclerView = null;
  }
}
