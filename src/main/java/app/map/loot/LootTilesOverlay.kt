/*
 * Shows map loot through a caching tile provider rather than as live overlays. updateLoot filters
 * a Loot's items, builds marker and area overlays, converts them into tile items projected at zoom
 * 22, and hands them with an optional loot-tiers bitmap to the provider before clearing its cache.
 * The built overlays are kept only for hit testing: taps and long presses are offered to each in
 * turn. Their clicks are forwarded to the LambdaDispatcher as LootActionOpenLootObjectInfo or
 * AreaClickAction. Listeners on the previous overlays are detached before each rebuild and
 * attached to the new ones afterwards.
 */
package app.map.loot

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import app.map.ArticleItem
import app.map.LabelPair
import app.map.LambdaDispatcher
import app.map.LootArticleBaseItem
import app.map.ModelItem
import com.galvovel.izurvive.model.AnimalLootDetailedObject
import com.galvovel.izurvive.model.AnimalLootTypeItem
import com.galvovel.izurvive.model.AreaLootDetailedObject
import com.galvovel.izurvive.model.AreaLootTypeItem
import com.galvovel.izurvive.model.EventLootDetailedObject
import com.galvovel.izurvive.model.EventLootTypeItem
import com.galvovel.izurvive.model.InfectedLootDetailedObject
import com.galvovel.izurvive.model.InfectedLootTypeItem
import com.galvovel.izurvive.model.Loot
import com.galvovel.izurvive.model.LootDetailedObject
import com.galvovel.izurvive.model.LootIconStyle
import com.galvovel.izurvive.model.NatureLootDetailedObject
import com.galvovel.izurvive.model.NatureLootTypeItem
import com.galvovel.izurvive.model.StaticLootDetailedObject
import com.galvovel.izurvive.model.StaticLootTypeItem
import com.galvovel.izurvive.model.filterByArticles
import com.galvovel.izurvive.model.filterByEnabledAndTiers
import com.galvovel.izurvive.model.filterModel
import log.AppLog
import app.map.overlay.AreaLootOverlay
import app.map.overlay.LootMarkerOverlay
import com.galvovel.izurvive.ui.map.LootOverlayItem
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.ItemizedIconOverlay.OnItemGestureListener
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.OverlayItem
import org.osmdroid.views.overlay.TilesOverlay
import tiles.TileSystemHolder
import util.loadDrawable
import util.singleList

class LootTilesOverlay(
    tileProvider: CachingTileProvider,
    private val activity: FragmentActivity,
    private val listener: LambdaDispatcher
) :
    TilesOverlay(tileProvider, activity, false, false) {

    private val tileSystem = TileSystemHolder()
    /**
     * Kept with its concrete type so sourceBitmap, tileItems and clearTileCache can be reached.
     */
    private val tileProvider = tileProvider
    /**
     * Overlays from the last updateLoot, replaced whole on each call and used only for gesture
     * dispatch.
     */
    private var overlays: List<Overlay> = emptyList()

    init {
        // A transparent loading background keeps tiles that are still loading from covering the
        // base map; the overlay stays disabled until updateLoot has something to show.
        setLoadingBackgroundColor(Color.TRANSPARENT)
        isEnabled = false
    }

    fun updateLoot(loot: Loot?, filter: LabelPair?) {
        // Detaching listeners first means overlays from a previous call can no longer send clicks
        // to the dispatcher.
        overlays.filterIsInstance<LootMarkerOverlay>().forEach {
            it.setOnItemGestureListener(null)
        }

        overlays.filterIsInstance<AreaLootOverlay>().forEach {
            it.onAreaClick = null
        }

        overlays =
            if (loot == null) {
                emptyList()
            } else run build@{
                loot.categories.flatMap {
                    it.items
                }.let { items ->
                    when (filter) {
                        // With no filter, items are narrowed by enabled state and loot tiers; a
                        // label filter narrows them to its article or articles, or to its model,
                        // instead.
                        null -> {
                            filterByEnabledAndTiers(items, loot.lootTiers)
                        }
                        is LootArticleBaseItem -> {
                            filterByArticles(items, filter.article.article)
                        }
                        is ArticleItem -> {
                            filterByArticles(items, singleList(filter.article))
                        }
                        is ModelItem -> {
                            filterModel(items, filter.model)
                        }
                    }
                }
                    .sortedWith(compareBy { it.displayOrder })
                    .flatMap { item ->
                        if (item is AreaLootTypeItem) {
                            // A missing area icon leaves the whole overlay list empty
                            val drawable = loadDrawable(activity, item.iconResId)
                                ?.constantState?.newDrawable()?.mutate()
                                ?: return@build emptyList()
                            // An alpha of 191 out of 255 draws area icons at about 75% opacity.
                            drawable.alpha = 191
                            // One area overlay is made per position of each area object; its width
                            // and height are the diameter, so a 50 m radius gives a 100 m square.
                            item.objects.flatMap { areaObject ->
                                areaObject.positions.map { AreaLootDetailedObject(item, areaObject, it) }
                            }.map { detailedObject ->
                                val positionRadius = detailedObject.positionRadius
                                AreaLootOverlay(
                                    detailedObject, drawable, positionRadius.position,
                                    positionRadius.radius * 2.0, positionRadius.radius * 2.0
                                )
                            }
                        } else {
                            // The icon style chooses the detailed or simple icon; an id of 0 means
                            // no icon, so no drawable is loaded and listOfNotNull drops the item.
                            val iconResId = when (loot.iconStyle) {
                                LootIconStyle.DETAILED -> item.iconResId
                                LootIconStyle.SIMPLE -> item.simpleIconResId
                            }
                            val drawable = if (iconResId != 0) loadDrawable(activity, iconResId) else null
                            val markerOverlay = if (drawable != null) {
                                // Each item type is flattened into one detailed object per
                                // position; static positions also take the color and display name
                                // of the first loot tier whose tier matches, or null when none
                                // does.
                                val detailedObjects: List<LootDetailedObject> = when (item) {
                                    is StaticLootTypeItem -> item.objects.flatMap { staticObject ->
                                        staticObject.positions.map { entity ->
                                            StaticLootDetailedObject(
                                                item, staticObject, entity.position, entity.usages, entity.tier,
                                                loot.lootTiers.firstOrNull { it.tier == entity.tier }?.color,
                                                loot.lootTiers.firstOrNull { it.tier == entity.tier }?.displayName
                                            )
                                        }
                                    }
                                    is EventLootTypeItem -> item.positions.map { EventLootDetailedObject(item, it) }
                                    is AnimalLootTypeItem -> item.objects.map {
                                        AnimalLootDetailedObject(item, it, it.position)
                                    }
                                    is NatureLootTypeItem -> item.positions.map { NatureLootDetailedObject(item, it) }
                                    is AreaLootTypeItem -> item.objects.flatMap { areaObject ->
                                        areaObject.positions.map { AreaLootDetailedObject(item, areaObject, it) }
                                    }
                                    is InfectedLootTypeItem -> item.objects.flatMap { infectedObject ->
                                        infectedObject.positions.map {
                                            InfectedLootDetailedObject(item, infectedObject, it)
                                        }
                                    }
                                }
                                // Markers are ordered from north to south by latitude before they
                                // are wrapped as overlay items.
                                LootMarkerOverlay(
                                    activity,
                                    detailedObjects.sortedWith(compareByDescending { it.position.latitude })
                                        .map { LootOverlayItem(it) },
                                    drawable,
                                    loot.iconScale
                                )
                            } else {
                                null
                            }
                            listOfNotNull(markerOverlay)
                        }
                    }
            }

        // Listeners are attached only after the new list is complete, so every current overlay
        // reports to this class.
        overlays.filterIsInstance<LootMarkerOverlay>().forEach {
            it.setOnItemGestureListener(overlayClickListener)
        }

        overlays.filterIsInstance<AreaLootOverlay>().forEach {
            // An area click becomes an AreaClickAction carrying the area's key, icon, centre and
            // radius.
            it.onAreaClick = { key: Any, icon: Drawable, geoPoint: GeoPoint, radius: Double ->
                listener(AreaClickAction(key, icon, geoPoint, radius))
            }
        }

        // A tiers bitmap is produced only when loot exists and its tiers overlay is enabled.
        // Embedded image bytes are tried first; if they are absent or decodeByteArray returns
        // null, the asset named by lootTiersAssetsName is decoded, and any exception there is
        // logged and yields no bitmap.
        val lootTiersBitmap = if (loot != null) {
            if (loot.lootTiersOverlayEnabled) {
                loot.lootTiersImage?.let {
                    BitmapFactory.decodeByteArray(it, 0, it.size)
                } ?: loot.lootTiersAssetsName.let { fileName ->
                    try {
                        val inputStream = activity.assets.open(fileName)
                        BitmapFactory.decodeStream(inputStream).also {
                            inputStream.close()
                        }
                    } catch (e: Exception) {
                        AppLog.e(e, "Error decoding bitmap $fileName")
                        null
                    }
                }
            } else {
                null
            }
        } else {
            null
        }
        // Setting the bitmap to null when there is no loot or the overlay is off removes any
        // previous tiers image.
        tileProvider.sourceBitmap = lootTiersBitmap
        // Markers become NormalIconOverlay items keeping the marker's scale, and areas become
        // FixedIconOverlayForTile with a single centre point. The build above creates only these
        // two overlay types, and any other type throws.
        val convertedOverlays = overlays.map { overlay ->
            when (overlay) {
                is LootMarkerOverlay -> {
                    val marker = overlay.defaultMarker
                    val points = overlay.items.map { item ->
                        val point = item.point
                        // Positions are projected once at zoom 22, so they are stored as long
                        // pixel coordinates at that fixed level.
                        tileSystem.projectToPointL(point.latitude, point.longitude, 22.0)
                    }
                    NormalIconOverlay(marker, overlay.markerScale, points)
                }
                is AreaLootOverlay -> {
                    val center = overlay.center
                    FixedIconOverlayForTile(
                        overlay.icon,
                        singleList(tileSystem.projectToPointL(center.latitude, center.longitude, 22.0)),
                        overlay.widthMeters,
                        overlay.heightMeters
                    )
                }
                else -> {
                    throw RuntimeException("Overlay $overlay not supported by LootTilesOverlay")
                }
            }
        }
        // Clearing the cache after swapping the items keeps tiles drawn from the old items from
        // being reused.
        tileProvider.tileItems = ArrayList(convertedOverlays)
        tileProvider.clearTileCache()

        // The overlay is enabled only when there are icons to draw or a tiers bitmap to show.
        isEnabled = convertedOverlays.isNotEmpty() || lootTiersBitmap != null
    }

    /**
     * Long presses are never consumed. A single tap is always consumed and opens the object's
     * info, passing its root group, that group's parent, the root, subgroup, item and tier.
     */
    private val overlayClickListener = object : OnItemGestureListener<OverlayItem> {
        override fun onItemLongPress(index: Int, item: OverlayItem?): Boolean = false

        override fun onItemSingleTapUp(index: Int, item: OverlayItem): Boolean {
            val lootObject = (item as LootOverlayItem).lootObject
            val rootGroup = lootObject.root.group
            listener(LootActionOpenLootObjectInfo(lootObject, rootGroup?.parent, rootGroup, lootObject.root, lootObject.subGroup, lootObject.item, lootObject.tier))
            return true
        }
    }

    /**
     * Offers the tap to each loot overlay in turn, the same way as long presses below, so a tapped
     * icon or area reaches the listener.
     */
    override fun onSingleTapConfirmed(e: MotionEvent, mapView: MapView): Boolean {
        overlays.toList().forEach {
            if (it.onSingleTapConfirmed(e, mapView)) {
                return true
            }
        }
        return super.onSingleTapConfirmed(e, mapView)
    }

    override fun onLongPress(e: MotionEvent, mapView: MapView): Boolean {
        // As with taps, the first overlay that handles the press ends the loop; if none does, the
        // base TilesOverlay gets it.
        overlays.toList().forEach {
            if (it.onLongPress(e, mapView)) {
                return true
            }
        }
        return super.onLongPress(e, mapView)
    }
}
