/*
 * Wraps the views of the pack detail layout, whose root is a LinearLayout: a description, four
 * skin text views, a hint, a purchase button, a progress bar, a sale banner with its end text, and
 * a toolbar. inflate builds the layout and delegates to bind, which checks all eleven children in
 * a fixed order and throws on the first absent one, reporting it by resource name. Only after
 * every lookup succeeds is the root cast and the instance created.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.galvovel.izurvive.R;

public final class FragmentShopPackDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adRemovalHintTv;

  @NonNull
  public final TextView packDescriptionTv;

  @NonNull
  public final TextView packSkin0Tv;

  @NonNull
  public final TextView packSkin1Tv;

  @NonNull
  public final TextView packSkin2Tv;

  @NonNull
  public final TextView packSkin3Tv;

  @NonNull
  public final Button purchaseBtn;

  @NonNull
  public final ProgressBar skuLoadedProgressIndicator;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Arguments arrive in the same order as the lookups in bind; the call at the end of bind passes
   * eleven children after the root.
   */
  private FragmentShopPackDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adRemovalHintTv, @NonNull TextView packDescriptionTv,
      @NonNull TextView packSkin0Tv, @NonNull TextView packSkin1Tv, @NonNull TextView packSkin2Tv,
      @NonNull TextView packSkin3Tv, @NonNull Button purchaseBtn,
      @NonNull LinearLayout purchaseSaleBanner, @NonNull TextView saleEndsOnTv,
      @NonNull ProgressBar skuLoadedProgressIndicator, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.adRemovalHintTv = adRemovalHintTv;
    this.packDescriptionTv = packDescriptionTv;
    this.packSkin0Tv = packSkin0Tv;
    this.packSkin1Tv = packSkin1Tv;
    this.packSkin2Tv = packSkin2Tv;
    this.packSkin3Tv = packSkin3Tv;
    this.purchaseBtn = purchaseBtn;
    this.skuLoadedProgressIndicator = skuLoadedProgressIndicator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopPackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own LinearLayout root, which bind
    // casts.
    View root = inflater.inflate(R.layout.fragment_shop_pack_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopPackDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, reports its resource name.
    int id;
    missingId: {
      // Each lookup sets id first, so a break leaves id naming the child that failed; for example,
      // if only pack_skin2_tv is absent, the four lookups before it succeed and the message names
      // pack_skin2_tv.
      id = R.id.ad_removal_hint_tv;
      TextView adRemovalHintTv = ViewBindings.findChildViewById(rootView, id);
      if (adRemovalHintTv == null) {
        break missingId;
      }

      id = R.id.pack_description_tv;
      TextView packDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (packDescriptionTv == null) {
        break missingId;
      }

      id = R.id.pack_skin0_tv;
      TextView packSkin0Tv = ViewBindings.findChildViewById(rootView, id);
      if (packSkin0Tv == null) {
        break missingId;
      }

      id = R.id.pack_skin1_tv;
      TextView packSkin1Tv = ViewBindings.findChildViewById(rootView, id);
      if (packSkin1Tv == null) {
        break missingId;
      }

      id = R.id.pack_skin2_tv;
      TextView packSkin2Tv = ViewBindings.findChildViewById(rootView, id);
      if (packSkin2Tv == null) {
        break missingId;
      }

      id = R.id.pack_skin3_tv;
      TextView packSkin3Tv = ViewBindings.findChildViewById(rootView, id);
      if (packSkin3Tv == null) {
        break missingId;
      }

      id = R.id.purchase_btn;
      Button purchaseBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBtn == null) {
        break missingId;
      }

      // purchase_sale_banner and sale_ends_on_tv are required like the other children, so a layout
      // lacking either one makes bind throw.
      id = R.id.purchase_sale_banner;
      LinearLayout purchaseSaleBanner = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSaleBanner == null) {
        break missingId;
      }

      id = R.id.sale_ends_on_tv;
      TextView saleEndsOnTv = ViewBindings.findChildViewById(rootView, id);
      if (saleEndsOnTv == null) {
        break missingId;
      }

      // The view with this id must be a ProgressBar or a subclass, otherwise the assignment throws
      // a ClassCastException instead of reaching the missing-view path.
      id = R.id.sku_loaded_progress_indicator;
      ProgressBar skuLoadedProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (skuLoadedProgressIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast fails if the root is not a
      // LinearLayout.
      return new FragmentShopPackDetailBinding((LinearLayout) rootView, adRemovalHintTv,
          packDescriptionTv, packSkin0Tv, packSkin1Tv, packSkin2Tv, packSkin3Tv, purchaseBtn,
          purchaseSaleBanner, saleEndsOnTv, skuLoadedProgressIndicator, toolbar);
    }
    // The message is the fixed prefix plus the resource name of the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
