/*
 * Looks up each view that MapFragment needs in the given source by its resource id and stores it,
 * cast to the field's type, in the matching field of the target. Every lookup is required, so a
 * missing id stops binding instead of leaving a null field behind. The download button also gets a
 * debounced click handler that calls back into the fragment. unbind clears the same fields so the
 * target stops holding views once its layout is torn down.
 */
package com.galvovel.izurvive.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovel.izurvive.R;

/**
 * Typed on MapFragment or a subclass so the protected view fields can be assigned directly;
 * ButterKnife.bind in the fragment's onCreateView is what leads here.
 */
public class MapFragment$$ViewBinder<T extends MapFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls, a lookup and then a cast to the field's declared type; the
   * description string names the field so that ButterKnife's error for an absent id says which
   * field failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'");
    target.mActionBarToolbar = finder.castView(view, R.id.toolbar_actionbar, "field 'mActionBarToolbar'");
    view = finder.findRequiredView(source, R.id.map_container, "field 'mapContainer'");
    target.mapContainer = finder.castView(view, R.id.map_container, "field 'mapContainer'");
    view = finder.findRequiredView(source, R.id.path_fab_toolbar_layout, "field 'pathFabToolbarLayout'");
    target.pathFabToolbarLayout = finder.castView(view, R.id.path_fab_toolbar_layout, "field 'pathFabToolbarLayout'");
    view = finder.findRequiredView(source, R.id.path_fab, "field 'pathFab'");
    target.pathFab = finder.castView(view, R.id.path_fab, "field 'pathFab'");
    view = finder.findRequiredView(source, R.id.path_toolbar, "field 'distanceDisplayViewNew'");
    target.distanceDisplayViewNew = finder.castView(view, R.id.path_toolbar, "field 'distanceDisplayViewNew'");
    view = finder.findRequiredView(source, R.id.ads_removal, "field 'adsRemovalBtn'");
    target.adsRemovalBtn = finder.castView(view, R.id.ads_removal, "field 'adsRemovalBtn'");
    view = finder.findRequiredView(source, R.id.annotation_drag, "field 'annotationDragView'");
    target.annotationDragView = finder.castView(view, R.id.annotation_drag, "field 'annotationDragView'");
    view = finder.findRequiredView(source, R.id.location_search_recycler_view, "field 'locationSearchRecyclerView'");
    target.locationSearchRecyclerView = finder.castView(view, R.id.location_search_recycler_view, "field 'locationSearchRecyclerView'");
    // This view carries both a field and a click binding, so the description names both, and the
    // same view object receives the listener below.
    view = finder.findRequiredView(source, R.id.download_map_fab, "field 'downloadMapFab' and method 'openMapManagement'");
    target.downloadMapFab = finder.castView(view, R.id.download_map_fab, "field 'downloadMapFab'");
    // Debouncing drops a click that comes in right behind one just handled, so a quick double tap
    // does not open map management twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openMapManagement();
      }
    });
    view = finder.findRequiredView(source, R.id.download_map_textview, "field 'downloadMapTextView'");
    target.downloadMapTextView = finder.castView(view, R.id.download_map_textview, "field 'downloadMapTextView'");
    view = finder.findRequiredView(source, R.id.downloading_map_viewgroup, "field 'downloadingMapViewGroup'");
    target.downloadingMapViewGroup = finder.castView(view, R.id.downloading_map_viewgroup, "field 'downloadingMapViewGroup'");
    view = finder.findRequiredView(source, R.id.ad_banner_container, "field 'adViewContainer'");
    target.adViewContainer = finder.castView(view, R.id.ad_banner_container, "field 'adViewContainer'");
    view = finder.findRequiredView(source, R.id.shop_banner_notification_view, "field 'shopBannerView'");
    // shopBannerView is declared as a plain View, so no cast is needed.
    target.shopBannerView = view;
    view = finder.findRequiredView(source, R.id.shop_banner_title_tv, "field 'shopBannerTitleTv'");
    target.shopBannerTitleTv = finder.castView(view, R.id.shop_banner_title_tv, "field 'shopBannerTitleTv'");
    view = finder.findRequiredView(source, R.id.shop_banner_subtitle_tv, "field 'shopBannerSubtitleTv'");
    target.shopBannerSubtitleTv = finder.castView(view, R.id.shop_banner_subtitle_tv, "field 'shopBannerSubtitleTv'");
  }

  /**
   * Must cover every field set in bind; a field left out here would keep a reference to a view
   * from a layout that is gone.
   */
  @Override public void unbind(T target) {
    target.mActionBarToolbar = null;
    target.mapContainer = null;
    target.pathFabToolbarLayout = null;
    target.pathFab = null;
    target.distanceDisplayViewNew = null;
    target.adsRemovalBtn = null;
    target.annotationDragView = null;
    target.locationSearchRecyclerView = null;
    target.downloadMapFab = null;
    target.downloadMapTextView = null;
    target.downloadingMapViewGroup = null;
    target.adViewContainer = null;
    target.shopBannerView = null;
    target.shopBannerTitleTv = null;
    target.shopBannerSubtitleTv = null;
  }
}
