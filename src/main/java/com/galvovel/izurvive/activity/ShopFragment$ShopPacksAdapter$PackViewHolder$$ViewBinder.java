/*
 * Fills a pack row holder from its inflated item view: the card, the title, the description, two
 * banner views and four skin images. Every lookup requires its id to exist. unbind clears each
 * field so a discarded holder drops its views.
 */
package com.galvovel.izurvive.activity;

import android.view.View;
import android.widget.ImageView;

import com.galvovel.izurvive.R;

public class ShopFragment$ShopPacksAdapter$PackViewHolder$$ViewBinder<T extends com.galvovel.izurvive.activity.ShopFragment.ShopPacksAdapter.PackViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pack_container_cardview, "field 'packContainerCv'");
    target.packContainerCv = finder.castView(view, R.id.pack_container_cardview, "field 'packContainerCv'");
    view = finder.findRequiredView(source, R.id.pack_title_textview, "field 'packTitleTv'");
    target.packTitleTv = finder.castView(view, R.id.pack_title_textview, "field 'packTitleTv'");
    view = finder.findRequiredView(source, R.id.pack_description_textview, "field 'packDescriptionTv'");
    target.packDescriptionTv = finder.castView(view, R.id.pack_description_textview, "field 'packDescriptionTv'");
    // The unlocked and promoted banners stay plain views and need no cast, because the adapter
    // only changes their visibility.
    view = finder.findRequiredView(source, R.id.pack_unlocked_view, "field 'packUnlockedView'");
    target.packUnlockedView = view;
    view = finder.findRequiredView(source, R.id.pack_promoted_view, "field 'packPromotedView'");
    target.packPromotedView = view;
    // The four skin images form one list in slot order 0 to 3. The adapter indexes this list by
    // skin position, so reordering these lookups would change which skin appears in which slot.
    target.packSkinIvList = finder.listOf(
      finder.<ImageView>findRequiredView(source, R.id.pack_skin0_imageview, "field 'packSkinIvList'"), 
      finder.<ImageView>findRequiredView(source, R.id.pack_skin1_imageview, "field 'packSkinIvList'"), 
      finder.<ImageView>findRequiredView(source, R.id.pack_skin2_imageview, "field 'packSkinIvList'"), 
      finder.<ImageView>findRequiredView(source, R.id.pack_skin3_imageview, "field 'packSkinIvList'")
    );
  }

  /**
   * The list field is nulled as a whole, like the single-view fields.
   */
  @Override public void unbind(T target) {
    target.packContainerCv = null;
    target.packTitleTv = null;
    target.packDescriptionTv = null;
    target.packUnlockedView = null;
    target.packPromotedView = null;
    target.packSkinIvList = null;
  }
}
