/*
 * Wraps an item_map_pair card whose views come in pairs suffixed 1 and 2, one set per variation,
 * plus the shared titleTv and versionTv. Each pair has a map image, type and size labels, a
 * progress bar and download, update and delete buttons. bind looks up all sixteen stored children,
 * then the two map containers, and throws on the first missing id. The constructor is public, so
 * callers can also build the object from views they already hold, without these checks.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.card.MaterialCardView;
import com.galvovel.izurvive.R;

/**
 * Binding for item_map_pair: two variations of one map side by side. The two map containers must exist but are not kept.
 */
public final class ItemMapPairBinding implements ViewBinding {
  /**
   * The root is a MaterialCardView, not a LinearLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button delete1Btn;

  @NonNull
  public final Button delete2Btn;

  @NonNull
  public final Button download1Btn;

  @NonNull
  public final Button download2Btn;

  @NonNull
  public final ImageView mapImage1Iv;

  @NonNull
  public final ImageView mapImage2Iv;

  @NonNull
  public final LinearProgressIndicator progressBar1;

  @NonNull
  public final LinearProgressIndicator progressBar2;

  @NonNull
  public final TextView size1Tv;

  @NonNull
  public final TextView size2Tv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView type1Tv;

  @NonNull
  public final TextView type2Tv;

  @NonNull
  public final Button update1Btn;

  @NonNull
  public final Button update2Btn;

  @NonNull
  public final TextView versionTv;

  public ItemMapPairBinding(@NonNull MaterialCardView rootView,
      @NonNull Button delete1Btn,
      @NonNull Button delete2Btn,
      @NonNull Button download1Btn,
      @NonNull Button download2Btn,
      @NonNull ImageView mapImage1Iv,
      @NonNull ImageView mapImage2Iv,
      @NonNull LinearProgressIndicator progressBar1,
      @NonNull LinearProgressIndicator progressBar2,
      @NonNull TextView size1Tv,
      @NonNull TextView size2Tv,
      @NonNull TextView titleTv,
      @NonNull TextView type1Tv,
      @NonNull TextView type2Tv,
      @NonNull Button update1Btn,
      @NonNull Button update2Btn,
      @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.delete1Btn = delete1Btn;
    this.delete2Btn = delete2Btn;
    this.download1Btn = download1Btn;
    this.download2Btn = download2Btn;
    this.mapImage1Iv = mapImage1Iv;
    this.mapImage2Iv = mapImage2Iv;
    this.progressBar1 = progressBar1;
    this.progressBar2 = progressBar2;
    this.size1Tv = size1Tv;
    this.size2Tv = size2Tv;
    this.titleTv = titleTv;
    this.type1Tv = type1Tv;
    this.type2Tv = type2Tv;
    this.update1Btn = update1Btn;
    this.update2Btn = update2Btn;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument inflate is offered; pass a null parent and false to inflate without a
   * container.
   */
  @NonNull
  public static ItemMapPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the card; bind would fail on the parent,
    // whose root is not this card.
    View root = inflater.inflate(R.layout.item_map_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapPairBinding bind(@NonNull View rootView) {
    // Lookups follow a fixed order from delete_1_btn to map_container_2; the exception names only
    // the first id that fails, so with both delete_1_btn and version_tv absent, it reports
    // delete_1_btn.
    int id;
    missingId: {
      id = R.id.delete_1_btn;
      // findChildViewById searches the card's descendants; a view with this id of another type
      // fails the cast on assignment with ClassCastException.
      Button delete1Btn = ViewBindings.findChildViewById(rootView, id);
      if (delete1Btn == null) {
        break missingId;
      }

      id = R.id.delete_2_btn;
      Button delete2Btn = ViewBindings.findChildViewById(rootView, id);
      if (delete2Btn == null) {
        break missingId;
      }

      id = R.id.download_1_btn;
      Button download1Btn = ViewBindings.findChildViewById(rootView, id);
      if (download1Btn == null) {
        break missingId;
      }

      id = R.id.download_2_btn;
      Button download2Btn = ViewBindings.findChildViewById(rootView, id);
      if (download2Btn == null) {
        break missingId;
      }

      id = R.id.map_image_1_iv;
      ImageView mapImage1Iv = ViewBindings.findChildViewById(rootView, id);
      if (mapImage1Iv == null) {
        break missingId;
      }

      id = R.id.map_image_2_iv;
      ImageView mapImage2Iv = ViewBindings.findChildViewById(rootView, id);
      if (mapImage2Iv == null) {
        break missingId;
      }

      id = R.id.progress_bar_1;
      LinearProgressIndicator progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.progress_bar_2;
      LinearProgressIndicator progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.size_1_tv;
      TextView size1Tv = ViewBindings.findChildViewById(rootView, id);
      if (size1Tv == null) {
        break missingId;
      }

      id = R.id.size_2_tv;
      TextView size2Tv = ViewBindings.findChildViewById(rootView, id);
      if (size2Tv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.type_1_tv;
      TextView type1Tv = ViewBindings.findChildViewById(rootView, id);
      if (type1Tv == null) {
        break missingId;
      }

      id = R.id.type_2_tv;
      TextView type2Tv = ViewBindings.findChildViewById(rootView, id);
      if (type2Tv == null) {
        break missingId;
      }

      id = R.id.update_1_btn;
      Button update1Btn = ViewBindings.findChildViewById(rootView, id);
      if (update1Btn == null) {
        break missingId;
      }

      id = R.id.update_2_btn;
      Button update2Btn = ViewBindings.findChildViewById(rootView, id);
      if (update2Btn == null) {
        break missingId;
      }

      id = R.id.version_tv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      // Both map containers must be present for bind to succeed, yet neither is passed to the
      // constructor, so callers cannot reach them through this object.
      id = R.id.map_container_1;
      LinearLayout mapcontainer1 = ViewBindings.findChildViewById(rootView, id);
      if (mapcontainer1 == null) {
        break missingId;
      }

      id = R.id.map_container_2;
      LinearLayout mapcontainer2 = ViewBindings.findChildViewById(rootView, id);
      if (mapcontainer2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a MaterialCardView.
      return new ItemMapPairBinding((MaterialCardView) rootView, delete1Btn, delete2Btn, download1Btn, download2Btn, mapImage1Iv, mapImage2Iv, progressBar1, progressBar2, size1Tv, size2Tv, titleTv, type1Tv, type2Tv, update1Btn, update2Btn, versionTv);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
