/*
 * Binds the distance readout: a close button, the distance text, and run and sprint durations. Its
 * layout is merged into a caller-supplied parent rather than given its own root. For that reason
 * inflate requires a parent and then binds the parent itself, and getRoot returns that parent.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovel.izurvive.R;

public final class LayoutDistanceDisplayViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView durationRunText;

  @NonNull
  public final TextView durationSprintText;

  private LayoutDistanceDisplayViewBinding(@NonNull View rootView,
      @NonNull ImageButton closeButton, @NonNull TextView distanceText,
      @NonNull TextView durationRunText, @NonNull TextView durationSprintText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.distanceText = distanceText;
    this.durationRunText = durationRunText;
    this.durationSprintText = durationSprintText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDistanceDisplayViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views go straight into the parent, so there is nothing to return without one;
    // null is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated children to the parent, which then holds them
    // directly.
    inflater.inflate(R.layout.layout_distance_display_view, parent);
    // Binding the parent rather than an inflated root means the lookups search the container that
    // now holds the merged views.
    return bind(parent);
  }

  @NonNull
  public static LayoutDistanceDisplayViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error names the missing view.
    int id;
    // The four lookups run in order: close, distance, run, sprint. The first missing view breaks
    // to the throw, with its id left in id.
    missingId: {
      id = R.id.close_btn;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.distance_tv;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.duration_run_tv;
      TextView durationRunText = ViewBindings.findChildViewById(rootView, id);
      if (durationRunText == null) {
        break missingId;
      }

      id = R.id.duration_sprint_tv;
      TextView durationSprintText = ViewBindings.findChildViewById(rootView, id);
      if (durationSprintText == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, because it is whatever parent received the
      // merged views.
      return new LayoutDistanceDisplayViewBinding(rootView, closeButton, distanceText,
          durationRunText, durationSprintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
