package com.galvovel.izurvive.ui.map

import ads.BannerAdLoader

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager

import bundles.getParcelableCompat

import circleoverlay.CircleMarkerOverlay

import com.applovin.mediation.ads.MaxAdView
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.LocationAction
import com.galvovel.izurvive.model.MapViewport
import com.galvovel.izurvive.model.MarkerColor
import com.galvovel.izurvive.ui.map.markers.MapEditBottomBar
import com.galvovel.izurvive.ui.map.filter.MapFilterCardView
import com.galvovel.izurvive.ui.map.loot.article.LootArticleView
import com.galvovel.izurvive.widget.BottomSheetDragHandleView
import com.galvovel.izurvive.widget.LocationDisplayView
import com.galvovel.izurvive.widget.LootDisplayView

import databinding.FragmentMapBinding

import filterpanel.FilterFragment

import geo.GeoCalculator

import app.groupdialogs.GroupRequiredDialogFragment

import groups.GroupFilterController
import groups.GroupOverlayController

import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

import lifecycleutils.BottomSheetLifecycleObserver
import lifecycleutils.DialogUtils
import lifecycleutils.DrawerLifecycleObserver

import locationtracking.LocationTracker

import locationurl.LocationUrlComposer

import lootfilter.LootFilterUpdate

import lootoverlay.LootOverlayController

import mapactions.MapActionFacade

import mapsearch.MapSearchController
import mapsearch.MapSearchListener

import app.map.search.MapSearchPagerAdapter

import mapui.AppBarLayoutListener
import mapui.BottomBarExpansionCallback
import mapui.BottomSheetStateCallback
import mapui.CategoryExpandedCallback
import mapui.DrawerStateCallback
import mapui.MapBackPressedCallback
import mapui.MapEventCollector
import app.map.MapFragmentBase
import mapui.MapFragmentCallback
import mapui.MapFragmentClickListener
import mapui.MapFragmentPingCallback
import mapui.MapFragmentValueCallback
import mapui.MapLaunchBlock
import mapui.MapStateCollector
import app.map.MapViewModel
import mapui.SearchExpandListener
import mapui.SearchTabSelectedListener

import mapview.GameMapView

import markers.CircleEditState
import markers.EditingMarker
import markers.MarkerOverlaysHelper
import markers.MarkerOverlaysState
import markers.PolygonEditState
import markers.PolylineEditState
import markers.PositionMarkerEditState

import menulisteners.MenuItemClickListener

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

import overlays.OverlayRenderer

import positionmarkers.PositionMarkerController

import positionoverlay.PositionMarkerOverlay

import preferences.PreferenceStore

import repository.MapRepository

import searchlisteners.QueryTextListener

import settings.SettingsStore

class MapFragment : MapFragmentBase(), MapSearchListener {
    lateinit var searchOnBackPressedCallback: MapBackPressedCallback
    lateinit var mapSearchPagerAdapter: MapSearchPagerAdapter
    var bannerAdLoader: BannerAdLoader? = null
    var maxAdView: MaxAdView? = null
    var adMobView: AdView? = null
    var pendingLocationAction: LocationAction? = null
    lateinit var locationUrlComposer: LocationUrlComposer
    var mapRepository: MapRepository? = null
    var preferenceStore: PreferenceStore? = null
    var settingsStore: SettingsStore? = null
    var overlaysInitialized = false
    var binding: FragmentMapBinding? = null
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    var pendingMapView: GameMapView? = null
    lateinit var markerOverlaysHelper: MarkerOverlaysHelper
    var locationTracker: LocationTracker? = null
    var pingOverlayRenderer: OverlayRenderer? = null
    var shapeOverlayRenderer: OverlayRenderer? = null
    var lootOverlayController: LootOverlayController? = null
    var positionMarkerController: PositionMarkerController? = null
    var groupOverlayController: GroupOverlayController? = null
    var groupFilterController: GroupFilterController? = null
    var mapActionFacade: MapActionFacade? = null
    var mapSearchController: MapSearchController? = null
    val geoCalculator = GeoCalculator(29)
    val mapViewModel: MapViewModel by viewModels()

    // A non-zero vertical offset shifts the target by that many pixels at the target zoom level.
    fun animateMapTo(point: GeoPoint, zoom: Double? = null, offsetY: Int = 0) {
        val mapView: MapView = pendingMapView ?: return
        val zoomLevel = zoom ?: mapView.zoomLevelDouble
        if (offsetY == 0) {
            mapView.controller.animateTo(point, zoomLevel, 500L)
            return
        }
        // The shift is applied in pixels of the current projection, so it is scaled by the zoom
        // difference. Example: offsetY 200 with a target zoom two levels above the current one
        // gives 200 / 2^2 = 50 pixels now, which becomes 200 pixels once the zoom reaches the
        // target.
        val pixels = mapView.projection.toPixels(point, null)
        // Integer truncation drops fractional pixels. For example, 30 / 2^2 = 7.5 becomes 7.
        val offsetXPixels = (0 / Math.pow(2.0, zoomLevel - mapView.projection.zoomLevel)).toInt()
        val offsetYPixels = (offsetY / Math.pow(2.0, zoomLevel - mapView.projection.zoomLevel)).toInt()
        val target = mapView.projection.fromPixels(pixels.x + offsetXPixels, pixels.y + offsetYPixels)
        mapView.controller.animateTo(target, zoomLevel, 500L)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_map, group, false)
        // Holds the id of the view being looked up. If a lookup fails, the exception below names
        // the first missing view rather than a later one.
        var missingId = R.id.ad_container
        // Binds the views of fragment_map; a missing one ends in the exception below.
        run bind@{
            val adContainer = a.a_2.v(R.id.ad_container, view) as FrameLayout? ?: return@bind
            missingId = R.id.app_bar_layout
            val appBarLayout = a.a_2.v(R.id.app_bar_layout, view) as AppBarLayout? ?: return@bind
            missingId = R.id.bottom_sheet
            val bottomSheet = a.a_2.v(R.id.bottom_sheet, view) as FrameLayout? ?: return@bind
            missingId = R.id.bottom_sheet_drag_handle_view
            if ((a.a_2.v(R.id.bottom_sheet_drag_handle_view, view) as BottomSheetDragHandleView?) == null) {
                return@bind
            }
            missingId = R.id.custom_loot_filter_overlay_cv
            val customLootFilterOverlayCv = a.a_2.v(R.id.custom_loot_filter_overlay_cv, view) as MapFilterCardView?
                ?: return@bind
            missingId = R.id.download_map_fab
            val downloadMapFab = a.a_2.v(R.id.download_map_fab, view) as FloatingActionButton? ?: return@bind
            missingId = R.id.download_map_textview
            val downloadMapTextview = a.a_2.v(R.id.download_map_textview, view) as TextView? ?: return@bind
            missingId = R.id.download_map_viewgroup
            if ((a.a_2.v(R.id.download_map_viewgroup, view) as LinearLayout?) == null) {
                return@bind
            }
            missingId = R.id.downloading_map_viewgroup
            val downloadingMapViewgroup = a.a_2.v(R.id.downloading_map_viewgroup, view) as LinearLayout?
                ?: return@bind
            // The inflated root is itself the DrawerLayout. A layout whose root is some other type
            // fails this cast before any binding is created.
            val drawer = view as DrawerLayout
            missingId = R.id.filter_frame
            val filterFrame = a.a_2.v(R.id.filter_frame, view) as FrameLayout? ?: return@bind
            missingId = R.id.location_display_view
            val locationDisplayView = a.a_2.v(R.id.location_display_view, view) as LocationDisplayView?
                ?: return@bind
            missingId = R.id.loot_article_view
            val lootArticleView = a.a_2.v(R.id.loot_article_view, view) as LootArticleView? ?: return@bind
            missingId = R.id.loot_display_view
            val lootDisplayView = a.a_2.v(R.id.loot_display_view, view) as LootDisplayView? ?: return@bind
            missingId = R.id.map_container
            val mapContainer = a.a_2.v(R.id.map_container, view) as CoordinatorLayout? ?: return@bind
            missingId = R.id.map_edit_bottom_bar
            val mapEditBottomBar = a.a_2.v(R.id.map_edit_bottom_bar, view) as MapEditBottomBar? ?: return@bind
            missingId = R.id.map_search_container
            val mapSearchContainer = a.a_2.v(R.id.map_search_container, view) as LinearLayout? ?: return@bind
            missingId = R.id.map_search_tl
            val mapSearchTl = a.a_2.v(R.id.map_search_tl, view) as TabLayout? ?: return@bind
            missingId = R.id.map_search_vp
            val mapSearchVp = a.a_2.v(R.id.map_search_vp, view) as ViewPager? ?: return@bind
            missingId = R.id.sat_top_switcher_siv
            val satTopSwitcherSiv = a.a_2.v(R.id.sat_top_switcher_siv, view) as ShapeableImageView? ?: return@bind
            missingId = R.id.shop_banner_notification_view
            val shopBannerNotificationView = a.a_2.v(R.id.shop_banner_notification_view, view) as LinearLayout?
                ?: return@bind
            missingId = R.id.shop_banner_subtitle_tv
            val shopBannerSubtitleTv = a.a_2.v(R.id.shop_banner_subtitle_tv, view) as TextView? ?: return@bind
            missingId = R.id.shop_banner_title_tv
            val shopBannerTitleTv = a.a_2.v(R.id.shop_banner_title_tv, view) as TextView? ?: return@bind
            missingId = R.id.toolbar
            val toolbar = a.a_2.v(R.id.toolbar, view) as MaterialToolbar? ?: return@bind

            binding = FragmentMapBinding(
                drawer, adContainer, appBarLayout, bottomSheet, customLootFilterOverlayCv, downloadMapFab,
                downloadMapTextview, downloadingMapViewgroup, drawer, filterFrame, locationDisplayView,
                lootArticleView, lootDisplayView, mapContainer, mapEditBottomBar, mapSearchContainer, mapSearchTl,
                mapSearchVp, satTopSwitcherSiv, shopBannerNotificationView, shopBannerSubtitleTv, shopBannerTitleTv,
                toolbar
            )
            // bottomSheetBehavior is assigned here, before any callback or observer that reads it
            // is created.
            val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior = sheetBehavior
            sheetBehavior.M(5)
            val behavior = bottomSheetBehavior
            val sheetCallback = BottomSheetStateCallback(0, this)
            val sheetObserver = BottomSheetLifecycleObserver(0, behavior, sheetCallback)
            s().lifecycle.addObserver(sheetObserver)

            // When "nav_args" is absent or unreadable, this falls back to None, and nothing is
            // applied.
            val argument: NavigationArgument =
                getParcelableCompat(T(), "nav_args", NavigationArgument::class.java) ?: NavigationArgument.None
            when (argument) {
                is NavigationArgument.None -> {}
                is NavigationArgument.LootTypes -> {
                    val viewModel = mapViewModel
                    val lootTypes = argument.lootTypes
                    viewModel.viewModelScope.launch(block = MapLaunchBlock(9, viewModel, lootTypes, null))
                }
                is NavigationArgument.LootUsagesAndCategories -> {
                    val viewModel = mapViewModel
                    val usages = argument.usages
                    val categories = argument.categories
                    val tiers = argument.tiers
                    viewModel.viewModelScope.launch(
                        block = LootFilterUpdate(viewModel, tiers, usages, categories, null, 1)
                    )
                }
                is NavigationArgument.Location -> pendingLocationAction = argument.locationAction
            }
            // The key is removed once it has been read. A later read of the same bundle therefore
            // finds None and does not apply the same filter or location again.
            T().remove("nav_args")

            // OnBackPressedDispatcher tries the callback added last first. The search callback,
            // registered after this one, therefore gets the first chance at a back press while it
            // is enabled.
            val backPressedCallback = MapBackPressedCallback(this, 1)
            S().onBackPressedDispatcher.addCallback(s(), backPressedCallback)
            searchOnBackPressedCallback = MapBackPressedCallback(this, 0)
            val onBackPressedDispatcher = S().onBackPressedDispatcher
            onBackPressedDispatcher.addCallback(s(), searchOnBackPressedCallback)

            mapSearchPagerAdapter = MapSearchPagerAdapter(
                U(),
                MapFragmentCallback(this, 0),
                MapFragmentValueCallback(this, 1),
                MapFragmentCallback(this, 5),
                MapFragmentCallback(this, 9),
                MapFragmentValueCallback(this, 17),
                MapFragmentValueCallback(this, 18),
                MapFragmentValueCallback(this, 19)
            )
            // Pages within three positions of the current one stay created while the user swipes.
            binding!!.mapSearchVp.offscreenPageLimit = 3
            // 8 dp are converted with the system density and truncated. At density 2.625 this
            // gives 21 px; at 3.0 it gives 24 px.
            binding!!.mapSearchVp.pageMargin = (8 * Resources.getSystem().displayMetrics.density).toInt()
            // The tabs are bound to the pager before the adapter is set on the next lines.
            binding!!.mapSearchTl.setupWithViewPager(binding!!.mapSearchVp)
            binding!!.mapSearchTl.a(SearchTabSelectedListener(0, this))
            binding!!.mapSearchVp.adapter = mapSearchPagerAdapter

            val searchItem = binding!!.toolbar.menu.findItem(R.id.menu_search)
            val searchView = searchItem.actionView as SearchView
            var queryHint = ""
            try {
                queryHint = p(R.string.location_search_hint)
            } catch (e: IndexOutOfBoundsException) {
                // Without a resolvable hint the search view keeps its default one.
            }
            // An empty hint is never applied. This includes the empty string left when the
            // resource lookup fails.
            if (!TextUtils.isEmpty(queryHint)) {
                searchView.queryHint = queryHint
            }
            searchView.setOnQueryTextListener(QueryTextListener(2, this))
            searchItem.setOnActionExpandListener(SearchExpandListener(this, searchView))
            binding!!.toolbar.setOnMenuItemClickListener(MenuItemClickListener(2, this))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 0))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 1))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 2))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 3))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 4))

            val context = U()
            bannerAdLoader = BannerAdLoader(context, null)

            val filterCard = binding!!.customLootFilterOverlayCv
            filterCard.setOnClickListener(MapFragmentClickListener(this, 3))
            filterCard.onCancelClick = MapFragmentCallback(this, 10)
            filterCard.onPreviousClick = MapFragmentCallback(this, 3)
            filterCard.onNextClick = MapFragmentCallback(this, 8)
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 5))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 6))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 7))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 8))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 9))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 10))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 11))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 12))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 13))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 14))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 15))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 16))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 17))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 18))
            binding!!.satTopSwitcherSiv.setOnClickListener(MapFragmentClickListener(this, 2))

            val bottomBar = binding!!.mapEditBottomBar
            bottomBar.onExpansionChange = BottomBarExpansionCallback(0, this, bottomBar)
            bottomBar.onNewShapeClick = MapFragmentValueCallback(this, 21)
            bottomBar.onStartDistanceMeasureClick = MapFragmentCallback(this, 11)
            bottomBar.onShopBtnClick = MapFragmentCallback(this, 12)
            binding!!.mapEditBottomBar.binding.distanceMeasureView.onCancelClick = MapFragmentCallback(this, 13)

            val editMarkerView = binding!!.mapEditBottomBar.binding.editMarkerView
            editMarkerView.cancelEditMarker = MapFragmentCallback(this, 14)
            editMarkerView.updateEditShapeName = MapFragmentValueCallback(this, 0)
            editMarkerView.updateEditShapeNote = MapFragmentValueCallback(this, 2)
            editMarkerView.removeEditMarker = MapFragmentCallback(this, 1)
            editMarkerView.saveEditMarker = MapFragmentCallback(this, 2)
            editMarkerView.updateEditShapeGroup = MapFragmentValueCallback(this, 3)
            editMarkerView.updateEditPositionMarkerType = MapFragmentValueCallback(this, 4)
            editMarkerView.updateEditShapeFillColor = MapFragmentValueCallback(this, 5)
            editMarkerView.updateEditShapeStrokeColor = MapFragmentValueCallback(this, 6)
            editMarkerView.updateEditPositionMarkerSkinType = MapFragmentValueCallback(this, 7)
            editMarkerView.openSkinPack = MapFragmentValueCallback(this, 8)
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 19))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 20))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 21))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 22))

            val colorEditView = binding!!.mapEditBottomBar.binding.editMarkerView
            val colors = mapViewModel.markerEditController.colors
            val colorAdapter = colorEditView.colorAdapter
            colorAdapter.colors = colors
            colorAdapter.refresh()

            val typeEditView = binding!!.mapEditBottomBar.binding.editMarkerView
            val positionMarkerTypes = mapViewModel.markerEditController.positionMarkerTypes
            val typeAdapter = typeEditView.positionMarkerTypeAdapter
            typeAdapter.types = positionMarkerTypes
            typeAdapter.notifyDataSetChanged()
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 23))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 24))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 25))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 26))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 27))

            val lootDisplay = binding!!.lootDisplayView
            lootDisplay.onNavigationUpClick = MapFragmentCallback(this, 4)
            lootDisplay.addMarkerListener = MapFragmentValueCallback(this, 9)
            lootDisplay.addPingMapListener = MapFragmentPingCallback(this, 0)
            lootDisplay.onCategoryExpanded = CategoryExpandedCallback(0, this)
            lootDisplay.onArticleBaseClickListener = MapFragmentValueCallback(this, 10)
            lootDisplay.onSecondaryClick = MapFragmentValueCallback(this, 11)

            val lootArticle = binding!!.lootArticleView
            lootArticle.onNavigationUpClick = MapFragmentCallback(this, 6)
            lootArticle.onClearCustomLootFilterClick = MapFragmentCallback(this, 7)
            lootArticle.onSetCustomLootFilterClick = MapFragmentValueCallback(this, 12)
            lootArticle.onSetCustomLootFilterForArticleBaseClick = MapFragmentValueCallback(this, 13)
            lootArticle.onArticleClick = MapFragmentValueCallback(this, 14)
            lootArticle.onPageChanged = MapFragmentValueCallback(this, 15)

            val locationDisplay = binding!!.locationDisplayView
            locationDisplay.addMarkerListener = MapFragmentValueCallback(this, 16)
            locationDisplay.addPingMapListener = MapFragmentPingCallback(this, 1)
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 28))
            s().lifecycleScope.launch(block = MapStateCollector(this, null, 29))
            s().lifecycleScope.launch(block = MapEventCollector(this, null, 0))
            // This is the one launch that is also handed the general back callback created above.
            s().lifecycleScope.launch(block = MapLaunchBlock(0, this, backPressedCallback, null))
            s().lifecycleScope.launch(block = MapEventCollector(this, null, 1))
            s().lifecycleScope.launch(block = MapEventCollector(this, null, 2))
            s().lifecycleScope.launch(block = MapEventCollector(this, null, 3))

            binding!!.downloadMapFab.setOnClickListener(MapFragmentClickListener(this, 0))
            binding!!.drawer.r(1, 8388613)
            val drawerLayout = binding!!.drawer
            val drawerLifecycle = s().lifecycle
            val drawerCallback = DrawerStateCallback(0, this)
            drawerLifecycle.addObserver(DrawerLifecycleObserver(drawerLayout, drawerCallback))
            binding!!.shopBannerNotificationView.setOnClickListener(MapFragmentClickListener(this, 1))
            s().lifecycleScope.launch(block = MapEventCollector(this, null, 4))

            // FilterFragment is placed into the filter_frame container through the child fragment
            // manager, so it is owned by this fragment.
            val fragmentManager = childFragmentManager
            val transaction = androidx.fragment.app.a_2(fragmentManager)
            transaction.j(R.id.filter_frame, FilterFragment(), null)
            transaction.e()
            // This return leaves onCreateView. The code after the run block is reached only when a
            // lookup above returned null.
            return binding!!.root
        }
        // The resource name of the first missing id is reported, for example
        // "com.galvovel.izurvive:id/toolbar".
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun G() {
        // Clearing overlaysInitialized makes updateMapOverlays ignore every state until the
        // overlays are set up again.
        pendingMapView = null
        overlaysInitialized = false
        // Each ad view is released before its reference is dropped. Dropping the reference alone
        // would not free it.
        maxAdView?.destroy()
        maxAdView = null
        adMobView?.a()
        adMobView = null
        // After this, every binding!! access in this class throws until onCreateView runs again.
        binding = null
        J = true
    }

    override fun O() {
        J = true
        // The viewport is saved only while a map view is held. Once the reference has been
        // cleared, nothing is written.
        val mapView = pendingMapView
        if (mapView != null) {
            saveMapViewport(mapView)
        }
    }

    override fun P(view: View) {
        setupToolbar(binding!!.toolbar)
        val root = binding!!.root
        // bottomSheet.top and appBarLayout.height have real values only after layout. Before that,
        // the elevation update is deferred to a layout listener.
        if (root.isLaidOut && !root.isLayoutRequested) {
            updateAppBarElevation(this)
            return
        }
        root.addOnLayoutChangeListener(AppBarLayoutListener(0, this))
    }

    fun hideSearchKeyboard() {
        val menuItem = binding!!.toolbar.menu.findItem(R.id.menu_search)
        val query = menuItem.actionView as SearchView
        // The window token is taken from the search view while it is still expanded. The action
        // view is collapsed only afterwards.
        val systemService = S().getSystemService("input_method")
        (systemService as InputMethodManager).hideSoftInputFromWindow(query.windowToken, 0)
        menuItem.collapseActionView()
        query.clearFocus()
    }

    /**
     * Returns false when no edit could start, which includes the case where the group dialog is
     * shown. Returns true even when group, baseId or displayName is missing; in that case no
     * editing state is set.
     */
    fun submitPingMarker(latLong: GeoPoint): Boolean {
        if (!v()) {
            return false
        }
        // Ping markers need a group. Without one the user is sent to the group-required dialog,
        // and no marker is created.
        if (!mapViewModel.hasGroup.value) {
            val supportFragmentManager = S().supportFragmentManager
            DialogUtils.showDialog(GroupRequiredDialogFragment(), supportFragmentManager, "fragment_group_required_dialog")
            return false
        }
        val markerState = mapViewModel.markerEditController
        val markerDefaults = markerState.markerDefaults
        val markerPreferences = markerDefaults.markerPreferences
        val group = markerState.selectedGroup()
        val baseId = markerState.mapData?.baseId
        val displayName = markerState.account.displayName()
        if (group != null && baseId != null && displayName != null) {
            val markerId = markerState.newMarkerId()
            val canEdit = markerState.canEdit(group)
            val visibleToGroup = markerState.markerVisibleToGroup.value
            val lastColor = markerDefaults.lastMarkerColor()
            // The last marker colour wins over the group colour. Either way, the alpha is forced
            // to solid.
            val color = MarkerColor.colorWithSolidAlpha(lastColor ?: group.color.color)
            val type = markerPreferences.positionMarkerType
            val skinType = markerPreferences.skinType
            val editState = PositionMarkerEditState(
                null, markerId, group, baseId, null, canEdit, displayName, null, visibleToGroup, latLong, color,
                type, skinType
            )
            // Assigning the editing state starts the edit. The marker is saved later by the edit
            // controls, not here.
            markerState.editingState.value = EditingMarker(editState)
        }
        return true
    }

    /**
     * Does nothing until the overlays are initialized or when the state is null. isGroupNew forces
     * every shape list to be rebuilt even when it compares equal to the last state.
     */
    fun updateMapOverlays(markerStateNew: MarkerOverlaysState?, isGroupNew: Boolean) {
        if (overlaysInitialized && markerStateNew != null) {
            val helper = markerOverlaysHelper
            // Locks on the helper so that overlay lists and lastState are changed by one update at
            // a time.
            synchronized(helper) {
                val state = MarkerOverlaysHelper.resolveState(markerStateNew)
                val editState = state.editState
                // editOverlay is emptied on every call. It is then refilled below with at most one
                // edit overlay per shape kind.
                helper.editOverlay.items.clear()
                if (state.positionMarkers == helper.lastState?.positionMarkers && !isGroupNew) {
                    // Only the editing mode changed: re-fade the existing overlays instead of rebuilding them.
                    if ((state.editState == null) != (helper.lastState?.editState == null)) {
                        // The marker being edited is left out, so it is never faded. All other
                        // position markers are faded only while an edit is active.
                        helper.positionMarkersOverlay.items
                            .filter { overlay ->
                                val editedMarker = state.editedPositionMarker
                                if (editedMarker != null) {
                                    val markerOverlay = (overlay as? PositionMarkerOverlay)
                                    !(markerOverlay != null && markerOverlay.markerId == editedMarker.id)
                                } else {
                                    true
                                }
                            }
                            .forEach { overlay ->
                                (overlay as? PositionMarkerOverlay)?.setFaded(editState != null)
                            }
                    }
                } else {
                    // The overlay of the edited marker is kept from the old list. Keeping it
                    // preserves its instance across the rebuild, instead of recreating it from
                    // state.
                    val editedMarker = state.editedPositionMarker
                    val editedOverlay = if (editedMarker != null) {
                        helper.positionMarkersOverlay.items.firstOrNull { overlay ->
                            val markerOverlay = overlay as? PositionMarkerOverlay
                            markerOverlay != null && markerOverlay.markerId == editedMarker.id
                        }
                    } else {
                        null
                    }
                    helper.positionMarkersOverlay.items.clear()
                    // The edited marker is filtered out here and re-added afterwards. This way it
                    // appears once in the list, not twice.
                    state.positionMarkers
                        .filter { marker ->
                            val edited = state.editedPositionMarker
                            !(edited != null && marker.id == edited.id)
                        }
                        .map { marker ->
                            helper.createPositionMarkerOverlay(marker, helper.renderContext, editState != null)
                        }
                        .forEach { overlay -> helper.positionMarkersOverlay.add(overlay) }
                    // The kept overlay is added after all other markers.
                    if (editedOverlay != null) {
                        helper.positionMarkersOverlay.add(editedOverlay)
                    }
                }

                if (editState is PositionMarkerEditState) {
                    val positionOverlay = helper.editPositionOverlay
                    // An existing edit overlay is updated in place only when it belongs to the
                    // same marker id. Any other id gets a new overlay.
                    if (positionOverlay != null && positionOverlay.markerId == editState.id) {
                        val updatedOverlay = helper.editPositionOverlay
                        if (updatedOverlay != null) {
                            val label = editState.label
                            updatedOverlay.update(
                                label ?: "", editState.color, editState.group.color.color, editState.skinType,
                                editState.type, true, helper.renderContext
                            )
                        }
                        // The overlay under edit is always shown unfaded, even if it was faded
                        // before.
                        helper.editPositionOverlay?.setFaded(false)
                        helper.editPositionOverlay?.updatePosition(editState.position)
                    } else {
                        helper.editPositionOverlay = helper.createEditPositionMarkerOverlay(editState, helper.renderContext)
                    }
                } else {
                    // Leaving position-marker editing drops the edit overlay. A later edit of the
                    // same marker therefore creates a new one.
                    helper.editPositionOverlay = null
                }
                helper.editPositionOverlay?.let { helper.editOverlay.add(it) }

                // Shape lists are compared with != against the last state. An equal list keeps its
                // existing overlays untouched.
                if (state.polylines != helper.lastState?.polylines || isGroupNew) {
                    helper.polylinesOverlay.items.clear()
                    state.polylines
                        .map { marker -> helper.createPolylineOverlay(marker) }
                        .forEach { overlay -> helper.polylinesOverlay.add(overlay) }
                }
                if (editState is PolylineEditState) {
                    val polylineOverlay = helper.editPolylineOverlay
                    if (polylineOverlay != null && polylineOverlay.markerId == editState.id) {
                        val updatedOverlay = helper.editPolylineOverlay
                        if (updatedOverlay != null) {
                            updatedOverlay.label = editState.label
                            // setPoints receives a new list built by map, not the state's own list
                            // object.
                            updatedOverlay.setPoints(editState.points.map { point -> point })
                        }
                        // Color.parseColor throws IllegalArgumentException for a colour string it
                        // cannot parse. The same holds for the polygon and circle colours below.
                        helper.editPolylineOverlay?.outlinePaint?.color = Color.parseColor(editState.color)
                    } else {
                        helper.editPolylineOverlay = helper.createEditPolylineOverlay(editState)
                    }
                } else {
                    helper.editPolylineOverlay = null
                }
                helper.editPolylineOverlay?.let { helper.editOverlay.add(it) }

                if (state.polygons != helper.lastState?.polygons || isGroupNew) {
                    helper.polygonsOverlay.items.clear()
                    state.polygons
                        .map { marker -> helper.createPolygonOverlay(marker) }
                        .forEach { overlay -> helper.polygonsOverlay.add(overlay) }
                }
                if (editState is PolygonEditState) {
                    val polygonOverlay = helper.editPolygonOverlay
                    if (polygonOverlay != null && polygonOverlay.markerId == editState.id) {
                        val updatedOverlay = helper.editPolygonOverlay
                        if (updatedOverlay != null) {
                            updatedOverlay.label = editState.label
                            updatedOverlay.setPoints(editState.points.map { point -> point })
                        }
                        helper.editPolygonOverlay?.outlinePaint?.color = Color.parseColor(editState.strokeColor)
                        helper.editPolygonOverlay?.fillPaint?.color = Color.parseColor(editState.fillColor)
                    } else {
                        helper.editPolygonOverlay = helper.createEditPolygonOverlay(editState)
                    }
                } else {
                    helper.editPolygonOverlay = null
                }
                helper.editPolygonOverlay?.let { helper.editOverlay.add(it) }

                // Circles follow the same rule as polylines and polygons: they are rebuilt only on
                // a changed list or a new group.
                if (state.circles != helper.lastState?.circles || isGroupNew) {
                    helper.circlesOverlay.items.clear()
                    state.circles
                        .map { marker -> helper.createCircleOverlay(marker) }
                        .forEach { overlay -> helper.circlesOverlay.add(overlay) }
                }
                if (editState is CircleEditState) {
                    val circleOverlay: CircleMarkerOverlay? = helper.editCircleOverlay
                    if (circleOverlay != null && circleOverlay.markerId == editState.id) {
                        val updatedOverlay = helper.editCircleOverlay
                        if (updatedOverlay != null) {
                            updatedOverlay.label = editState.label
                            updatedOverlay.updateCenter(editState.center)
                        }
                        helper.editCircleOverlay?.updateRadius(editState.radius)
                        val strokeOverlay = helper.editCircleOverlay
                        if (strokeOverlay != null) {
                            strokeOverlay.circleStrokePaint.color = Color.parseColor(editState.strokeColor)
                        }
                        val fillOverlay = helper.editCircleOverlay
                        if (fillOverlay != null) {
                            fillOverlay.circleFillPaint.color = Color.parseColor(editState.fillColor)
                        }
                    } else {
                        helper.editCircleOverlay = helper.createEditCircleOverlay(editState)
                    }
                } else {
                    helper.editCircleOverlay = null
                }
                helper.editCircleOverlay?.let { helper.editOverlay.add(it) }

                // All overlay changes above become visible only with this redraw.
                helper.mapView.invalidate()
                // Stored last, so the next call compares against the state that was fully applied
                // here.
                helper.lastState = state
            }
        }
    }

    fun saveMapViewport(mapView: MapView) {
        // Only a map view tagged with a Long api id is saved. An untagged view, or one tagged with
        // another type, writes nothing.
        val apiId = mapView.getTag(R.id.map_api_id) as? Long
        if (apiId != null) {
            val viewModel = mapViewModel
            val latitude = mapView.mapCenter.latitude
            val longitude = mapView.mapCenter.longitude
            val zoomLevelDouble = mapView.zoomLevelDouble
            val viewportStore = viewModel.viewportStore
            val viewport = MapViewport(apiId, latitude, longitude, zoomLevelDouble)
            val editor = viewportStore.preferences.edit()
            editor.putLong("map_viewport_api_id", viewport.apiId)
            // Coordinates and zoom are stored as Float, which keeps about 7 significant digits.
            // For example, latitude 48.123456789 is stored as about 48.12346.
            editor.putFloat("map_viewport_latitude", viewport.latitude.toFloat())
            editor.putFloat("map_viewport_longitude", viewport.longitude.toFloat())
            editor.putFloat("map_viewport_zoom", viewport.zoom.toFloat())
            // apply() writes asynchronously and reports no failure.
            editor.apply()
        }
    }

    @Keep
    sealed class NavigationArgument : Parcelable {
        @Keep
        @Parcelize
        data class LootTypes(val lootTypes: List<String>) : NavigationArgument()

        @Keep
        @Parcelize
        data class LootUsagesAndCategories(
            val usages: List<String>,
            val categories: List<String>,
            val tiers: List<Int>
        ) : NavigationArgument()

        @Keep
        @Parcelize
        data class Location(val locationAction: LocationAction) : NavigationArgument()

        /**
         * None is also the default used when "nav_args" is absent.
         */
        @Keep
        @Parcelize
        data object None : NavigationArgument()
    }

    companion object {
        // Lifts the app bar once the bottom sheet slides under it and fades the toolbar accordingly.
        @JvmStatic
        fun updateAppBarElevation(fragment: MapFragment) {
            val appBarLayout = fragment.binding!!.appBarLayout
            val sheetTop = fragment.binding!!.bottomSheet.top
            // The elevation is non-zero only while the sheet top is strictly below the app bar's
            // height. Equal values give 0.
            appBarLayout.elevation = if (sheetTop > fragment.binding!!.appBarLayout.height) {
                fragment.n().getDimension(R.dimen.appbar_elevation)
            } else {
                0.0f
            }
            val toolbar = fragment.binding!!.toolbar
            val sheetTopFloat = fragment.binding!!.bottomSheet.top.toFloat()
            // The toolbar alpha is the ratio of the sheet top to the app bar height, clamped to
            // the range 0.5 to 1.0. Example: with a height of 168, a top of 84 gives 0.5, a top of
            // 126 gives 0.75, and a top of 300 gives 1.0.
            toolbar.alpha = (sheetTopFloat / fragment.binding!!.appBarLayout.height).coerceIn(0.5f, 1.0f)
            val searchContainer = fragment.binding!!.mapSearchContainer
            // The search container copies the elevation just set, so both always rise and fall
            // together.
            searchContainer.elevation = fragment.binding!!.appBarLayout.elevation
        }
    }
}
