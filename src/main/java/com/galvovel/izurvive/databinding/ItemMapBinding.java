/*
 * Inflates item_map or wraps an inflated root, finds its nine children by id and keeps them as
 * typed fields of one map card. Unlike the other item bindings, it offers only the three-argument
 * inflate and a public constructor, so a caller can also build it from views it already holds.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.card.MaterialCardView;
import com.galvovel.izurvive.R;

/**
 * Binding for item_map: one map of the maps list with its buttons and progress bar.
 */
public final class ItemMapBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final Button downloadBtn;

  @NonNull
  public final ImageView mapImageIv;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView sizeTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView typeTv;

  @NonNull
  public final Button updateBtn;

  @NonNull
  public final TextView versionTv;

  /**
   * Stores the views as given; the public constructor skips bind's lookup and its missing-view
   * check.
   */
  public ItemMapBinding(@NonNull MaterialCardView rootView,
      @NonNull Button deleteBtn,
      @NonNull Button downloadBtn,
      @NonNull ImageView mapImageIv,
      @NonNull LinearProgressIndicator progressBar,
      @NonNull TextView sizeTv,
      @NonNull TextView titleTv,
      @NonNull TextView typeTv,
      @NonNull Button updateBtn,
      @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.downloadBtn = downloadBtn;
    this.mapImageIv = mapImageIv;
    this.progressBar = progressBar;
    this.sizeTv = sizeTv;
    this.titleTv = titleTv;
    this.typeTv = typeTv;
    this.updateBtn = updateBtn;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the card root; with attachToParent true, the parent must
    // be non-null.
    View root = inflater.inflate(R.layout.item_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the message below names the child that failed.
    int id;
    // Children are looked up in field order, delete_btn through version_tv, and the first null one
    // breaks out. For example, with size_tv and version_tv both absent, the check stops at size_tv
    // and only size_tv is reported.
    missingId: {
      id = R.id.delete_btn;
      Button deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.download_btn;
      Button downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.map_image_iv;
      ImageView mapImageIv = ViewBindings.findChildViewById(rootView, id);
      if (mapImageIv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.size_tv;
      TextView sizeTv = ViewBindings.findChildViewById(rootView, id);
      if (sizeTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.type_tv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      id = R.id.update_btn;
      Button updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      id = R.id.version_tv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      // Reached only when all nine children exist; the root must be a MaterialCardView or the cast
      // throws ClassCastException.
      return new ItemMapBinding((MaterialCardView) rootView, deleteBtn, downloadBtn, mapImageIv, progressBar, sizeTv, titleTv, typeTv, updateBtn, versionTv);
    }
    // The resource name in the message includes package and type, such as package:id/size_tv; an
    // id unknown to these resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
