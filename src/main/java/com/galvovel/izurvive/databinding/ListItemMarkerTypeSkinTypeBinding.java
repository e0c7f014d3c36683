/*
 * Binds a list item whose FrameLayout root holds two ImageViews, icon and locked. inflate builds
 * the item detached, attaches it to parent only when asked, and passes the root to bind. bind
 * finds both images beneath the root and casts the root to FrameLayout; if either image is
 * missing, it throws naming the first one not found.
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

public final class ListItemMarkerTypeSkinTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView locked;

  private ListItemMarkerTypeSkinTypeBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView locked) {
    this.rootView = rootView;
    this.icon = icon;
    this.locked = locked;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMarkerTypeSkinTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent, if non-null, only supplies layout parameters.
    // attachToParent true then needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.list_item_marker_type_skin_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMarkerTypeSkinTypeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be named in the exception.
    int id;
    // If icon is absent, the block exits with id at R.id.icon before locked is ever looked up. If
    // only locked is absent, id holds R.id.locked.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.locked;
      ImageView locked = ViewBindings.findChildViewById(rootView, id);
      if (locked == null) {
        break missingId;
      }

      // The cast requires the item's top view to be a FrameLayout; otherwise ClassCastException is
      // thrown here.
      return new ListItemMarkerTypeSkinTypeBinding((FrameLayout) rootView, icon, locked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
