/*
 * Binds the pack detail screen's toolbar, description, progress indicator, purchase button and
 * four skin labels from the activity's content view, and routes purchase-button clicks to
 * purchasePack. unbind nulls every field, while the click listener stays set on the button view.
 */
package com.galvovel.izurvive.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.galvovel.izurvive.R;

public class ShopPackDetailActivity$$ViewBinder<T extends com.galvovel.izurvive.activity.ShopPackDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'");
    target.mActionBarToolbar = finder.castView(view, R.id.toolbar_actionbar, "field 'mActionBarToolbar'");
    view = finder.findRequiredView(source, R.id.pack_description_textview, "field 'packDescriptionTv'");
    target.packDescriptionTv = finder.castView(view, R.id.pack_description_textview, "field 'packDescriptionTv'");
    view = finder.findRequiredView(source, R.id.sku_loaded_progress_indicator, "field 'skuLoadedProgressIndicator'");
    target.skuLoadedProgressIndicator = finder.castView(view, R.id.sku_loaded_progress_indicator, "field 'skuLoadedProgressIndicator'");
    // The purchase button is looked up once and serves as both the field and the target of the
    // click listener.
    view = finder.findRequiredView(source, R.id.purchase_button, "field 'purchaseButton' and method 'purchasePack'");
    target.purchaseButton = finder.castView(view, R.id.purchase_button, "field 'purchaseButton'");
    // ButterKnife's debouncing listener ignores clicks that follow too closely on a handled one,
    // so rapid taps lead to a single purchasePack call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.purchasePack();
        }
      });
    // These four ids are bound as TextView to match the activity's field type. The activity shows
    // each skin image as a drawable above the label text.
    target.packSkinIvList = finder.listOf(
      finder.<TextView>findRequiredView(source, R.id.pack_skin0_imageview, "field 'packSkinIvList'"), 
      finder.<TextView>findRequiredView(source, R.id.pack_skin1_imageview, "field 'packSkinIvList'"), 
      finder.<TextView>findRequiredView(source, R.id.pack_skin2_imageview, "field 'packSkinIvList'"), 
      finder.<TextView>findRequiredView(source, R.id.pack_skin3_imageview, "field 'packSkinIvList'")
    );
  }

  /**
   * Clears each bound field so the finished activity no longer holds them.
   */
  @Override public void unbind(T target) {
    target.mActionBarToolbar = null;
    target.packDescriptionTv = null;
    target.skuLoadedProgressIndicator = null;
    target.purchaseButton = null;
    target.packSkinIvList = null;
  }
}
