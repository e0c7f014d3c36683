/*
 * Inflates item_group_color or wraps an already inflated root, then finds its four children by id
 * and keeps them as typed fields. Both inflate overloads end in bind, so the lookup and its
 * failure are the same on every path.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galvovel.izurvive.R;

/**
 * Holds the views of R.layout.item_group_color. Every child is required, and bind throws if one is absent.
 */
public final class ItemGroupColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final View fillColorView;

  @NonNull
  public final View menuColorView;

  @NonNull
  public final ImageView selectedIv;

  private ItemGroupColorBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerView, @NonNull View fillColorView, @NonNull View menuColorView, @NonNull ImageView selectedIv) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.fillColorView = fillColorView;
    this.menuColorView = menuColorView;
    this.selectedIv = selectedIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupColorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root of the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root itself, which bind needs;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_group_color, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupColorBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first child that was missing.
    int id;
    // A null lookup breaks out of this block to the throw; the block returns only when all four
    // children are found.
    missingId: {
      id = R.id.container_view;
      FrameLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.fill_color_view;
      View fillColorView = ViewBindings.findChildViewById(rootView, id);
      if (fillColorView == null) {
        break missingId;
      }

      id = R.id.menu_color_view;
      View menuColorView = ViewBindings.findChildViewById(rootView, id);
      if (menuColorView == null) {
        break missingId;
      }

      id = R.id.selected_iv;
      ImageView selectedIv = ViewBindings.findChildViewById(rootView, id);
      if (selectedIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ItemGroupColorBinding((FrameLayout) rootView, containerView, fillColorView, menuColorView, selectedIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
