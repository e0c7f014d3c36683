/*
 * Shows the selected map's offline tiles in an osmdroid map view, with loot, place names, position
 * markers, shapes and a distance path layered over it. MapViewModel drives it through flows and
 * LiveData: each selectedMap value goes to showMap, which saves the old viewport, builds a tile
 * provider from the map's archive, stacks the overlays and restores a saved viewport. After that,
 * each marker summary refills the overlays through showMarkers. Taps and long presses come back
 * through TapDetectorReceiver and open a bottom-sheet panel or a marker dialog. The binding exists
 * only between onCreateView and onDestroyView, and the map view and its overlays only while a map
 * file is shown, so many methods return early when either is null.
 */
package com.galvovel.izurvive.ui.map

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.annotation.Keep
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.galvovel.izurvive.MainNavDirections
import com.galvovel.izurvive.R
import com.galvovel.izurvive.data.AdManager
import com.galvovel.izurvive.data.group.GroupRepository
import com.galvovel.izurvive.databinding.FragmentMapBinding
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.domain.model.MapStatus
import com.galvovel.izurvive.map.BoundedMapView
import com.galvovel.izurvive.map.MBOfflineTilesFileArchive
import com.galvovel.izurvive.map.distance.DistancePathOverlay
import com.galvovel.izurvive.map.marker.position.PositionMarkerOverlayItem
import com.galvovel.izurvive.map.marker.position.SharpItemizedIconDraggingOverlay
import com.galvovel.izurvive.map.marker.shape.EditableCircleOverlay
import com.galvovel.izurvive.map.marker.shape.EditablePolygonOverlay
import com.galvovel.izurvive.map.marker.shape.EditablePolylineOverlay
import com.galvovel.izurvive.map.marker.shape.ShapePaintConfig
import com.galvovel.izurvive.map.OverlayTileProvider
import com.galvovel.izurvive.map.searchlocation.SearchLocationController
import com.galvovel.izurvive.map.tapdetector.TapDetectorOverlay
import com.galvovel.izurvive.map.tapdetector.TapDetectorReceiver
import com.galvovel.izurvive.model.LocationAction
import com.galvovel.izurvive.model.LootDetailedObject
import com.galvovel.izurvive.model.MapViewport
import com.galvovel.izurvive.model.PositionMarker
import com.galvovel.izurvive.model.ShapeMarker
import com.galvovel.izurvive.ui.common.composer.LocationUrlComposer
import com.galvovel.izurvive.ui.map.MapMarkerViewModelDelegate.MarkerActionResult
import com.galvovel.izurvive.ui.map.deletemarker.DeleteMarkerDialogFragment
import com.galvovel.izurvive.ui.map.filter.MapFilterFragment
import com.galvovel.izurvive.ui.map.grouprequired.GroupRequiredDialogFragment
import com.galvovel.izurvive.ui.map.markers.DistanceMeasure
import com.galvovel.izurvive.ui.map.markers.EditCircleMarker
import com.galvovel.izurvive.ui.map.markers.EditPolygonMarker
import com.galvovel.izurvive.ui.map.markers.EditPolylineMarker
import com.galvovel.izurvive.ui.map.markers.EditShapeMarker
import com.galvovel.izurvive.ui.map.markers.MarkerType
import com.galvovel.izurvive.ui.map.markers.MarkersSummary
import com.galvovel.izurvive.ui.map.markers.clearOverlays
import com.galvovel.izurvive.ui.map.markers.toEditShapeMarker
import com.galvovel.izurvive.ui.map.newmarker.NewMarkerDialogFragment
import com.galvovel.izurvive.util.setVisibleOrGone
import com.galvovel.izurvive.ui.map.search.LocationSearchAdapter
import com.galvovel.izurvive.util.MapUtils

import javax.inject.Inject

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.parcelize.Parcelize

import org.osmdroid.tileprovider.MapTileProviderArray
import org.osmdroid.tileprovider.modules.MapTileFileArchiveProvider
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.tileprovider.util.SimpleInvalidationHandler
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver
import org.osmdroid.util.TileSystem
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.FolderOverlay
import org.osmdroid.views.overlay.Overlay

/**
 * Receives taps and long presses from the TapDetectorOverlay that showMap places at the bottom of
 * each map view.
 */
class MapFragment : Hilt_MapFragment(), TapDetectorReceiver {
    @Inject
    lateinit var groupRepository: GroupRepository
    /**
     * Its sdkInitialization is awaited before the banner ad is set up.
     */
    @Inject
    lateinit var adManager: AdManager
    /**
     * Set from a Location navigation argument. showMap consumes it the first time a map with the
     * same variation id is shown; while other maps are shown it stays pending.
     */
    var pendingLocationAction: LocationAction? = null
    /**
     * Builds the share links that shareUrl hands to the panels.
     */
    @Inject
    lateinit var locationUrlComposer: LocationUrlComposer
    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that can run outside that
     * window read it through a null check.
     */
    var binding: FragmentMapBinding? = null
    /**
     * Assigned in onCreateView. onTap and the back callback treat STATE_HIDDEN as "no panel open".
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    /**
     * The map view currently in mapContainer, or null when the shown map has no file; dropMapView
     * clears it together with the overlays tied to it.
     */
    var pendingMapView: BoundedMapView? = null
    /**
     * The map last passed to showMap, kept even when its file is missing and no map view exists;
     * long presses, panels and share links read it.
     */
    var shownMap: MapData? = null
    val mapViewModel: MapViewModel by viewModels()
    // The map view's marker overlays, made anew with each map view in showMap().
    private var positionMarkersOverlay: SharpItemizedIconDraggingOverlay? = null
    /**
     * Holds one overlay per saved shape except the edited one. addMarkerOverlays replaces it so
     * that each map view gets its own folder.
     */
    private var shapesOverlay = FolderOverlay()
    /**
     * Holds at most the overlay of the shape being edited, which showMarkers keeps or rebuilds.
     */
    private var editShapeOverlay = FolderOverlay()
    /**
     * The edited shape from the last summary; showMarkers compares it by class and id to decide
     * whether the edit overlay must be rebuilt.
     */
    private var editedShape: EditShapeMarker? = null
    /**
     * Enabled only while the summary carries a distance measure.
     */
    private var distanceOverlay: DistancePathOverlay? = null
    /**
     * Set by addLootAndLocationOverlays for each map view and cleared by dropMapView, so the
     * LiveData observers skip them while no map is shown.
     */
    var lootOverlay: LootTilesOverlay? = null
    var locationsOverlay: LocationsFolderOverlay? = null
    var searchLocationController: SearchLocationController? = null
    /**
     * Outlives map views; addLootAndLocationOverlays gives it each map's location params.
     */
    val locationSearchAdapter = LocationSearchAdapter()

    // A non-zero vertical offset shifts the target by that many pixels at the target zoom level.
    fun animateMapTo(point: GeoPoint, zoom: Double? = null, offsetY: Int = 0) {
        // Does nothing while no map view is shown.
        val mapView: MapView = pendingMapView ?: return
        val zoomLevel = zoom ?: mapView.zoomLevelDouble
        if (offsetY == 0) {
            // Without an offset the map animates straight to the point over 500 ms.
            mapView.controller.animateTo(point, zoomLevel, 500L)
            return
        }
        // Offsets are given at the target zoom; dividing by 2^(target zoom - current zoom) turns
        // them into pixels at the current zoom, where the projection works. For example, offsetY
        // 200 with target zoom 5 and current zoom 4 gives 200 / 2 = 100 pixels.
        val pixels = mapView.projection.toPixels(point, null)
        val offsetXPixels = (0 / Math.pow(2.0, zoomLevel - mapView.projection.zoomLevel)).toInt()
        val offsetYPixels = (offsetY / Math.pow(2.0, zoomLevel - mapView.projection.zoomLevel)).toInt()
        val target = mapView.projection.fromPixels(pixels.x + offsetXPixels, pixels.y + offsetYPixels)
        mapView.controller.animateTo(target, zoomLevel, 500L)
    }

    /**
     * Wires the layout's views to the view model. Collectors run in the view lifecycle scope, so
     * they stop when the view is destroyed.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_map, group, false)
        // Binds the views of fragment_map; a missing one ends in an exception naming it.
        val binding = FragmentMapBinding.bind(view)
        this.binding = binding
        // Each map emitted by selectedMap rebuilds the map view, including the first one emitted
        // when collection starts.
        viewLifecycleOwner.lifecycleScope.launch { mapViewModel.selectedMap.collect { map -> showMap(map) } }
        // The download button while the selected map (or, with none selected, every map) is
        // missing, and the progress of its download.
        viewLifecycleOwner.lifecycleScope.launch {
            mapViewModel.mapStatusInteractor.observeManagedMaps().asFlow()
                .combine(mapViewModel.selectedMap) { states, map ->
                    states.firstOrNull { it.map.uid == map?.uid }?.status ?: states.firstOrNull { it.status is MapStatus.InProgress }?.status
                }
                .collect { status ->
                    binding.downloadingMapViewgroup.visibility =
                        if (status is MapStatus.InProgress) View.VISIBLE else View.GONE
                    // Only InProgress and Available hide the button; any other status, or null
                    // when no state matched, shows it.
                    binding.downloadMapFab.visibility =
                        if (status is MapStatus.InProgress || status is MapStatus.Available) View.GONE else View.VISIBLE
                    // The label under the download button always matches the button's visibility.
                    binding.downloadMapTextview.visibility = binding.downloadMapFab.visibility
                }
        }
        val sheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheetBehavior = sheetBehavior
        // The sheet starts hidden, so the first tap on the map opens the location panel rather
        // than closing a sheet.
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        // Reads the argument from the "nav_args" key; a missing bundle or key falls back to None.
        val argument: NavigationArgument =
            arguments?.let { BundleCompat.getParcelable(it, "nav_args", NavigationArgument::class.java) } ?: NavigationArgument.None
        when (argument) {
            is NavigationArgument.None -> {}
            is NavigationArgument.LootTypes -> {
                val viewModel = mapViewModel
                val lootTypes = argument.lootTypes
                // Launched in the view model's scope, so it waits for the first selectedMap value
                // even if the view goes away meanwhile; when that value is null, no filter is set.
                viewModel.viewModelScope.launch {
                    viewModel.selectedMap.first()?.let { viewModel.lootRepository.setLootTypesFilter(it, lootTypes) }
                }
            }
            is NavigationArgument.LootUsagesAndCategories -> {
                val viewModel = mapViewModel
                val usages = argument.usages
                val categories = argument.categories
                viewModel.viewModelScope.launch {
                    viewModel.selectedMap.first()?.let { viewModel.lootRepository.setLootUsagesAndCategoriesFilter(it, usages, categories) }
                }
            }
            is NavigationArgument.Location -> pendingLocationAction = argument.locationAction
        }
        // Removing the argument keeps it from being applied again when the view is recreated from
        // the same arguments.
        arguments?.remove("nav_args")

        // A back press first closes the end drawer, then the bottom sheet; otherwise it goes on.
        val backPressedCallback = object : OnBackPressedCallback(true) {
            // Handles the back press in order: an open end drawer closes first, then a visible
            // bottom sheet is hidden; only when neither is open does the press go further.
            override fun handleOnBackPressed() {
                val binding = this@MapFragment.binding
                if (binding != null && binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    binding.drawerLayout.closeDrawer(GravityCompat.END)
                } else if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                } else {
                    // The callback disables itself so the dispatcher passes this press on to the
                    // next callback or the activity, then re-enables itself for later presses.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        }
        // Registered against viewLifecycleOwner, so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        val searchItem = binding.toolbar.menu.findItem(R.id.menu_search)
        // The menu's search item must have a SearchView as its action view, or this cast throws.
        val searchView = searchItem.actionView as SearchView
        val queryHint = getString(R.string.location_search_hint)
        // An empty hint is never applied.
        if (!TextUtils.isEmpty(queryHint)) {
            searchView.queryHint = queryHint
        }
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // openDrawer returns Unit; let turns it into true to report the click as handled.
                R.id.menu_filter -> binding.drawerLayout.openDrawer(GravityCompat.END).let { true }
                else -> false
            }
        }

        // Starts the download of the selected map; the status collector above then swaps the
        // button for the progress group.
        binding.downloadMapFab.setOnClickListener { mapViewModel.downloadSelectedMap() }
        // Needs the binding and the bottomSheetBehavior from above; it observes the marker summary
        // that showMarkers draws from.
        setupMarkers(binding)
        // The filter drawer opens from the menu only.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END)
        binding.shopBannerNotificationView.setOnClickListener {
            findNavController().navigate(MainNavDirections.actionGlobalShopFragment())
        }
        // The bottom bar's shop button opens the shop as the banner does.
        binding.mapEditBottomBar.onShopBtnClick = {
            findNavController().navigate(MainNavDirections.actionGlobalShopFragment())
        }
        // Chosen once per view creation, so a banner stays as it is until the view is recreated.
        showShopBanner(binding)
        // The map keeps the screen on while the setting is on.
        viewLifecycleOwner.lifecycleScope.launch {
            mapViewModel.sharedPreferenceStorage.observeKeepScreenOnEnabled(true).asFlow().collect { binding.root.keepScreenOn = it }
        }
        // The banner ad once the ad SDK is up, gone while the ad-removal pack is owned.
        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until the ad SDK is ready, so adsRemoved is collected only after that.
            adManager.sdkInitialization.await()
            // Each emission with removed false sets the unit id and loads a new ad.
            mapViewModel.adsRemoved.collect { removed ->
                binding.adview.visibility = if (removed) View.GONE else View.VISIBLE
                if (!removed) {
                    binding.adview.setAdUnitId(getString(R.string.mopub_banner_unit_id))
                    binding.adview.loadAd()
                }
            }
        }

        // MapFilterFragment is placed into the filter_frame container through the child fragment
        // manager, so it is owned by this fragment.
        val fragmentManager = childFragmentManager
        // The child fragment manager ties the filter fragment to this fragment's lifecycle;
        // replace swaps out any fragment already in filter_frame.
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.filter_frame, MapFilterFragment(), null)
        transaction.commit()
        return binding.root
    }

    // The selected map's offline tiles in a BoundedMapView under the other map views, the
    // viewport kept between visits.
    fun showMap(map: MapData?) {
        // Nothing is shown once the view has been destroyed.
        val binding = this.binding ?: return
        // The old view's viewport is saved before the view is removed, so a later visit to the
        // same map can resume there.
        pendingMapView?.let { old ->
            saveMapViewport(old)
            binding.mapContainer.removeView(old)
        }
        // Clears the old overlays and search controller before showMap creates new ones for the
        // new view.
        dropMapView()
        shownMap = map
        val file = map?.file
        // With no map the title is empty.
        binding.toolbar.title = map?.name ?: ""
        // A map without a downloaded file leaves the container with no map view and pendingMapView
        // null.
        if (map == null || file == null || !file.exists()) {
            return
        }
        val archive = MBOfflineTilesFileArchive.openArchive(file)
        val density = resources.displayMetrics.density.toDouble()
        // Tile size is 256 times the display density clamped to 1.0..1.8. Density 3.0 gives 256 *
        // 1.8 = 460.8, truncated to 460; density 0.75 gives 256.
        val tileSize = (256 * Math.max(Math.min(density, 1.8), 1.0)).toInt()
        // The zoom range comes from the archive, so the view cannot zoom beyond the tiles it
        // holds.
        val tileSource = XYTileSource("mbtiles", archive.getMinZoom(), archive.getMaxZoom(), tileSize, ".jpeg", arrayOf())
        // The only tile module reads the archive file; together with setUseDataConnection(false),
        // no tiles are fetched over the network.
        val provider = MapTileProviderArray(
            tileSource, null,
            arrayOf(MapTileFileArchiveProvider(SimpleRegisterReceiver(requireContext()), tileSource, arrayOf(archive)))
        )
        val mapView = BoundedMapView(requireContext(), provider, archive)
        // saveMapViewport reads this tag to know which map a viewport belongs to; variationId is a
        // Long, which that method's cast needs.
        mapView.setTag(R.id.map_api_id, map.variationId)
        mapView.setMultiTouchControls(true)
        mapView.setUseDataConnection(false)
        mapView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Added first, this overlay lies under every other overlay, and osmdroid offers it a touch
        // only after the overlays above it pass on it.
        mapView.overlays.add(TapDetectorOverlay(this))
        addLootAndLocationOverlays(mapView, map, tileSource)
        addMarkerOverlays(mapView, map)
        // Index 0 puts the map view under the container's other children.
        binding.mapContainer.addView(mapView, 0)
        val prefs = mapViewModel.sharedPreferenceStorage.prefs
        // Only one viewport is stored, keyed by variation id. Switching from map A to map B saves
        // A's viewport, and leaving B then overwrites it with B's, so a later return to A starts
        // at the archive's minimum zoom.
        if (prefs.getLong("map_viewport_api_id", -1L) == map.variationId) {
            mapView.controller.setZoom(prefs.getFloat("map_viewport_zoom", 0f).toDouble())
            mapView.controller.setCenter(
                GeoPoint(prefs.getFloat("map_viewport_latitude", 0f).toDouble(), prefs.getFloat("map_viewport_longitude", 0f).toDouble())
            )
        } else {
            mapView.controller.setZoom(archive.getMinZoom().toDouble())
        }
        // Set only after the viewport is in place; showMarkers and shareUrl depend on it.
        pendingMapView = mapView
        // A location link of this map (NavigationArgument.Location) centres the map there, once.
        pendingLocationAction?.takeIf { it.mapVariationId == map.variationId }?.let { action ->
            val point = GeoPoint(action.lat, action.lng)
            mapView.controller.setZoom(action.zoom.toDouble())
            mapView.controller.setCenter(point)
            // With markLocation set, the search mark is also placed at the linked point.
            if (action.markLocation) searchLocationController?.setLocation(point)
            pendingLocationAction = null
        }
        // showMarkers returns before drawing overlays while pendingMapView is null, and the
        // LiveData observer only fires on change, so the current summary is drawn here for the new
        // view.
        mapViewModel.markers.getMarkersSummary().value?.let(::showMarkers)
    }

    // The bottom bar starts shapes and distance measures and edits the shape; the markers of
    // the visible groups, the edited shape and the measure follow the view model's summary.
    private fun setupMarkers(binding: FragmentMapBinding) {
        val markers = mapViewModel.markers
        val bar = binding.mapEditBottomBar
        // Each bottom-bar shape type starts a new shape of its own kind in the view model; the
        // next summary then carries it as the edited shape.
        bar.onNewShapeClick = { type ->
            when (type) {
                MarkerType.MARKER_POLYLINE -> markers.startNewPolyline()
                MarkerType.MARKER_POLYGON -> markers.startNewPolygon()
                MarkerType.MARKER_CIRCLE -> markers.startNewCircle()
            }
        }
        bar.onStartDistanceMeasureClick = { markers.startDistanceMeasure() }
        // Closing the distance display clears the measure, and the next summary disables the path
        // overlay.
        bar.setDistanceMeasureListeners { markers.clearDistanceMeasure() }
        bar.binding.editShapeView.let { view ->
            view.setShapeColors(markers.strokeColors)
            view.onNameChange = markers::setEditShapeName
            view.onGroupChange = markers::setEditShapeGroup
            view.onStrokeColorChange = markers::setEditShapeStrokeColor
            view.onFillColorChange = markers::setEditShapeFillColor
            view.onSaveClick = markers::saveEditShape
            view.onRemoveClick = markers::removeEditShape
            view.onCancelClick = markers::clearEditShape
        }
        // Feeds the group picker of the edit view.
        mapViewModel.groups.observe(viewLifecycleOwner) { bar.binding.editShapeView.setGroups(it) }
        markers.getMarkersSummary().observe(viewLifecycleOwner, ::showMarkers)
        // The subtitle shows the no-connection text while the marker source reports that it needs
        // a connection.
        markers.getConnectivityStateLiveData().observe(viewLifecycleOwner) { connectionNeeded ->
            binding.toolbar.subtitle = if (connectionNeeded) getString(R.string.no_connection) else null
        }
        // Failed or forbidden marker actions become toasts for as long as the view exists.
        viewLifecycleOwner.lifecycleScope.launch { markers.actionResultFlow.collect(::showMarkerActionResult) }
    }

    // Above the tap detector, in the order that touches reach them last: saved shapes, position markers
    // (a tap inspects, a long press drags), the edited shape, the distance path.
    private fun addMarkerOverlays(mapView: BoundedMapView, map: MapData) {
        val markers = mapViewModel.markers
        // Needs the binding, which showMap has already checked. The drag view from the layout is
        // handed to the overlay.
        val positions = SharpItemizedIconDraggingOverlay(requireContext(), binding!!.positionMarkerDrag,
            object : SharpItemizedIconDraggingOverlay.PositionMarkerGestureListener {
                override fun canPickUpMarker(marker: PositionMarker) = true
                // A tap on a position marker opens the delete dialog for it instead of dragging
                // it.
                override fun onMarkerTapped(marker: PositionMarker): Boolean {
                    DeleteMarkerDialogFragment.newInstance(marker).show(childFragmentManager, "fragment_delete_marker_dialog")
                    return true
                }
                // A dropped marker's new position goes to the view model.
                override fun onMarkerMoved(marker: PositionMarker) = markers.updatePositionMarker(marker)
            })
        positions.dragEnabled = true
        positionMarkersOverlay = positions
        // Fresh folders for each map view; resetting editedShape makes the next summary build the
        // edit overlay anew.
        shapesOverlay = FolderOverlay()
        editShapeOverlay = FolderOverlay()
        editedShape = null
        // The path counts projected pixels (Projection.mProjectedMapSize to the earth's circumference in
        // mercator meters); the map's pixel-to-meter ratio turns mercator meters into game meters. The
        // overlay takes speeds (m/s); the map gives seconds per meter.
        fun speed(secondsPerMeter: Double?) = if (secondsPerMeter != null && secondsPerMeter > 0) 1 / secondsPerMeter else 0.0
        val distance = DistancePathOverlay(
            requireContext(), mapView, Projection.mProjectedMapSize / 40075016.68, map.locationParams?.pixelToMeterRatio ?: 1.0,
            speed(map.gameParams?.factorMeterToSecondsRunning), speed(map.gameParams?.factorMeterToSecondsSprinting), map.themeDark
        )
        // Every change of the path goes into the view model as a DistanceMeasure, which returns in
        // the summary and shows in the bottom bar.
        distance.setOnDistanceChangeListener(object : DistancePathOverlay.OnDistanceChangeListener {
            override fun onDistanceChanged(meters: Double, runSeconds: Long?, sprintSeconds: Long?) =
                markers.updateDistanceMeasure(DistanceMeasure(meters, runSeconds, sprintSeconds))
        })
        // Starts disabled; showMarkers enables it when the summary has a distance measure.
        distance.isEnabled = false
        distanceOverlay = distance
        // Added in this order, the distance path is on top and receives touches first.
        mapView.overlays.addAll(listOf(shapesOverlay, positions, editShapeOverlay, distance))
    }

    private fun showMarkers(summary: MarkersSummary) {
        // Without a binding nothing is drawn. The bottom-bar views update even without a map view;
        // the overlays below need one.
        val bar = binding?.mapEditBottomBar?.binding ?: return
        val edited = summary.editShapeMarker
        bar.editShapeView.setVisibleOrGone(edited != null)
        edited?.let(bar.editShapeView::setMarker)
        bar.distanceDisplayView.setVisibleOrGone(summary.distanceMeasure != null)
        summary.distanceMeasure?.let(bar.distanceDisplayView::setDistanceMeasure)
        val mapView = pendingMapView ?: return
        // Position markers are rebuilt from scratch on every summary.
        positionMarkersOverlay?.let { overlay ->
            overlay.removeAllItems()
            overlay.addItems(summary.positionMarkers.map { PositionMarkerOverlayItem(requireContext(), it) })
        }
        shapesOverlay.clearOverlays()
        (summary.polylineMarkers + summary.polygonMarkers + summary.circleMarkers)
            .filter { it.id != edited?.id }
            .forEach { shapesOverlay.add(shapeOverlay(mapView, it.toEditShapeMarker(), it)) }
        // The edited shape's overlay is kept while the same shape is edited: it holds the gesture in
        // progress, and the view model's copy follows its changes.
        val previous = editedShape
        // For example, editing polyline 7 and receiving polyline 7 again keeps the overlay and
        // only restyles it; a polygon with id 7 differs by class, so the overlay is rebuilt.
        if (edited == null || previous == null || edited::class != previous::class || edited.id != previous.id) {
            editShapeOverlay.clearOverlays()
            edited?.let { editShapeOverlay.add(shapeOverlay(mapView, it, null)) }
        } else {
            editShapeOverlay.items.firstOrNull()?.let { styleShape(it, edited) }
        }
        editedShape = edited
        distanceOverlay?.let { overlay ->
            if (summary.distanceMeasure == null) overlay.clearPoints()
            overlay.isEnabled = summary.distanceMeasure != null
        }
        // Redraws once after all overlays have changed.
        mapView.invalidate()
    }

    // A saved shape starts its edit when tapped; the edited one (saved == null) reports every change.
    private fun shapeOverlay(mapView: MapView, shape: EditShapeMarker, saved: ShapeMarker?): Overlay {
        val markers = mapViewModel.markers
        val density = resources.displayMetrics.density
        // Sizes are scaled by display density so that they look the same on any screen.
        val config = ShapePaintConfig(
            3 * density, 4 * density, 2 * density, 3 * density, 2 * density, 3 * density, 7 * density, 2 * density,
            Color.WHITE, Color.DKGRAY, 13 * density, ContextCompat.getColor(requireContext(), R.color.marker_text),
            ContextCompat.getColor(requireContext(), R.color.marker_text_background),
            ContextCompat.getColor(requireContext(), R.color.marker_text_background_border), density
        )
        val threshold = resources.getDimensionPixelSize(R.dimen.shape_touch_threshold)
        // Tap callbacks on saved shapes call editShapeFromMarker. On the edited shape, saved is
        // null, so they return false without starting another edit. The change callbacks send new
        // points, centre or radius to the view model.
        val overlay = when (shape) {
            is EditPolylineMarker -> EditablePolylineOverlay(shape.id, config, threshold,
                { _, index -> saved != null && markers.editShapeFromMarker(saved, index) },
                { _, points -> markers.setEditPolylinePoints(points) }
            ).apply { setPoints(shape.coordinates); isEdited = saved == null }
            is EditPolygonMarker -> EditablePolygonOverlay(shape.id, config, threshold,
                { saved != null && markers.editShapeFromMarker(saved, null) },
                { _, points -> markers.setEditPolygonPoints(points) }
            ).apply { setPoints(shape.coordinates); isEdited = saved == null }
            is EditCircleMarker -> EditableCircleOverlay(shape.id, config, threshold, mapView.boundingBox,
                { saved != null && markers.editShapeFromMarker(saved, null) },
                { _, point -> markers.moveEditCircleCenter(point) },
                { _, radius -> markers.setEditCircleRadius(radius) }
            ).apply { center = shape.coordinate; radius = shape.radius; isEdited = saved == null }
        }
        // Colours and label are applied after creation; showMarkers reuses the same step to
        // restyle a kept edit overlay.
        styleShape(overlay, shape)
        return overlay
    }

    private fun styleShape(overlay: Overlay, shape: EditShapeMarker) {
        // A mismatched overlay and shape pair changes nothing. Color.parseColor throws
        // IllegalArgumentException on an unknown colour string.
        when {
            overlay is EditablePolylineOverlay && shape is EditPolylineMarker -> {
                overlay.color = Color.parseColor(shape.strokeColor)
                overlay.setLabel(shape.name)
            }
            overlay is EditablePolygonOverlay && shape is EditPolygonMarker -> {
                overlay.strokeColor = Color.parseColor(shape.strokeColor)
                overlay.fillColor = Color.parseColor(shape.fillColor)
                overlay.setLabel(shape.name)
            }
            overlay is EditableCircleOverlay && shape is EditCircleMarker -> {
                overlay.setStrokeColor(Color.parseColor(shape.strokeColor))
                overlay.setFillColor(Color.parseColor(shape.fillColor))
                overlay.label = shape.name
            }
        }
    }

    private fun showMarkerActionResult(result: MarkerActionResult) {
        // Success shows nothing. Forbidden and Unknown pick a message per action: for example,
        // Forbidden with UPDATE shows marker_update_forbidden_message, and Unknown with DELETE
        // shows marker_delete_error_message.
        val forbidden = result is MarkerActionResult.Forbidden
        val action = when (result) {
            is MarkerActionResult.Success -> return
            is MarkerActionResult.Forbidden -> result.action
            is MarkerActionResult.Unknown -> result.action
        }
        val message = when (action) {
            MarkerActionResult.Action.CREATE -> if (forbidden) R.string.marker_create_forbidden_message else R.string.marker_create_error_message
            MarkerActionResult.Action.UPDATE -> if (forbidden) R.string.marker_update_forbidden_message else R.string.marker_update_error_message
            MarkerActionResult.Action.DELETE -> if (forbidden) R.string.marker_delete_forbidden_message else R.string.marker_delete_error_message
        }
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    // The shop banner shows a promoted pack, else a sale not yet seen, else the nudge when due.
    private fun showShopBanner(binding: FragmentMapBinding) {
        val marketing = mapViewModel.shopMarketingManager
        val pack = marketing.getPromotedPack()
        val sale = marketing.getSaleToBadge()
        // With none of the three, the method returns and leaves the banner's visibility untouched.
        val (title, subtitle) = when {
            pack != null -> getString(R.string.shop_banner_new_pack_title, pack.title) to getString(R.string.shop_banner_new_pack_subtitle)
            sale != null -> sale.bannerTitle to sale.bannerMessage
            marketing.shouldShowNudge() -> getString(R.string.shop_banner_nudge_title) to getString(R.string.shop_banner_nudge_subtitle)
            else -> return
        }
        // The nudge is recorded as shown only when the nudge is the one chosen.
        if (pack == null && sale == null) marketing.recordNudgeShown()
        // Records the sale's banner as seen.
        if (sale != null) marketing.saveLastSaleBanner()
        binding.shopBannerTitleTv.text = title
        binding.shopBannerSubtitleTv.text = subtitle
        binding.shopBannerNotificationView.visibility = View.VISIBLE
    }

    // The overlays of a removed map view are detached; new ones come with the next map view.
    private fun dropMapView() {
        // Leaves the removed overlays to the removed view; observers skip them through the null
        // checks.
        pendingMapView = null
        lootOverlay = null
        locationsOverlay = null
        searchLocationController = null
    }

    override fun onDestroyView() {
        // The ad view is destroyed while the binding still reaches it.
        binding?.adview?.destroy()
        dropMapView()
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Saves the viewport when the fragment pauses, so the map resumes there later.
        val mapView = pendingMapView
        if (mapView != null) {
            saveMapViewport(mapView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding was set in onCreateView, which runs before this.
        setupToolbar(binding!!.toolbar)
        setupLootAndLocations(binding!!)
    }

    fun hideSearchKeyboard() {
        val menuItem = binding!!.toolbar.menu.findItem(R.id.menu_search)
        val query = menuItem.actionView as SearchView
        (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(query.windowToken, 0)
        // Collapsing the action view also hides the result list through the collapse listener.
        menuItem.collapseActionView()
        query.clearFocus()
    }

    /**
     * A long press opens the new-marker dialog at that point. Markers need a group; without
     * one the user is sent to the group-required dialog, and no marker is created.
     */
    override fun onMapLongPress(mapView: MapView, point: GeoPoint): Boolean {
        // With no map, returns false so the long press isn't consumed.
        val map = shownMap ?: return false
        // A null or empty group list counts as having no group.
        if (mapViewModel.groups.value.isNullOrEmpty()) {
            GroupRequiredDialogFragment().show(childFragmentManager, "fragment_group_required_dialog")
            return true
        }
        NewMarkerDialogFragment.newInstance(point, map).show(childFragmentManager, "fragment_new_marker_dialog")
        return true
    }

    override fun onTap(point: GeoPoint): Boolean {
        // A tap with the sheet hidden shows the tapped point's location; a tap while the sheet is
        // open only closes it.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            return showLocation(point)
        }
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        return true
    }

    // The loot tiles, the place names and the search mark over the map's tiles.
    fun addLootAndLocationOverlays(mapView: BoundedMapView, map: MapData, tileSource: XYTileSource) {
        // The loot tiles get their own provider over the same tile source, invalidating the map
        // view when tiles arrive.
        val tileProvider = OverlayTileProvider(tileSource, SimpleInvalidationHandler(mapView), requireContext(), TileSystem.getTileSize())
        lootOverlay = LootTilesOverlay(tileProvider, requireContext(), false, false, ::showLoot)
            .also { it.updateLoot(mapViewModel.loot.value); mapView.overlays.add(it) }
        locationsOverlay = LocationsFolderOverlay()
            .also { it.showLocations(mapViewModel.namedLocations.value, map.themeDark); mapView.overlays.add(it) }
        searchLocationController = SearchLocationController(mapView)
        // The search list uses this map's location params.
        locationSearchAdapter.setParams(map.locationParams)
    }

    // Overlays follow the loot and place names; the search list; the panels' add-marker buttons.
    fun setupLootAndLocations(binding: FragmentMapBinding) {
        // While no map view exists, the overlays are null and only the data moves on.
        mapViewModel.loot.observe(viewLifecycleOwner) { loot -> lootOverlay?.updateLoot(loot); pendingMapView?.invalidate() }
        mapViewModel.namedLocations.observe(viewLifecycleOwner) { locations ->
            locationsOverlay?.showLocations(locations, shownMap?.themeDark ?: false)
            // The same places feed the search list.
            locationSearchAdapter.setNamedLocations(locations.locations)
            pendingMapView?.invalidate()
        }
        binding.locationSearchRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.locationSearchRecyclerView.adapter = locationSearchAdapter
        // Tapping a result marks it and animates the map to it.
        locationSearchAdapter.locationClickListener = { location -> showSearchResult(location.coordinate) }
        locationSearchAdapter.fallbackClickListener = { hideSearchKeyboard() }
        val searchItem = binding.toolbar.menu.findItem(R.id.menu_search)
        (searchItem.actionView as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling; results already
            // filter as the text changes.
            override fun onQueryTextSubmit(query: String) = false
            override fun onQueryTextChange(newText: String): Boolean {
                // Filters the results on every text change.
                locationSearchAdapter.filter.filter(newText)
                return true
            }
        })
        // The result list is visible only while the search item is expanded.
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                binding.locationSearchRecyclerView.visibility = View.VISIBLE
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                binding.locationSearchRecyclerView.visibility = View.GONE
                return true
            }
        })
        // The panels' add-marker buttons go through onMapLongPress, so the group check applies to
        // them too. The point is cast to GeoPoint.
        binding.locationDisplayView.addMarkerListener = { point -> pendingMapView?.let { onMapLongPress(it, point as GeoPoint) } }
        binding.lootDisplayView.addMarkerListener = { lootObject -> pendingMapView?.let { onMapLongPress(it, lootObject.position) } }
    }

    fun showSearchResult(point: GeoPoint) {
        // Hides the keyboard and collapses the search before moving the map.
        hideSearchKeyboard()
        searchLocationController?.setLocation(point)
        animateMapTo(point)
    }

    // The tapped point's in-game coordinates and its share link.
    fun showLocation(point: GeoPoint): Boolean {
        val binding = binding ?: return false
        val map = shownMap ?: return false
        // Without location params there are no in-game coordinates, and null is passed on.
        val ingame = map.locationParams?.let { MapUtils().toPointD(it, point.latitude, point.longitude) }
        // The share link comes from shareUrl at the current zoom.
        binding.locationDisplayView.updateLocation(point, ingame, null, shareUrl(map, point))
        showPanel(binding.locationDisplayView)
        return true
    }

    // A long-pressed loot object's panel.
    fun showLoot(lootObject: LootDetailedObject): Boolean {
        val binding = binding ?: return false
        val map = shownMap ?: return false
        binding.lootDisplayView.showLootDetails(lootObject, shareUrl(map, lootObject.position))
        showPanel(binding.lootDisplayView)
        return true
    }

    fun shareUrl(map: MapData, point: GeoPoint): String? {
        // The zoom is truncated to an integer, and is 0 while no map view exists.
        val zoom = pendingMapView?.zoomLevelDouble?.toInt() ?: 0
        // Without location params the short URL is built from latitude and longitude; otherwise
        // the location URL is built from in-game coordinates.
        val ingame = map.locationParams?.let { MapUtils().toPointD(it, point.latitude, point.longitude) }
            ?: return locationUrlComposer.buildShortUrl(map, point.latitude, point.longitude, zoom)
        return locationUrlComposer.buildLocationFragmentUrl(map, ingame.x, ingame.y, zoom)
    }

    fun showPanel(panel: View) {
        val binding = binding ?: return
        // Exactly one of the two panels is visible before the sheet expands.
        binding.locationDisplayView.visibility = if (panel === binding.locationDisplayView) View.VISIBLE else View.GONE
        binding.lootDisplayView.visibility = if (panel === binding.lootDisplayView) View.VISIBLE else View.GONE
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun saveMapViewport(mapView: MapView) {
        // With the tag missing or not a Long, nothing is saved.
        val apiId = mapView.getTag(R.id.map_api_id) as? Long
        if (apiId != null) {
            val viewModel = mapViewModel
            val latitude = mapView.mapCenter.latitude
            val longitude = mapView.mapCenter.longitude
            val zoomLevelDouble = mapView.zoomLevelDouble
            val viewport = MapViewport(apiId, latitude, longitude, zoomLevelDouble)
            // The values are stored as floats, which keep about seven significant digits of
            // latitude and longitude. apply writes them in the background.
            val editor = viewModel.sharedPreferenceStorage.prefs.edit()
            editor.putLong("map_viewport_api_id", viewport.apiId)
            editor.putFloat("map_viewport_latitude", viewport.latitude.toFloat())
            editor.putFloat("map_viewport_longitude", viewport.longitude.toFloat())
            editor.putFloat("map_viewport_zoom", viewport.zoom.toFloat())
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
         * Used when no argument is given.
         */
        @Keep
        @Parcelize
        data object None : NavigationArgument()
    }
}
