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

import androidx.core.os.BundleCompat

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

import com.galvovel.izurvive.databinding.FragmentMapBinding

import com.galvovel.izurvive.ui.map.filter.MapFilterFragment

import geo.GeoCalculator

import com.galvovel.izurvive.ui.map.grouprequired.GroupRequiredDialogFragment

import groups.GroupFilterController
import groups.GroupOverlayController

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.asFlow
import com.galvovel.izurvive.domain.model.MapStatus
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

import lifecycleutils.BottomSheetLifecycleObserver
import lifecycleutils.DrawerLifecycleObserver

import locationtracking.LocationTracker

import com.galvovel.izurvive.ui.common.composer.LocationUrlComposer
import com.galvovel.izurvive.data.AdManager
import com.galvovel.izurvive.data.group.GroupRepository
import com.galvovel.izurvive.map.BoundedMapView
import com.galvovel.izurvive.map.MBOfflineTilesFileArchive
import javax.inject.Inject
import com.galvovel.izurvive.domain.model.MapData
import org.osmdroid.tileprovider.MapTileProviderArray
import org.osmdroid.tileprovider.modules.MapTileFileArchiveProvider
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver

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
import mapui.MapFragmentCallback
import mapui.MapFragmentClickListener
import mapui.MapFragmentPingCallback
import mapui.MapFragmentValueCallback
import mapui.MapLaunchBlock
import mapui.MapStateCollector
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

class MapFragment : Hilt_MapFragment(), MapSearchListener {
    @Inject
    lateinit var groupRepository: GroupRepository
    @Inject
    lateinit var adManager: AdManager
    lateinit var searchOnBackPressedCallback: MapBackPressedCallback
    lateinit var mapSearchPagerAdapter: MapSearchPagerAdapter
    var bannerAdLoader: BannerAdLoader? = null
    var maxAdView: MaxAdView? = null
    var adMobView: AdView? = null
    var pendingLocationAction: LocationAction? = null
    @Inject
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
            binding = FragmentMapBinding.bind(view)
            val bottomSheet = binding!!.bottomSheet
            viewLifecycleOwner.lifecycleScope.launch { mapViewModel.selectedMap.collect { map -> showMap(map) } }
            // M4: the download progress of the selected map.
            viewLifecycleOwner.lifecycleScope.launch {
                mapViewModel.mapStatusInteractor.observeManagedMaps().asFlow()
                    .combine(mapViewModel.selectedMap) { states, map -> states.firstOrNull { it.map.uid == map?.uid }?.status }
                    .collect { status ->
                        binding?.downloadingMapViewgroup?.visibility =
                            if (status is MapStatus.InProgress) View.VISIBLE else View.GONE
                    }
            }
            // bottomSheetBehavior is assigned here, before any callback or observer that reads it
            // is created.
            val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior = sheetBehavior
            sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            val behavior = bottomSheetBehavior
            val sheetCallback = BottomSheetStateCallback(0, this)
            val sheetObserver = BottomSheetLifecycleObserver(0, behavior, sheetCallback)
            viewLifecycleOwner.lifecycle.addObserver(sheetObserver)

            // When "nav_args" is absent or unreadable, this falls back to None, and nothing is
            // applied.
            val argument: NavigationArgument =
                BundleCompat.getParcelable(requireArguments(), "nav_args", NavigationArgument::class.java) ?: NavigationArgument.None
            when (argument) {
                is NavigationArgument.None -> {}
                is NavigationArgument.LootTypes -> {
                    val viewModel = mapViewModel
                    val lootTypes = argument.lootTypes
                    viewModel.viewModelScope.launch {
                        viewModel.selectedMap.first()?.let { viewModel.lootRepository.setLootTypesFilter(it, lootTypes) }
                    }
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
            requireArguments().remove("nav_args")

            // OnBackPressedDispatcher tries the callback added last first. The search callback,
            // registered after this one, therefore gets the first chance at a back press while it
            // is enabled.
            val backPressedCallback = MapBackPressedCallback(this, 1)
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
            searchOnBackPressedCallback = MapBackPressedCallback(this, 0)
            val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
            onBackPressedDispatcher.addCallback(viewLifecycleOwner, searchOnBackPressedCallback)

            mapSearchPagerAdapter = MapSearchPagerAdapter(
                requireContext(),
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
                queryHint = getString(R.string.location_search_hint)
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
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 0))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 1))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 2))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 3))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 4))

            val context = requireContext()
            bannerAdLoader = BannerAdLoader(context, null)

            val filterCard = binding!!.customLootFilterOverlayCv
            filterCard.setOnClickListener(MapFragmentClickListener(this, 3))
            filterCard.onCancelClick = MapFragmentCallback(this, 10)
            filterCard.onPreviousClick = MapFragmentCallback(this, 3)
            filterCard.onNextClick = MapFragmentCallback(this, 8)
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 5))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 6))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 7))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 8))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 9))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 10))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 11))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 12))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 13))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 14))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 15))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 16))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 17))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 18))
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
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 19))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 20))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 21))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 22))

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
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 23))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 24))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 25))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 26))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 27))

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
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 28))
            viewLifecycleOwner.lifecycleScope.launch(block = MapStateCollector(this, null, 29))
            viewLifecycleOwner.lifecycleScope.launch(block = MapEventCollector(this, null, 0))
            // This is the one launch that is also handed the general back callback created above.
            viewLifecycleOwner.lifecycleScope.launch(block = MapLaunchBlock(0, this, backPressedCallback, null))
            viewLifecycleOwner.lifecycleScope.launch(block = MapEventCollector(this, null, 1))
            viewLifecycleOwner.lifecycleScope.launch(block = MapEventCollector(this, null, 2))
            viewLifecycleOwner.lifecycleScope.launch(block = MapEventCollector(this, null, 3))

            binding!!.downloadMapFab.setOnClickListener(MapFragmentClickListener(this, 0))
            binding!!.drawerLayout.setDrawerLockMode(1, 8388613)
            val drawerLayout = binding!!.drawerLayout
            val drawerLifecycle = viewLifecycleOwner.lifecycle
            val drawerCallback = DrawerStateCallback(0, this)
            drawerLifecycle.addObserver(DrawerLifecycleObserver(drawerLayout, drawerCallback))
            binding!!.shopBannerNotificationView.setOnClickListener(MapFragmentClickListener(this, 1))
            viewLifecycleOwner.lifecycleScope.launch(block = MapEventCollector(this, null, 4))

            // FilterFragment is placed into the filter_frame container through the child fragment
            // manager, so it is owned by this fragment.
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.filter_frame, MapFilterFragment(), null)
            transaction.commit()
            // This return leaves onCreateView. The code after the run block is reached only when a
            // lookup above returned null.
            return binding!!.root
        }
        // The resource name of the first missing id is reported, for example
        // "com.galvovel.izurvive:id/toolbar".
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    // M1: the selected map's offline tiles in a BoundedMapView under the other map views, the
    // viewport kept between visits, and the download views while the map file is missing (M4).
    fun showMap(map: MapData?) {
        val binding = this.binding ?: return
        pendingMapView?.let { old ->
            saveMapViewport(old)
            binding.mapContainer.removeView(old)
        }
        pendingMapView = null
        val file = map?.file
        binding.toolbar.title = map?.name ?: ""
        binding.downloadMapFab.visibility = if (map != null && file == null) View.VISIBLE else View.GONE
        binding.downloadMapTextview.visibility = binding.downloadMapFab.visibility
        if (map == null || file == null) {
            return
        }
        val archive = MBOfflineTilesFileArchive.openArchive(file)
        val density = resources.displayMetrics.density.toDouble()
        val tileSize = (256 * Math.max(Math.min(density, 1.8), 1.0)).toInt()
        val tileSource = XYTileSource("mbtiles", archive.getMinZoom(), archive.getMaxZoom(), tileSize, ".jpeg", arrayOf())
        val provider = MapTileProviderArray(
            tileSource, null,
            arrayOf(MapTileFileArchiveProvider(SimpleRegisterReceiver(requireContext()), tileSource, arrayOf(archive)))
        )
        val mapView = BoundedMapView(requireContext(), provider, archive)
        mapView.setTag(R.id.map_api_id, map.variationId)
        mapView.setMultiTouchControls(true)
        mapView.setUseDataConnection(false)
        mapView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.mapContainer.addView(mapView, 0)
        val prefs = mapViewModel.sharedPreferenceStorage.prefs
        if (prefs.getLong("map_viewport_api_id", -1L) == map.variationId) {
            mapView.controller.setZoom(prefs.getFloat("map_viewport_zoom", 0f).toDouble())
            mapView.controller.setCenter(
                GeoPoint(prefs.getFloat("map_viewport_latitude", 0f).toDouble(), prefs.getFloat("map_viewport_longitude", 0f).toDouble())
            )
        } else {
            mapView.controller.setZoom(archive.getMinZoom().toDouble())
        }
        pendingMapView = mapView
    }

    override fun onDestroyView() {
        // Clearing overlaysInitialized makes updateMapOverlays ignore every state until the
        // overlays are set up again.
        pendingMapView = null
        overlaysInitialized = false
        // Each ad view is released before its reference is dropped. Dropping the reference alone
        // would not free it.
        maxAdView?.destroy()
        maxAdView = null
        adMobView?.destroy()
        adMobView = null
        // After this, every binding!! access in this class throws until onCreateView runs again.
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The viewport is saved only while a map view is held. Once the reference has been
        // cleared, nothing is written.
        val mapView = pendingMapView
        if (mapView != null) {
            saveMapViewport(mapView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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
        val systemService = requireActivity().getSystemService("input_method")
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
        if (!isAdded) {
            return false
        }
        // Ping markers need a group. Without one the user is sent to the group-required dialog,
        // and no marker is created.
        if (!mapViewModel.hasGroup.value) {
            val supportFragmentManager = requireActivity().supportFragmentManager
            GroupRequiredDialogFragment().show(supportFragmentManager, "fragment_group_required_dialog")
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
            val viewport = MapViewport(apiId, latitude, longitude, zoomLevelDouble)
            val editor = viewModel.sharedPreferenceStorage.prefs.edit()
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
                fragment.resources.getDimension(R.dimen.appbar_elevation)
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
