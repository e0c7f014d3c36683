/*
 * Turns each value that the map fragment's view model flows emit into changes on the fragment's
 * map view, overlays, toolbar, search pager and edit bottom bar. Each instance handles one flow,
 * and the integer type passed to the constructor picks the branch of emit that casts and applies
 * the value. The map-data branch is the heavy path: it tears down the old map view, builds an
 * offline map view with its overlays in a fixed order, restores the saved viewport, and then
 * starts a second collector of type 5 that feeds loot into the new loot overlay. Most other
 * branches read overlay fields that the map-data branch sets, and they skip or null-guard when no
 * map view exists yet.
 */
package app.map

import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.articles.sortArticles
import app.badge.attachBadge
import app.badge.detachBadge
import app.chart.LabelsSpec
import app.chart.LinesSpec
import app.chart.ScaleBarOverlay
import app.context.unwrapContext
import app.loot.filter.FilterPosition
import app.map.loot.CachingTileProvider
import app.map.loot.LootTilesOverlay
import app.map.search.MapSearchPagerAdapter
import app.mapedit.MapEditState
import app.mapedit.MarkerOverlayFactory
import app.mapfiles.createOfflineTileProvider
import app.maptap.MapSearchController
import app.offline.OfflineMapView
import app.overlay.CrossMarkerOverlay
import app.overlay.LocationMarkerOverlay
import app.path.PathOverlay
import app.ping.PingAnimation
import ping.PingOverlay
import app.search.filter.SearchSuggestionFilter
import app.shapes.ShapeOverlay
import app.tiles.MapTileSystem
import app.util3.compileDownloadText
import app.util3.compileSummaryText
import app.util3.setVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.galvovel.izurvive.R
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.model.CityNameLocations
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.MapViewport
import com.galvovel.izurvive.model.Marker
import com.galvovel.izurvive.model.Ping
import com.galvovel.izurvive.model.SkinPack
import com.galvovel.izurvive.ui.map.MapFragment
import com.galvovel.izurvive.ui.map.distance.DistanceDisplayView
import iz.dayzkit.LootWiki
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.util.SimpleInvalidationHandler
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.util.TileSystem
import org.osmdroid.views.CustomZoomButtonsController
import java.io.File
import kotlin.math.roundToInt

/**
 * Collects the map fragment's view model flows; [type] selects which flow the values come from.
 */
class MapStateCollector(val fragment: MapFragment, val type: Int) : FlowCollector<Any?> {

    /**
     * Holds the loot collection started by the most recent successful map build. It is cancelled
     * before a new one is launched, so only one loot collector feeds the fragment's current loot
     * overlay.
     */
    private var lootJob: Job? = null

    /**
     * Rebuilds the whole map for a new MapData, or tears it down when the value is null. The
     * search adapter and bottom-bar updates after the synchronized block run in both cases, and
     * they also run when storage or the tile provider fails.
     */
    private fun onMapDataChanged(value: Any?) {
        val mapData = value as MapData?
        fragment.binding.toolbar.title = mapData?.name ?: fragment.getString(R.string.title_no_map)

        // Everything that swaps the map view and its overlay fields runs under the fragment's
        // monitor. Any other block that locks on the same fragment cannot see a half-built set of
        // overlays.
        synchronized(fragment) {
            fragment.mapView?.let { fragment.removeMapView(it) }

            // A null map clears the overlays and resets every overlay controller field to null,
            // with overlaysInitialized set to false. Later branches such as types 5, 13 and 14
            // then skip the map work because their null checks fail.
            if (mapData == null) {
                fragment.mapView?.overlays?.clear()
                fragment.mapView?.removeAllViews()

                fragment.mapSearchController = null
                fragment.lootOverlayController = null
                fragment.locationTracker = null
                fragment.shapeOverlayRenderer = null
                fragment.groupOverlayController = null
                fragment.groupFilterController = null
                fragment.mapActionFacade = null
                fragment.mapView = null
                fragment.overlaysInitialized = false
            } else {
                // osmdroid's base path is pointed at a folder inside the app's internal files
                // directory before any map view or tile provider is created.
                Configuration.getInstance()
                    .osmdroidBasePath = File(fragment.requireActivity().filesDir, "osmdroid")
                val context = fragment.requireContext()
                val state: String = Environment.getExternalStorageState()
                // By operator precedence, the toast is shown when external storage is neither
                // mounted nor mounted read-only, or when the app's external files directory is
                // unavailable. In that case no map view is built at all.
                if (Environment.MEDIA_MOUNTED != state && Environment.MEDIA_MOUNTED_READ_ONLY != state
                    || context.getExternalFilesDir(null) == null
                ) {
                    Toast.makeText(
                        fragment.activity,
                        fragment.getString(R.string.map_download_sdcard_not_mounted_message),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // Any map view still attached is emptied and detached from the container, so
                    // the new view does not stack on top of it.
                    fragment.mapView?.run {
                        removeAllViews()
                        fragment.binding.mapContainer.removeView(fragment.mapView)
                    }

                    val tileSystem = MapTileSystem()

                    // A coverage of null or exactly 1.0 uses the full tile-system bounds. Any
                    // other value limits scrolling to a box that grows from the south-west corner.
                    val mapCoverage = mapData.locationParams?.mapCoverage
                    val boundingBox: BoundingBox = if (mapCoverage != null && mapCoverage != 1.0) {
                        // Projected map size (2^60) used to place the covered corner
                        val mapSize = 1.152921504606847E18
                        // Example: with a coverage of 0.25, x = 0.25·size and y = 0.75·size. The
                        // corner point therefore lies a quarter of the way across and a quarter of
                        // the way up from the bottom edge, and it becomes the north-east corner of
                        // the scroll box.
                        val coveredSize = mapCoverage * mapSize
                        val stretchedMapBounds: GeoPoint = tileSystem.getGeoFromMercator(
                            coveredSize.toLong(),
                            (mapSize - coveredSize).toLong(),
                            mapSize,
                            null,
                            false,
                            false
                        )
                        // BoundingBox takes its arguments as north, east, south and west. The
                        // covered corner supplies north and east, and the tile system's minimums
                        // supply south and west.
                        BoundingBox(
                            stretchedMapBounds.latitude,
                            stretchedMapBounds.longitude,
                            tileSystem.minLatitude,
                            tileSystem.minLongitude
                        )
                    } else {
                        BoundingBox(
                            tileSystem.maxLatitude,
                            tileSystem.maxLongitude,
                            tileSystem.minLatitude,
                            tileSystem.minLongitude
                        )
                    }

                    // The remote config value sets how many zoom levels above the offline data may
                    // be fetched online. mapData.file must be non-null here, or the !! throws.
                    val tileProvider = createOfflineTileProvider(
                        fragment.requireContext(),
                        mapData.file!!,
                        fragment.remoteConfigRepository.remoteConfig
                            .getLong("maximum_additional_online_zoom_levels").toInt()
                    )
                    // When no tile provider can be created, nothing below runs. The fragment then
                    // has no map view, because the old one was already removed, and
                    // overlaysInitialized is left unchanged.
                    if (tileProvider != null) {
                        val mapView = OfflineMapView(
                            fragment.requireActivity().baseContext,
                            tileProvider,
                            tileProvider.tileRequestHandler
                        )
                        // The extra 0.99 lets fractional zoom reach just below the next level. For
                        // example, a provider maximum of 5 allows zoom up to 5.99.
                        mapView.setMaxZoomLevel(tileProvider.maximumZoomLevel + 0.99)
                        mapView.setMultiTouchControls(true)
                        mapView.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
                        mapView.setUseDataConnection(true)
                        mapView.setHorizontalMapRepetitionEnabled(false)
                        mapView.setVerticalMapRepetitionEnabled(false)
                        mapView.setBackgroundResource(R.color.map_background)
                        // Scrolling is clamped to the box computed above, so a partial-coverage
                        // map cannot be panned into its empty area.
                        mapView.setScrollableAreaLimitDouble(boundingBox)

                        // Don't load cloud maps without internet
                        mapView.setUseDataConnection(fragment.mapViewModel.isNetworkAvailable.value)
                        mapView.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        fragment.mapView = mapView

                        // The map view goes in at index 0 of the container, so it sits beneath
                        // every other child view. The tag records which map's base id it shows.
                        fragment.binding.mapContainer.addView(fragment.mapView, 0)
                        fragment.mapView?.setTag(R.id.map_api_id, mapData.baseId)

                        val baseId = mapData.baseId
                        val preferences = fragment.mapViewModel.inMemoryPreferenceStore.preferences
                        val viewportApiId = preferences.getLong("map_viewport_api_id", -1L)
                        val viewportLatitude = preferences.getFloat("map_viewport_latitude", 0.0f).toDouble()
                        val viewportLongitude = preferences.getFloat("map_viewport_longitude", 0.0f).toDouble()
                        val viewportZoom = preferences.getFloat("map_viewport_zoom", 0.0f).toDouble()
                        // A saved viewport is reused only when its stored api id is set (not -1)
                        // and equals this map's base id. Switching maps therefore never restores
                        // another map's position. The 0.0 defaults apply only when the preferences
                        // are missing, and in that case the id check already fails.
                        val mapViewport = if (viewportApiId != -1L && viewportApiId == baseId) {
                            MapViewport(viewportApiId, viewportLatitude, viewportLongitude, viewportZoom)
                        } else {
                            null
                        }
                        if (mapViewport != null) {
                            fragment.mapView?.controller?.setCenter(
                                GeoPoint(
                                    mapViewport.latitude,
                                    mapViewport.longitude
                                )
                            )
                            fragment.mapView?.controller?.setZoom(mapViewport.zoom)
                        } else {
                            // If there is no saved viewport, center on the map bounds
                            fragment.mapView!!.controller.setCenter(boundingBox.centerWithDateLine)
                        }

                        // The search controller is the first overlay added. It is enabled only
                        // while neither marker editing nor distance measuring is active, and type
                        // 25 keeps that rule up to date.
                        fragment.mapSearchController = MapSearchController(fragment)
                        fragment.mapView!!.overlays.add(fragment.mapSearchController)
                        fragment.mapSearchController?.isEnabled =
                            fragment.mapViewModel.markerEditor.state.value.editState == null &&
                                fragment.mapViewModel.markerEditor.state.value.distanceState == null

                        // The grid-lines scale overlay is added only for maps with GPS parameters.
                        // It is stored in pingOverlayRenderer, and type 13 toggles it.
                        if (mapData.locationParams?.gpsParams != null) {
                            val gridColor = fragment.requireContext().getColor(R.color.map_grid)
                            fragment.pingOverlayRenderer = ScaleBarOverlay(
                                mapData.locationParams,
                                mapData.locationParams.gpsParams.flipYAxis,
                                LinesSpec(gridColor)
                            ).apply {
                                isEnabled = fragment.mapViewModel.shouldDisplayMapScale.value == true
                            }
                            fragment.mapView!!.overlays.add(fragment.pingOverlayRenderer)
                        }

                        // Render loot layer
                        val provider =
                            CachingTileProvider(SimpleInvalidationHandler(fragment.mapView), TileSystem.getTileSize())

                        val lootOverlay = LootTilesOverlay(provider, fragment.requireActivity()) { lootItem ->
                            fragment.onLootItemClicked(lootItem, mapData)
                        }
                        fragment.mapView!!.overlays.add(lootOverlay)
                        fragment.lootOverlayController = lootOverlay

                        // The loot overlay is seeded with the current loot state right away.
                        // Grouping labels are passed only when the state is LoadedLoot, and null
                        // otherwise.
                        val lootState = fragment.mapViewModel.lootState.value
                        lootOverlay.updateLoot(lootState.loot, (lootState as? LoadedLoot)?.groupingLabels)

                        // The shape overlay gets the current line width and city names. The
                        // dark-theme flag falls back to false when the view model holds no map
                        // data.
                        val lineWidth = fragment.mapViewModel.mapLineWidth.value.toFloat()
                        fragment.shapeOverlayRenderer = ShapeOverlay(lineWidth)
                        fragment.mapView!!.overlays.add(fragment.shapeOverlayRenderer)
                        fragment.shapeOverlayRenderer!!.setNames(
                            fragment.mapViewModel.selectedCityNameLocations.value,
                            fragment.mapViewModel.mapData.value?.themeDark ?: false
                        )

                        // The marker overlay factory receives the marker callbacks that route
                        // create, update, delete and the move steps back into the view model. The
                        // current compass angle is passed as a float.
                        fragment.positionMarkerController = MarkerOverlayFactory(
                            fragment.mapView!!,
                            fragment.requireContext(),
                            mapData.themeDark,
                            mapData.locationParams?.pixelToMeterRatio,
                            fragment.mapViewModel.compassAngle.value.toFloat(),
                            fragment::showMarkerManageDialog,
                            { marker -> fragment.mapViewModel.createMarker(marker) },
                            { marker -> fragment.mapViewModel.updateMarker(marker) },
                            { marker -> fragment.mapViewModel.deleteMarker(marker) },
                            { marker -> fragment.mapViewModel.startMarkerMove(marker) },
                            { movingMarker -> fragment.mapViewModel.updateMovingMarker(movingMarker) },
                            { marker -> fragment.mapViewModel.finishMarkerMove(marker) },
                            { fragment.mapViewModel.cancelMarkerMove() },
                        )

                        // Null game or location parameters fall back to factors of 1.0 for
                        // distance, running and sprinting.
                        val pathOverlay = PathOverlay(
                            fragment.requireContext(),
                            fragment.mapView!!,
                            mapData.locationParams?.pixelToMeterRatio ?: 1.0,
                            mapData.gameParams?.factorMeterToSecondsRunning ?: 1.0,
                            mapData.gameParams?.factorMeterToSecondsSprinting ?: 1.0,
                            mapData.themeDark
                        )
                        fragment.locationTracker = pathOverlay

                        val distanceState = fragment.mapViewModel.markerEditor.state.value.distanceState
                        val distancePoints = distanceState?.points() ?: emptyList()
                        val pathMapView = pathOverlay.mapView
                        // Clear the previous path before adding the current points
                        val wasEmpty = pathOverlay.points.isEmpty()
                        pathOverlay.points.clear()
                        pathOverlay.path.rewind()
                        pathOverlay.lastPoint = null
                        if (!wasEmpty) {
                            pathMapView.invalidate()
                        }
                        // The distance points of an ongoing measurement are replayed into the new
                        // path overlay, so a map rebuilt during measuring keeps the measured path.
                        for (point in distancePoints) {
                            pathOverlay.addPoint(pathMapView, point, false)
                        }
                        // The path overlay is active only while a distance measurement exists. Its
                        // speed recalculations are forwarded to the bottom bar's distance display.
                        fragment.locationTracker?.isEnabled =
                            fragment.mapViewModel.markerEditor.state.value.distanceState != null
                        fragment.locationTracker?.onSpeedRecalculation = {
                            fragment.binding.mapEditBottomBar.binding.distanceDisplayView.onSpeedRecalculated(it)
                        }
                        fragment.mapView!!.overlays.add(fragment.locationTracker)

                        // The cross marker shows the shared location only when the group-filter
                        // location is a LocationShare. For any other kind, its position is null.
                        fragment.groupOverlayController =
                            CrossMarkerOverlay(fragment.requireContext().getColor(R.color.location_mark_border))
                        fragment.mapView!!.overlays.add(fragment.groupOverlayController)
                        fragment.groupOverlayController!!.position =
                            (fragment.mapViewModel.markerGroupFilterLocation.value as? LocationShare)
                                ?.location?.coordinate

                        // The location marker overlay takes its position and size only from an
                        // ApproximateLocationLabel. Both are null for any other filter location.
                        fragment.groupFilterController = LocationMarkerOverlay(
                            fragment.requireContext().getColor(R.color.location_mark_fill),
                            fragment.requireContext().getColor(R.color.location_mark_border)
                        )
                        fragment.mapView!!.overlays.add(fragment.groupFilterController)
                        val approximatePosition =
                            (fragment.mapViewModel.markerGroupFilterLocation.value as? ApproximateLocationLabel)
                                ?.location?.coordinate
                        val approximateSize =
                            (fragment.mapViewModel.markerGroupFilterLocation.value as? ApproximateLocationLabel)
                                ?.location?.projectedSize
                        fragment.groupFilterController!!.position = approximatePosition
                        fragment.groupFilterController!!.markerSize = approximateSize

                        // The ping overlay is added late, so it draws above loot, shapes, paths
                        // and location marks. Type 26 adds ping animations to it.
                        fragment.mapActionFacade = PingOverlay(fragment.mapView!!)
                        fragment.mapView!!.overlays.add(fragment.mapActionFacade)

                        // The labels scale overlay is added after the ping overlay, so scale
                        // labels draw on top of everything else. Type 13 toggles it together with
                        // the grid lines.
                        if (mapData.locationParams?.gpsParams != null) {
                            fragment.shapeOverlayRenderer2 = ScaleBarOverlay(
                                mapData.locationParams,
                                mapData.locationParams.gpsParams.flipYAxis,
                                LabelsSpec
                            ).apply {
                                isEnabled = fragment.mapViewModel.shouldDisplayMapScale.value == true
                            }
                            fragment.mapView!!.overlays.add(fragment.shapeOverlayRenderer2)
                        }

                        // This is set only after every overlay above is in place, so other code
                        // that checks this flag sees a complete set.
                        fragment.overlaysInitialized = true

                        // Cancelling first prevents a loot collector from an earlier map build
                        // from still writing into the fragment's loot controller. The new job is
                        // tied to the view lifecycle, so it also stops when the view is destroyed.
                        lootJob?.cancel()
                        lootJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.mapViewModel.lootState.collect(MapStateCollector(fragment, 5))
                        }
                        // After the map is built, the overlays are synced with the current editor
                        // state. The false flag matches the normal update path; type 16 passes
                        // true after a failed marker operation.
                        fragment.updateMapOverlays(fragment.mapViewModel.markerEditor.state.value, false)
                    }
                }
            }
        }

        // The location search suggestions are filtered again with the current query, so results
        // follow the new map's location parameters. A null map gives null parameters.
        val locationsAdapter = fragment.mapSearchPagerAdapter.locationsAdapter
        locationsAdapter.locationParams = mapData?.locationParams
        SearchSuggestionFilter(locationsAdapter, 2).filter(locationsAdapter.query)
        // The edit bottom bar is hidden when no map is loaded. Distance measuring is offered only
        // when the map data says it is supported.
        fragment.binding.mapEditBottomBar.isDistanceMeasureSupported = mapData?.supportsDistance ?: false
        fragment.binding.mapEditBottomBar.visibility = if (mapData != null) View.VISIBLE else View.GONE
    }

    /**
     * Rebuilds the search tabs from the pet flag and the new admin flag. The adapter is notified
     * only when the tab list actually differs, so an unchanged list does not reset the pager.
     */
    private fun onAdminTabEnabledChanged(value: Any?) {
        val enabled = value as Boolean
        val pagerAdapter = fragment.mapSearchPagerAdapter
        pagerAdapter.isAdminTabEnabled = enabled
        val tabs = MapSearchPagerAdapter.buildTabs(pagerAdapter.isPetSupported, enabled)
        val unchanged = pagerAdapter.tabs == tabs
        pagerAdapter.tabs = tabs
        if (!unchanged) {
            pagerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Each branch casts value to the type its flow emits. A value of any other type throws
     * ClassCastException, and a non-null cast also throws on null. Every type number not listed
     * below falls into the else branch, which treats the value as a Group.
     */
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                // A null value throws NoWhenBranchMatchedException. A non-null one shows a long
                // toast naming the missing article.
                val articleNotFound = value as ArticleNotFound?
                if (articleNotFound == null) {
                    throw NoWhenBranchMatchedException()
                }
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.item_unknown_message, articleNotFound.articleName),
                    Toast.LENGTH_LONG
                ).show()
            }

            1 -> onMapDataChanged(value)

            // Loading shows the spinner. Failed shows the retry button and the error view.
            // Pristine and done hide all three.
            2 -> when (value as LoadStatus) {
                LoadStatus.LOADING -> {
                    fragment.binding.progressBar.visibility = View.VISIBLE
                    fragment.binding.retryFab.hide()
                    fragment.binding.errorView.visibility = View.GONE
                }

                LoadStatus.FAILED -> {
                    fragment.binding.progressBar.visibility = View.GONE
                    fragment.binding.retryFab.show()
                    fragment.binding.errorView.visibility = View.VISIBLE
                }

                LoadStatus.PRISTINE, LoadStatus.DONE -> {
                    fragment.binding.progressBar.visibility = View.GONE
                    fragment.binding.retryFab.hide()
                    fragment.binding.errorView.visibility = View.GONE
                }
            }

            3 -> {
                val mapData = value as MapData?
                val identifier = if (mapData != null) {
                    val context = fragment.requireContext()
                    context.resources.getIdentifier(mapData.iconDrawableName, "drawable", context.packageName)
                } else {
                    0
                }
                fragment.binding.satTopSwitcherSiv.setImageResource(identifier)
                fragment.binding.satTopSwitcherSiv.setVisible(mapData != null)
            }

            // Lets the map view fetch online tiles only when this flag is true. The call is
            // skipped when no map view exists.
            4 -> fragment.mapView?.setUseDataConnection(value as Boolean)

            5 -> {
                val lootState = value as LootState
                // Loot is pushed into the overlay only when a map view exists, and the map is
                // invalidated so the change is drawn. The badge and filter card below are updated
                // in every case.
                if (fragment.mapView != null) {
                    fragment.lootOverlayController?.updateLoot(
                        lootState.loot,
                        (lootState as? LoadedLoot)?.groupingLabels
                    )
                    fragment.mapView!!.invalidate()
                }

                // Grouping labels present in a LoadedLoot state mean a custom filter is active.
                // This one value drives the toolbar badge, the filter card's visibility and its
                // text.
                val customFilter = (lootState as? LoadedLoot)?.groupingLabels
                if (customFilter != null) {
                    val badge = fragment.customFilterBadge
                    val toolbar = fragment.binding.toolbar
                    // Attaching and detaching the badge are both posted to the toolbar's
                    // message queue, so they run in order.
                    toolbar.post { attachBadge(badge, toolbar) }
                } else {
                    val badge = fragment.customFilterBadge
                    val toolbar = fragment.binding.toolbar
                    toolbar.post { detachBadge(badge, toolbar) }
                }
                // The card is shown only when labels exist. When it is hidden, it is bound with
                // nulls so it keeps no text from an earlier filter.
                fragment.binding.filterCard.setVisible(customFilter != null)
                if (customFilter != null) {
                    val summaryText = compileSummaryText(customFilter, fragment.lootResourceProvider)
                    val downloadText = compileDownloadText(customFilter, fragment.lootResourceProvider)
                    fragment.binding.filterCard.bind(
                        customFilter.title,
                        customFilter.subtitle,
                        summaryText,
                        downloadText
                    )
                } else {
                    fragment.binding.filterCard.bind(null, null, null, null)
                }
            }

            6 -> {
                // A null position disables both the previous and next arrows of the filter card.
                val position = value as FilterPosition?
                val filterCard = fragment.binding.filterCard
                val hasPrevious = position?.hasPrevious ?: false
                val hasNext = position?.hasNext ?: false
                filterCard.binding.previousIv.isEnabled = hasPrevious
                filterCard.binding.nextIv.isEnabled = hasNext
            }

            7 -> {
                // A null value clears the adapter's city names to an empty list, and the current
                // query is filtered again.
                val locations = value as CityNameLocations?
                val locationsAdapter = fragment.mapSearchPagerAdapter.locationsAdapter
                locationsAdapter.cityNameLocations = locations?.cityNameLocations ?: emptyList()
                SearchSuggestionFilter(locationsAdapter, 2).filter(locationsAdapter.query)
            }

            8 -> {
                val lootWiki = value as LootWiki?
                val articlesAdapter = fragment.mapSearchPagerAdapter.articlesAdapter
                // Only articles with coordinates are listed, because only those can be shown on
                // the map. The filtered list is sorted before the query is applied again.
                val articles = (lootWiki?.articles ?: emptyList())
                    .filterTo(ArrayList()) { it.coordinates != null }
                articlesAdapter.articles = sortArticles(articles)
                SearchSuggestionFilter(articlesAdapter, 1).filter(articlesAdapter.query)
            }

            9 -> {
                // This mirrors the admin-tab handler with the pet flag: the tabs are rebuilt, and
                // the adapter is notified only when they change.
                val enabled = value as Boolean
                val pagerAdapter = fragment.mapSearchPagerAdapter
                pagerAdapter.isPetSupported = enabled
                val tabs = MapSearchPagerAdapter.buildTabs(enabled, pagerAdapter.isAdminTabEnabled)
                val unchanged = pagerAdapter.tabs == tabs
                pagerAdapter.tabs = tabs
                if (!unchanged) {
                    pagerAdapter.notifyDataSetChanged()
                }
            }

            10 -> {
                val editState = value as MapEditState
                val markersAdapter = fragment.mapSearchPagerAdapter.markersAdapter
                // The markers are combined in the order user, group, shared, server. The sort is
                // stable, so markers whose names match case-insensitively keep that order. For
                // example, "bravo", "Alpha" and "charlie" become Alpha, bravo, charlie.
                val markers = editState.userMarkers + editState.groupMarkers +
                    editState.sharedMarkers + editState.serverMarkers
                // Only named markers can be searched
                markersAdapter.items = markers
                    .filter { !it.name.isNullOrEmpty() }
                    .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { marker: Marker -> marker.name.orEmpty() })
                SearchSuggestionFilter(markersAdapter, 3).filter(markersAdapter.query)
            }

            11 -> {
                // A null list clears the points of interest to an empty list before the query is
                // filtered again.
                val items = value as List<Any>?
                val poisAdapter = fragment.mapSearchPagerAdapter.poisAdapter
                poisAdapter.items = items ?: emptyList()
                SearchSuggestionFilter(poisAdapter, 4).filter(poisAdapter.query)
            }

            12 -> onAdminTabEnabledChanged(value)

            13 -> {
                // A null or false value disables both scale overlays, and true enables them. The
                // map view is redrawn if one exists.
                val displayMapScale = value as Boolean?
                fragment.pingOverlayRenderer?.isEnabled = displayMapScale == true
                fragment.shapeOverlayRenderer2?.isEnabled = displayMapScale == true
                fragment.mapView?.invalidate()
            }

            14 -> {
                // The city names are swapped only when both a map view and the shape overlay
                // exist. The dark-theme flag comes from the current map data.
                val locations = value as CityNameLocations?
                if (fragment.mapView != null) {
                    fragment.shapeOverlayRenderer?.let {
                        it.setNames(locations, fragment.mapViewModel.mapData.value?.themeDark ?: false)
                        fragment.mapView!!.invalidate()
                    }
                }
            }

            // The map animates to the point at zoom 6. When the sheet is not hidden, the target is
            // shifted by half the peek height. For example, a peek height of 200 gives an offset
            // of 100.
            15 -> {
                val point = value as GeoPoint
                val behavior = fragment.bottomSheetBehavior
                // Shift the target up by half of the visible bottom sheet
                val offsetY = if (behavior.state != BottomSheetBehavior.STATE_HIDDEN) behavior.peekHeight / 2 else 0
                fragment.animateMapTo(point, 6.0, offsetY = offsetY)
            }

            16 -> {
                // A success shows nothing and leaves the overlays as they are. A forbidden or
                // failed create, update or delete shows its own message, and then the overlays are
                // rebuilt from the editor state with the true flag.
                val result = value as MarkerOperationResult
                val isSuccess = result is MarkerOperationSuccess
                val message = when (result) {
                    is MarkerOperationSuccess -> null
                    is MarkerOperationForbidden -> when (result.operation) {
                        MarkerOperation.CREATE -> fragment.getString(R.string.marker_create_forbidden_message)
                        MarkerOperation.UPDATE -> fragment.getString(R.string.marker_update_forbidden_message)
                        MarkerOperation.DELETE -> fragment.getString(R.string.marker_delete_forbidden_message)
                    }

                    is MarkerOperationFailed -> when (result.operation) {
                        MarkerOperation.CREATE -> fragment.getString(R.string.marker_create_error_message)
                        MarkerOperation.UPDATE -> fragment.getString(R.string.marker_update_error_message)
                        MarkerOperation.DELETE -> fragment.getString(R.string.marker_delete_error_message)
                    }
                }
                if (message != null) {
                    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show()
                }
                if (!isSuccess) {
                    fragment.updateMapOverlays(fragment.mapViewModel.markerEditor.state.value, true)
                }
            }

            // Shows or hides the toolbar search item. Type 18 does the same for the filter item.
            17 -> fragment.binding.toolbar.menu.findItem(R.id.menu_search).isVisible = value as Boolean

            18 -> fragment.binding.toolbar.menu.findItem(R.id.menu_filter).isVisible = value as Boolean

            // Passes the user id to the marker editor. The id may be null.
            19 -> fragment.binding.mapEditBottomBar.binding.editMarkerView.userId = value as Long?

            20 -> {
                // The color list is refreshed for the new premium flag. The marker being edited,
                // if any, is bound again so its controls reflect the change.
                val isPremium = value as Boolean
                val editMarkerView = fragment.binding.mapEditBottomBar.binding.editMarkerView
                val colorAdapter = editMarkerView.colorAdapter
                colorAdapter.isPremium = isPremium
                colorAdapter.refresh()
                val editState = editMarkerView.editState
                if (editState != null) {
                    editMarkerView.bind(editState)
                }
            }

            21 -> {
                // The whole group list is replaced, and the adapter is told that all of its data
                // changed.
                val groups = value as List<Group>
                val editMarkerView = fragment.binding.mapEditBottomBar.binding.editMarkerView
                val groupAdapter = editMarkerView.groupAdapter
                groupAdapter.groups = groups
                groupAdapter.notifyDataSetChanged()
            }

            22 -> {
                // An empty list hides the ping button on both the location display and the loot
                // display toolbar. Any group makes them visible.
                val pingGroups = value as List<Group>
                val locationDisplay = fragment.binding.locationDisplay
                locationDisplay.pingGroups = pingGroups
                locationDisplay.binding.pingMapIv.setVisible(pingGroups.isNotEmpty())
                val lootDisplay = fragment.binding.lootDisplay
                lootDisplay.pingGroups = pingGroups
                lootDisplay.binding.toolbar.menu.findItem(R.id.menu_ping).isVisible = pingGroups.isNotEmpty()
            }

            23 -> {
                val skinPacks = value as List<SkinPack>
                val editMarkerView = fragment.binding.mapEditBottomBar.binding.editMarkerView
                val skinPackAdapter = editMarkerView.skinPackAdapter
                // The current selected position is applied again after the pack list is replaced.
                skinPackAdapter.skinPacks = skinPacks
                skinPackAdapter.select(skinPackAdapter.selectedPosition())
            }

            24 -> {
                // Each string is parsed with Color.parseColor, which throws
                // IllegalArgumentException for text it cannot parse.
                val colors = value as List<String>
                val editMarkerView = fragment.binding.mapEditBottomBar.binding.editMarkerView
                editMarkerView.binding.colorPicker.setSuggestedColors(colors.map { Color.parseColor(it) })
            }

            25 -> {
                val editState = value as MapEditState
                val bottomBar = fragment.binding.mapEditBottomBar
                val markerEdit = editState.editState
                val distance = editState.distanceState
                // The distance is rounded to whole metres and formatted with the view's number
                // format. For example, 1234.6 becomes 1235 followed by "m". Running and sprinting
                // times are updated and shown only when they are non-null.
                if (distance != null) {
                    val distanceView = bottomBar.binding.distanceDisplayView
                    val runningSeconds = distance.runningSeconds
                    val sprintingSeconds = distance.sprintingSeconds
                    distanceView.binding.distanceTv.text =
                        distanceView.numberFormat.format(distance.distance.roundToInt()) + "m"
                    if (runningSeconds != null) {
                        distanceView.binding.runningTimeTv.text =
                            DistanceDisplayView.formatDuration(runningSeconds.toLong())
                    }
                    if (sprintingSeconds != null) {
                        distanceView.binding.sprintingTimeTv.text =
                            DistanceDisplayView.formatDuration(sprintingSeconds.toLong())
                    }
                    distanceView.binding.runningTimeTv.visibility =
                        if (runningSeconds != null) View.VISIBLE else View.GONE
                    distanceView.binding.sprintingTimeTv.visibility =
                        if (sprintingSeconds != null) View.VISIBLE else View.GONE
                }
                if (markerEdit != null) {
                    bottomBar.binding.editMarkerView.bind(markerEdit)
                }
                // The child views switch only while at least one mode is active. When both are
                // null, they keep their last visibility and the bar collapses instead.
                if (markerEdit != null || distance != null) {
                    bottomBar.binding.editMarkerView.visibility = if (markerEdit != null) View.VISIBLE else View.GONE
                    bottomBar.binding.distanceDisplayView.visibility = if (distance != null) View.VISIBLE else View.GONE
                }
                // With no edit and no measurement, an expanded bar is collapsed by a 250 ms
                // transition, and the soft keyboard is hidden if an activity can be found.
                if (markerEdit == null && distance == null) {
                    if (bottomBar.currentState == R.id.expanded) {
                        bottomBar.z(R.id.start, R.id.expanded)
                        bottomBar.B()
                        bottomBar.setProgress(1.0f)
                        bottomBar.setTransitionDuration(250)
                        bottomBar.C()
                        val context = bottomBar.binding.root.context
                        // The activity is looked up through at most one ContextWrapper level. If
                        // none is found, the keyboard is left as it is.
                        val activity: Activity? = when (context) {
                            is Activity -> context
                            is ContextWrapper -> context.baseContext as? Activity
                            else -> null
                        }
                        if (activity != null) {
                            // Close the keyboard together with the bar
                            WindowInsetsControllerCompat(activity.window, bottomBar.binding.root)
                                .hide(WindowInsetsCompat.Type.ime())
                        }
                    }
                } else if (bottomBar.currentState == R.id.start || bottomBar.currentState == R.id.dial) {
                    val currentState = bottomBar.currentState
                    val activity = unwrapContext(bottomBar.context) as AppCompatActivity
                    activity.lifecycleScope.launch {
                        bottomBar.animateExpand(currentState)
                    }
                }

                // When measuring ends, the path overlay is disabled and its points are cleared, so
                // the next measurement starts from scratch.
                fragment.locationTracker?.isEnabled = distance != null
                if (distance == null) {
                    fragment.locationTracker?.let { pathOverlay ->
                        val wasEmpty = pathOverlay.points.isEmpty()
                        pathOverlay.points.clear()
                        pathOverlay.path.rewind()
                        pathOverlay.lastPoint = null
                        if (!wasEmpty) {
                            pathOverlay.mapView.invalidate()
                        }
                    }
                }
                // Search taps are enabled only while nothing is being edited or measured. The
                // overlays are then synced with this edit state.
                fragment.mapSearchController?.isEnabled = editState.editState == null && distance == null
                fragment.updateMapOverlays(editState, false)
            }

            26 -> {
                val ping = value as Ping
                val pingOverlay = fragment.mapActionFacade
                // A ping is drawn only when a ping overlay exists, which means only after a map
                // was built.
                if (pingOverlay != null) {
                    val animation = PingAnimation(pingOverlay.mapView, ping.coordinate)
                    pingOverlay.add(animation)

                    // The four rings and the dot run as five animators, each lasting 3000 ms and
                    // repeating twice, for three cycles in total. Each ring's listener passes its
                    // index to updateRing.
                    val firstRingAnimator = ValueAnimator.ofPropertyValuesHolder(
                        PropertyValuesHolder.ofFloat("scale", 0.5f, 1.0f),
                        PropertyValuesHolder.ofFloat("strokeWidth", 1.0f, 2.0f),
                        PropertyValuesHolder.ofKeyframe(
                            "alpha",
                            Keyframe.ofFloat(0.0f, 1.0f),
                            Keyframe.ofFloat(1.0f, 0.0f)
                        )
                    )
                    // Ring one grows from half size to full size with a stroke from 1 to 2, and it
                    // fades out over the whole cycle.
                    firstRingAnimator.duration = 3000L
                    firstRingAnimator.repeatCount = 2
                    firstRingAnimator.interpolator = PathInterpolator(0.0f, 0.5f, 1.0f, 1.0f)
                    firstRingAnimator.addUpdateListener { animation.updateRing(0, it) }
                    animation.firstRingAnimator = firstRingAnimator

                    // Each ring after the first starts smaller (1/4, 1/8, 1/16), gets a stroke
                    // twice as thick (4, 8, 16), and fades out by an earlier point in the cycle
                    // (0.75, 0.5, 0.25).
                    val secondRingAnimator = ValueAnimator.ofPropertyValuesHolder(
                        PropertyValuesHolder.ofFloat("scale", 0.25f, 1.0f),
                        PropertyValuesHolder.ofFloat("strokeWidth", 1.0f, 4.0f),
                        PropertyValuesHolder.ofKeyframe(
                            "alpha",
                            Keyframe.ofFloat(0.0f, 1.0f),
                            Keyframe.ofFloat(0.75f, 0.0f)
                        )
                    )
                    secondRingAnimator.duration = 3000L
                    secondRingAnimator.repeatCount = 2
                    // The first control point moves later for each ring (0.17, 0.33, 0.5), so the
                    // outer rings trail the first ring.
                    secondRingAnimator.interpolator = PathInterpolator(0.17f, 0.5f, 1.0f, 1.0f)
                    secondRingAnimator.addUpdateListener { animation.updateRing(1, it) }
                    animation.secondRingAnimator = secondRingAnimator

                    val thirdRingAnimator = ValueAnimator.ofPropertyValuesHolder(
                        PropertyValuesHolder.ofFloat("scale", 0.125f, 1.0f),
                        PropertyValuesHolder.ofFloat("strokeWidth", 1.0f, 8.0f),
                        PropertyValuesHolder.ofKeyframe(
                            "alpha",
                            Keyframe.ofFloat(0.0f, 1.0f),
                            Keyframe.ofFloat(0.5f, 0.0f)
                        )
                    )
                    thirdRingAnimator.duration = 3000L
                    thirdRingAnimator.repeatCount = 2
                    thirdRingAnimator.interpolator = PathInterpolator(0.33f, 0.5f, 1.0f, 1.0f)
                    thirdRingAnimator.addUpdateListener { animation.updateRing(2, it) }
                    animation.thirdRingAnimator = thirdRingAnimator

                    val fourthRingAnimator = ValueAnimator.ofPropertyValuesHolder(
                        PropertyValuesHolder.ofFloat("scale", 0.0625f, 1.0f),
                        PropertyValuesHolder.ofFloat("strokeWidth", 1.0f, 16.0f),
                        PropertyValuesHolder.ofKeyframe(
                            "alpha",
                            Keyframe.ofFloat(0.0f, 1.0f),
                            Keyframe.ofFloat(0.25f, 0.0f)
                        )
                    )
                    fourthRingAnimator.duration = 3000L
                    fourthRingAnimator.repeatCount = 2
                    fourthRingAnimator.interpolator = PathInterpolator(0.5f, 0.5f, 1.0f, 1.0f)
                    fourthRingAnimator.addUpdateListener { animation.updateRing(3, it) }
                    animation.fourthRingAnimator = fourthRingAnimator

                    // The dot grows from nothing to full size. It fades in over the first 15
                    // percent of each cycle, stays fully visible until 85 percent, then fades out.
                    val dotAnimator = ValueAnimator.ofPropertyValuesHolder(
                        PropertyValuesHolder.ofFloat("scale", 0.0f, 1.0f),
                        PropertyValuesHolder.ofKeyframe(
                            "alpha",
                            Keyframe.ofFloat(0.0f, 0.0f),
                            Keyframe.ofFloat(0.15f, 1.0f),
                            Keyframe.ofFloat(0.85f, 1.0f),
                            Keyframe.ofFloat(1.0f, 0.0f)
                        )
                    )
                    dotAnimator.duration = 3000L
                    dotAnimator.repeatCount = 2
                    dotAnimator.interpolator = PathInterpolator(0.0f, 1.0f, 1.0f, 1.0f)
                    dotAnimator.addUpdateListener { animation.updateRing(4, it) }
                    animation.dotAnimator = dotAnimator

                    // All five animators start together, and the view is invalidated so the first
                    // frame is drawn.
                    val animatorSet = AnimatorSet()
                    animation.animatorSet = animatorSet
                    animatorSet.playTogether(
                        animation.firstRingAnimator,
                        animation.secondRingAnimator,
                        animation.thirdRingAnimator,
                        animation.fourthRingAnimator,
                        animation.dotAnimator
                    )
                    animation.animatorSet?.start()
                    animation.view?.invalidate()
                    // Remove the ping once its three animation cycles are over
                    pingOverlay.handler.postDelayed({ pingOverlay.remove(animation) }, 9000L)
                }
            }

            27 -> {
                // The cast checks that the value is a SkinPack. The navigation itself passes an
                // empty bundle.
                value as SkinPack
                val navController = fragment.findNavController()
                val args = bundleOf()
                // Navigation happens only when the current destination defines the shop action.
                // NavController.navigate throws for an action the current destination does not
                // define.
                if (navController.currentDestination?.getAction(R.id.action_global_shop_fragment) != null) {
                    navController.navigate(R.id.action_global_shop_fragment, args, null)
                }
            }

            28 -> {
                // While there is no connection, the toolbar subtitle shows the no-connection text.
                // Otherwise the subtitle is cleared.
                val noConnection = value as Boolean
                fragment.binding.toolbar.subtitle =
                    if (noConnection) fragment.getString(R.string.no_connection) else null
            }

            else -> {
                // The snackbar says that a marker was added to a hidden group. It stays until
                // dismissed, and its action asks the view model to show that group again.
                val group = value as Group
                val snackbar = Snackbar.make(
                    fragment.binding.mapContainer,
                    fragment.getString(R.string.add_marker_group_hidden_message, group.name),
                    Snackbar.LENGTH_INDEFINITE
                )
                snackbar.setAction(fragment.getString(R.string.action_add_marker_group_hidden, group.name)) {
                    fragment.mapViewModel.showMarkerGroup(group)
                }
                snackbar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE)
                // The snackbar is anchored above the bottom bar's card, so it does not cover the
                // edit controls.
                snackbar.setAnchorView(fragment.binding.mapEditBottomBar.binding.cardView)
                snackbar.show()
            }
        }
    }
}
