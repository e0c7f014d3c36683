/*
 * Binds a shop pack card: a title, a description, promoted and sale labels, four skin preview
 * images and an unlocked indicator. inflate produces the view tree and hands it to bind. bind
 * looks the children up one by one in a fixed order and stops at the first that is absent. The
 * card field and the root refer to the same view, so a caller can use either to style the whole
 * card.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.galvovel.izurvive.R;

public final class ItemShopPackBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Always the same object as rootView, because bind casts the root into this field as well.
   */
  @NonNull
  public final MaterialCardView packCard;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView promotedText;

  @NonNull
  public final TextView saleText;

  @NonNull
  public final ImageView skin0Image;

  @NonNull
  public final ImageView skin1Image;

  @NonNull
  public final ImageView skin2Image;

  @NonNull
  public final ImageView skin3Image;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView unlockedImage;

  private ItemShopPackBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView packCard, @NonNull TextView descriptionText,
      @NonNull TextView promotedText, @NonNull TextView saleText,
      @NonNull ImageView skin0Image, @NonNull ImageView skin1Image,
      @NonNull ImageView skin2Image, @NonNull ImageView skin3Image,
      @NonNull TextView titleText, @NonNull ImageView unlockedImage) {
    this.rootView = rootView;
    // Set from the root cast in bind, not from a child lookup.
    this.packCard = packCard;
    this.descriptionText = descriptionText;
    this.promotedText = promotedText;
    this.saleText = saleText;
    this.skin0Image = skin0Image;
    this.skin1Image = skin1Image;
    this.skin2Image = skin2Image;
    this.skin3Image = skin3Image;
    this.titleText = titleText;
    this.unlockedImage = unlockedImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attaching, the view is added only after inflation with attach false, so addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_shop_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopPackBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error names the missing view.
    MaterialCardView packCard = (MaterialCardView) rootView;

    int id;
    // Lookups run in this order, and the first null one breaks out to the throw. If both the
    // promoted and the sale labels are missing, the error names only the promoted label, because
    // it is checked first.
    missingId: {
      id = R.id.pack_description_tv;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.pack_promoted_tv;
      TextView promotedText = ViewBindings.findChildViewById(rootView, id);
      if (promotedText == null) {
        break missingId;
      }

      id = R.id.pack_sale_tv;
      TextView saleText = ViewBindings.findChildViewById(rootView, id);
      if (saleText == null) {
        break missingId;
      }

      // The four skin images are bound by fixed numbered ids 0 to 3. A layout with fewer than four
      // of them fails binding at the first one missing.
      id = R.id.pack_skin0_iv;
      ImageView skin0Image = ViewBindings.findChildViewById(rootView, id);
      if (skin0Image == null) {
        break missingId;
      }

      id = R.id.pack_skin1_iv;
      ImageView skin1Image = ViewBindings.findChildViewById(rootView, id);
      if (skin1Image == null) {
        break missingId;
      }

      id = R.id.pack_skin2_iv;
      ImageView skin2Image = ViewBindings.findChildViewById(rootView, id);
      if (skin2Image == null) {
        break missingId;
      }

      id = R.id.pack_skin3_iv;
      ImageView skin3Image = ViewBindings.findChildViewById(rootView, id);
      if (skin3Image == null) {
        break missingId;
      }

      id = R.id.pack_title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.pack_unlocked_iv;
      ImageView unlockedImage = ViewBindings.findChildViewById(rootView, id);
      if (unlockedImage == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as packCard, since bind already cast
      // it above.
      return new ItemShopPackBinding((MaterialCardView) rootView, packCard, descriptionText,
          promotedText, saleText, skin0Image, skin1Image, skin2Image, skin3Image, titleText,
          unlockedImage);
    }
    // getResourceName yields the package:type/entry form. A missing title view, for example, gives
    // "Missing required view with ID: com.galvovel.izurvive:id/pack_title_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
