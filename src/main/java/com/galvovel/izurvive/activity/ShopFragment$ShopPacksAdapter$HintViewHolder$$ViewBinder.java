/*
 * Attaches the OK button of the ad-removal hint row to its holder field, failing if the id is
 * absent, and nulls that field on unbind.
 */
package com.galvovel.izurvive.activity;

import android.view.View;

import com.galvovel.izurvive.R;

public class ShopFragment$ShopPacksAdapter$HintViewHolder$$ViewBinder<T extends com.galvovel.izurvive.activity.ShopFragment.ShopPacksAdapter.HintViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ad_removal_hint_ok_button, "field 'adRemovalHintOkBtn'");
    target.adRemovalHintOkBtn = finder.castView(view, R.id.ad_removal_hint_ok_button, "field 'adRemovalHintOkBtn'");
  }

  @Override public void unbind(T target) {
    target.adRemovalHintOkBtn = null;
  }
}
