/*
 * Binds the fragment_map layout, whose root is a DrawerLayout, to eighteen typed, non-null fields.
 * Seventeen of them are looked up by id under the root. The remaining field, drawerLayout, is the
 * root itself. inflate creates the tree and calls bind. bind checks the lookups in a fixed order
 * and either builds the binding or throws, naming the first id it could not find. Several fields
 * are app widget classes, and the lookup result is cast to each declared type, so the layout must
 * place exactly those classes, or subclasses, under those ids.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galvovel.izurvive.R;
import com.galvovel.izurvive.ui.map.markers.MapEditBottomBar;
import com.galvovel.izurvive.widget.LocationDisplayView;
import com.galvovel.izurvive.widget.LootDisplayView;
import com.mopub.mobileads.MoPubView;

public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MoPubView adview;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final FloatingActionButton downloadMapFab;

  @NonNull
  public final TextView downloadMapTextview;

  @NonNull
  public final LinearLayout downloadMapViewgroup;

  @NonNull
  public final LinearLayout downloadingMapViewgroup;

  /**
   * Set to the same object as rootView, not to a separate child, so both references always point
   * at one DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout filterFrame;

  @NonNull
  public final LocationDisplayView locationDisplayView;

  @NonNull
  public final RecyclerView locationSearchRecyclerView;

  @NonNull
  public final LootDisplayView lootDisplayView;

  /**
   * A CoordinatorLayout found inside the DrawerLayout root, distinct from the root.
   */
  @NonNull
  public final CoordinatorLayout mapContainer;

  @NonNull
  public final MapEditBottomBar mapEditBottomBar;

  @NonNull
  public final ImageView positionMarkerDrag;

  @NonNull
  public final LinearLayout shopBannerNotificationView;

  @NonNull
  public final TextView shopBannerSubtitleTv;

  @NonNull
  public final TextView shopBannerTitleTv;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentMapBinding(@NonNull DrawerLayout rootView, @NonNull MoPubView adview,
      @NonNull FrameLayout bottomSheet, @NonNull FloatingActionButton downloadMapFab,
      @NonNull TextView downloadMapTextview, @NonNull LinearLayout downloadMapViewgroup,
      @NonNull LinearLayout downloadingMapViewgroup, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout filterFrame, @NonNull LocationDisplayView locationDisplayView,
      @NonNull RecyclerView locationSearchRecyclerView, @NonNull LootDisplayView lootDisplayView,
      @NonNull CoordinatorLayout mapContainer, @NonNull MapEditBottomBar mapEditBottomBar,
      @NonNull ImageView positionMarkerDrag,
      @NonNull LinearLayout shopBannerNotificationView, @NonNull TextView shopBannerSubtitleTv,
      @NonNull TextView shopBannerTitleTv, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.adview = adview;
    this.bottomSheet = bottomSheet;
    this.downloadMapFab = downloadMapFab;
    this.downloadMapTextview = downloadMapTextview;
    this.downloadMapViewgroup = downloadMapViewgroup;
    this.downloadingMapViewgroup = downloadingMapViewgroup;
    this.drawerLayout = drawerLayout;
    this.filterFrame = filterFrame;
    this.locationDisplayView = locationDisplayView;
    this.locationSearchRecyclerView = locationSearchRecyclerView;
    this.lootDisplayView = lootDisplayView;
    this.mapContainer = mapContainer;
    this.mapEditBottomBar = mapEditBottomBar;
    this.positionMarkerDrag = positionMarkerDrag;
    this.shopBannerNotificationView = shopBannerNotificationView;
    this.shopBannerSubtitleTv = shopBannerSubtitleTv;
    this.shopBannerTitleTv = shopBannerTitleTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; with attachToParent true the root is then added
    // by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because attaching comes first, a bind failure still leaves the new root inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that is reported.
    int id;
    missingId: {
      id = R.id.adview;
      // findChildViewById is generic, so a view of the wrong class under this id fails with
      // ClassCastException at this assignment, not with the missing-view message.
      MoPubView adview = ViewBindings.findChildViewById(rootView, id);
      if (adview == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.download_map_fab;
      FloatingActionButton downloadMapFab = ViewBindings.findChildViewById(rootView, id);
      if (downloadMapFab == null) {
        break missingId;
      }

      id = R.id.download_map_textview;
      TextView downloadMapTextview = ViewBindings.findChildViewById(rootView, id);
      if (downloadMapTextview == null) {
        break missingId;
      }

      id = R.id.download_map_viewgroup;
      LinearLayout downloadMapViewgroup = ViewBindings.findChildViewById(rootView, id);
      if (downloadMapViewgroup == null) {
        break missingId;
      }

      id = R.id.downloading_map_viewgroup;
      LinearLayout downloadingMapViewgroup = ViewBindings.findChildViewById(rootView, id);
      if (downloadingMapViewgroup == null) {
        break missingId;
      }

      // No lookup and no change to id here: the root itself is the drawer. This cast runs before
      // the later lookups, so a root that is not a DrawerLayout throws ClassCastException even if
      // filter_frame or later views are also missing.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.filter_frame;
      // From here the order still decides the report: if filter_frame and toolbar are both absent,
      // the exception names filter_frame.
      FrameLayout filterFrame = ViewBindings.findChildViewById(rootView, id);
      if (filterFrame == null) {
        break missingId;
      }

      id = R.id.location_display_view;
      LocationDisplayView locationDisplayView = ViewBindings.findChildViewById(rootView, id);
      if (locationDisplayView == null) {
        break missingId;
      }

      id = R.id.location_search_recycler_view;
      RecyclerView locationSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.loot_display_view;
      LootDisplayView lootDisplayView = ViewBindings.findChildViewById(rootView, id);
      if (lootDisplayView == null) {
        break missingId;
      }

      id = R.id.map_container;
      CoordinatorLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_edit_bottom_bar;
      // Like the other app widget types, this assignment needs the view under map_edit_bottom_bar
      // to be a MapEditBottomBar or a subclass of it.
      MapEditBottomBar mapEditBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (mapEditBottomBar == null) {
        break missingId;
      }

      id = R.id.position_marker_drag;
      ImageView positionMarkerDrag = ViewBindings.findChildViewById(rootView, id);
      if (positionMarkerDrag == null) {
        break missingId;
      }

      id = R.id.shop_banner_notification_view;
      LinearLayout shopBannerNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (shopBannerNotificationView == null) {
        break missingId;
      }

      id = R.id.shop_banner_subtitle_tv;
      TextView shopBannerSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (shopBannerSubtitleTv == null) {
        break missingId;
      }

      id = R.id.shop_banner_title_tv;
      TextView shopBannerTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (shopBannerTitleTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments follow constructor order, and drawerLayout and the cast rootView are the same
      // object.
      return new FragmentMapBinding((DrawerLayout) rootView, adview, bottomSheet, downloadMapFab,
          downloadMapTextview, downloadMapViewgroup, downloadingMapViewgroup, drawerLayout,
          filterFrame, locationDisplayView, locationSearchRecyclerView, lootDisplayView,
          mapContainer, mapEditBottomBar, positionMarkerDrag, shopBannerNotificationView,
          shopBannerSubtitleTv, shopBannerTitleTv, toolbar);
    }
    // Reached only by a break; getResourceName turns id into a readable name such as the
    // package-qualified id entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
