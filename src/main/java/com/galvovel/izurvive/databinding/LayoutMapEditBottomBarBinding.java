/*
 * Binds the map edit bottom bar: its card, a dial card, a distance readout widget, a shape editor
 * view, and floating buttons for measuring distance, drawing a circle, polygon or polyline, and
 * opening the shop. The layout is merged into a parent that the caller supplies. inflate requires
 * that parent and binds it, so getRoot returns the container and not an inflated view. bind checks
 * every required child in a fixed order and throws on the first one missing.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galvovel.izurvive.R;
import com.galvovel.izurvive.ui.map.EditShapeView;
import com.galvovel.izurvive.widget.DistanceDisplayView;

public final class LayoutMapEditBottomBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView bottomBarCard;

  /**
   * Bound from the dial_fab id but typed as a card, so code that handles the dial treats it as a
   * MaterialCardView rather than as a floating button.
   */
  @NonNull
  public final MaterialCardView dialCard;

  @NonNull
  public final DistanceDisplayView distanceDisplayView;

  @NonNull
  public final FloatingActionButton distanceMeasureFab;

  @NonNull
  public final EditShapeView editShapeView;

  @NonNull
  public final FloatingActionButton shapeCircleFab;

  @NonNull
  public final FloatingActionButton shapePolygonFab;

  @NonNull
  public final FloatingActionButton shapePolylineFab;

  @NonNull
  public final FloatingActionButton shopFab;

  /**
   * The constructor takes one argument for every view bind looks up, in the order bind looks them
   * up.
   */
  private LayoutMapEditBottomBarBinding(@NonNull View rootView,
      @NonNull MaterialCardView bottomBarCard, @NonNull MaterialCardView dialCard,
      @NonNull ImageView dialFabIcon, @NonNull DistanceDisplayView distanceDisplayView,
      @NonNull FloatingActionButton distanceMeasureFab, @NonNull EditShapeView editShapeView,
      @NonNull FloatingActionButton shapeCircleFab,
      @NonNull FloatingActionButton shapePolygonFab,
      @NonNull FloatingActionButton shapePolylineFab, @NonNull FloatingActionButton shopFab) {
    this.rootView = rootView;
    this.bottomBarCard = bottomBarCard;
    this.dialCard = dialCard;
    this.distanceDisplayView = distanceDisplayView;
    this.distanceMeasureFab = distanceMeasureFab;
    this.editShapeView = editShapeView;
    this.shapeCircleFab = shapeCircleFab;
    this.shapePolygonFab = shapePolygonFab;
    this.shapePolylineFab = shapePolylineFab;
    this.shopFab = shopFab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapEditBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's children are merged into the parent, so a null parent is rejected before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the merged views to the parent, which is why the next line
    // binds the parent.
    inflater.inflate(R.layout.layout_map_edit_bottom_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMapEditBottomBarBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error names the missing view.
    int id;
    // Lookups go in the order the ids appear below. The first null breaks to the throw, leaving
    // that id in id for the message.
    missingId: {
      id = R.id.bottom_bar_cv;
      MaterialCardView bottomBarCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarCard == null) {
        break missingId;
      }

      id = R.id.dial_fab;
      MaterialCardView dialCard = ViewBindings.findChildViewById(rootView, id);
      if (dialCard == null) {
        break missingId;
      }

      // Binding throws if this icon is absent, as with every other lookup here.
      id = R.id.dial_fab_iv;
      ImageView dialFabIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialFabIcon == null) {
        break missingId;
      }

      id = R.id.distance_display_view;
      // The lookup returns a view cast to the declared type. A view with this id but another class
      // throws ClassCastException here instead of returning null.
      DistanceDisplayView distanceDisplayView = ViewBindings.findChildViewById(rootView, id);
      if (distanceDisplayView == null) {
        break missingId;
      }

      id = R.id.distance_measure_fab;
      FloatingActionButton distanceMeasureFab = ViewBindings.findChildViewById(rootView, id);
      if (distanceMeasureFab == null) {
        break missingId;
      }

      id = R.id.edit_shape_view;
      // Typed as the app's own shape editor view, so the layout must use that class for this id.
      EditShapeView editShapeView = ViewBindings.findChildViewById(rootView, id);
      if (editShapeView == null) {
        break missingId;
      }

      id = R.id.shape_circle_fab;
      FloatingActionButton shapeCircleFab = ViewBindings.findChildViewById(rootView, id);
      if (shapeCircleFab == null) {
        break missingId;
      }

      id = R.id.shape_polygon_fab;
      FloatingActionButton shapePolygonFab = ViewBindings.findChildViewById(rootView, id);
      if (shapePolygonFab == null) {
        break missingId;
      }

      id = R.id.shape_polyline_fab;
      FloatingActionButton shapePolylineFab = ViewBindings.findChildViewById(rootView, id);
      if (shapePolylineFab == null) {
        break missingId;
      }

      id = R.id.shop_fab;
      FloatingActionButton shopFab = ViewBindings.findChildViewById(rootView, id);
      if (shopFab == null) {
        break missingId;
      }

      // The root is passed without a cast, since it is the parent container that holds the merged
      // views.
      return new LayoutMapEditBottomBarBinding(rootView, bottomBarCard, dialCard, dialFabIcon,
          distanceDisplayView, distanceMeasureFab, editShapeView, shapeCircleFab, shapePolygonFab,
          shapePolylineFab, shopFab);
    }
    // The message names the first view not found; a missing shop button, for example, reports the
    // shop_fab id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
