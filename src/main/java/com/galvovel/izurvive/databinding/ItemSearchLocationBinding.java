/*
 * Wraps an item_search_location row, exposing text1Tv, text2Tv and typeTv. bind looks them up in
 * that order, requires each, and casts the root to LinearLayout; inflate creates the row detached
 * and, when asked, adds it to the parent before binding.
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

import com.galvovel.izurvive.R;

/**
 * Binding for item_search_location, a LinearLayout with the result's two text lines and its type.
 */
public final class ItemSearchLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text1Tv;

  @NonNull
  public final TextView text2Tv;

  @NonNull
  public final TextView typeTv;

  private ItemSearchLocationBinding(@NonNull LinearLayout rootView, @NonNull TextView text1Tv, @NonNull TextView text2Tv, @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.text1Tv = text1Tv;
    this.text2Tv = text2Tv;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the row's layout_ attributes are not applied
    // until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the row; attaching to the parent happens on the next
    // line only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchLocationBinding bind(@NonNull View rootView) {
    // id follows each lookup, so after a break it names the first absent child; with text2_tv and
    // type_tv both missing, the message names text2_tv.
    int id;
    missingId: {
      id = R.id.text1_tv;
      TextView text1Tv = ViewBindings.findChildViewById(rootView, id);
      if (text1Tv == null) {
        break missingId;
      }

      id = R.id.text2_tv;
      TextView text2Tv = ViewBindings.findChildViewById(rootView, id);
      if (text2Tv == null) {
        break missingId;
      }

      id = R.id.type_tv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type throws ClassCastException here.
      return new ItemSearchLocationBinding((LinearLayout) rootView, text1Tv, text2Tv, typeTv);
    }
    // The message carries the resource's full package:type/entry name rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
