/*
 * Turns a Loot model into osmdroid overlays. Enabled categories and type items are flattened and
 * ordered by zIndex. Area type items become one fixed-size marker per position circle; every other
 * type item becomes one itemized icon overlay holding all its points. collectObjects expands a
 * type item into per-position detailed objects, and createIconOverlay picks the drawable for the
 * chosen icon style and wraps the sorted items. createOverlays ties these together, and
 * implementers call it from updateLoot.
 */
package com.galvovel.izurvive.ui.map

import android.content.Context

import androidx.core.content.ContextCompat

import com.galvovel.izurvive.map.loot.FixedMarkerOverlay
import com.galvovel.izurvive.map.loot.ItemizedLootIconOverlay
import com.galvovel.izurvive.model.AnimalLootDetailedObject
import com.galvovel.izurvive.model.AnimalLootTypeItem
import com.galvovel.izurvive.model.AreaLootDetailedObject
import com.galvovel.izurvive.model.AreaLootTypeItem
import com.galvovel.izurvive.model.EventLootDetailedObject
import com.galvovel.izurvive.model.EventLootTypeItem
import com.galvovel.izurvive.model.InfectedLootDetailedObject
import com.galvovel.izurvive.model.InfectedLootTypeItem
import com.galvovel.izurvive.model.Loot
import com.galvovel.izurvive.model.LootCategoryItem
import com.galvovel.izurvive.model.LootDetailedObject
import com.galvovel.izurvive.model.LootIconStyle
import com.galvovel.izurvive.model.LootTypeItem
import com.galvovel.izurvive.model.NatureLootDetailedObject
import com.galvovel.izurvive.model.NatureLootTypeItem
import com.galvovel.izurvive.model.StaticLootDetailedObject
import com.galvovel.izurvive.model.StaticLootTypeItem

import org.osmdroid.views.overlay.Overlay

interface LootOverlay {
    /**
     * LootTilesOverlay treats a null argument as no loot, which leaves it with an empty overlay
     * list.
     */
    fun updateLoot(loot: Loot?)

    private fun createItem(detailedObject: LootDetailedObject) =
        LootOverlayItem(detailedObject)

    private fun createIconOverlay(
        context: Context,
        lootCategoryItem: LootCategoryItem,
        lootTypeItem: LootTypeItem,
        iconStyle: LootIconStyle,
        iconScale: Float,
    ): ItemizedLootIconOverlay? {
        // The icon style picks the detailed or the simple resource id. An id of 0 means there is
        // no icon for that style, so no overlay is made.
        val iconResId =
            when (iconStyle) {
                LootIconStyle.DETAILED -> lootTypeItem.iconResId
                LootIconStyle.SIMPLE -> lootTypeItem.simpleIconResId
            }
        if (iconResId == 0) return null
        val drawable =
            ContextCompat.getDrawable(
                context,
                iconResId,
            ) ?: return null
        // Items are sorted by descending latitude, so the northernmost comes first. For example,
        // latitudes 10, 30 and 20 become 30, 20 and 10.
        return collectObjects(
            lootCategoryItem,
            lootTypeItem,
        )
            .sortedByDescending { it.position.latitude }
            .map { createItem(it) }
            .let { items -> ItemizedLootIconOverlay(context, items, drawable, iconScale) }
    }

    /**
     * Builds one detailed object per position. Static, area and infected items flatten each
     * object's positions, event and nature items map their positions directly, and animal items
     * use each object's own position. The when is used as an expression, so it must stay
     * exhaustive over every LootTypeItem subtype.
     */
    private fun collectObjects(
        lootCategoryItem: LootCategoryItem,
        lootTypeItem: LootTypeItem,
    ): List<LootDetailedObject> =
        when (lootTypeItem) {
                is StaticLootTypeItem ->
                    lootTypeItem.objects.flatMap { obj ->
                        obj.positions.map {
                            // Static entries take usages and tier from each position, and the last
                            // two arguments are passed as null.
                            StaticLootDetailedObject(
                                lootTypeItem,
                                obj,
                                it.position,
                                it.usages,
                                it.tier,
                                null,
                                null,
                            )
                        }
                    }
                is EventLootTypeItem ->
                    lootTypeItem.positions.map {
                        EventLootDetailedObject(lootTypeItem, it)
                    }
                is AnimalLootTypeItem ->
                    lootTypeItem.objects.map {
                        AnimalLootDetailedObject(lootTypeItem, it, it.position)
                    }
                is NatureLootTypeItem ->
                    lootTypeItem.positions.map {
                        NatureLootDetailedObject(lootTypeItem, it)
                    }
                is AreaLootTypeItem ->
                    lootTypeItem.objects.flatMap { obj ->
                        obj.positions.map {
                            AreaLootDetailedObject(lootTypeItem, obj, it)
                        }
                    }
                is InfectedLootTypeItem ->
                    lootTypeItem.objects.flatMap { obj ->
                        obj.positions.map { InfectedLootDetailedObject(lootTypeItem, obj, it) }
                    }
            }

    /**
     * Returns the overlays in drawing order. Area type items take their own path; all other items
     * go through createIconOverlay.
     */
    fun createOverlays(
        context: Context,
        loot: Loot,
    ): List<Overlay> {
        // Only enabled type items of enabled categories are kept, none while all loot is off, each
        // paired with its category. They are sorted by ascending zIndex, and the stable sort keeps
        // category order for equal values, so higher zIndex ends up later in the list.
        return loot.categories.filter { loot.enabled && it.enabled }.flatMap { lootCategoryItem ->
            lootCategoryItem.items.filter { it.enabled }.map { lootCategoryItem to it }
        }.sortedBy {
            it.second.zIndex
        }.flatMap { (lootCategoryItem, lootTypeItem) ->
            if (lootTypeItem is AreaLootTypeItem) {
                // Each area type item gets its own mutated copy of the drawable. Setting alpha to
                // 191 of 255 (about 75% opaque) therefore leaves the shared resource drawable
                // untouched.
                val drawable =
                    ContextCompat.getDrawable(
                        context,
                        lootTypeItem.iconResId,
                    )?.constantState?.newDrawable()?.mutate()?.apply {
                        alpha = 191
                    } ?: return emptyList()
                // Each marker is as wide and as tall as its circle's diameter. For example, a
                // radius of 50 gives a width and height of 100.
                lootTypeItem.objects.flatMap { obj ->
                    obj.positions.map { positionRadius -> AreaLootDetailedObject(lootTypeItem, obj, positionRadius) }
                }.map { obj ->
                    FixedMarkerOverlay(
                        obj,
                        drawable,
                        obj.positionRadius.position,
                        obj.positionRadius.radius * 2.0,
                        obj.positionRadius.radius * 2.0,
                    )
                }
            } else {
                // listOfNotNull drops type items whose icon id is 0 or whose drawable cannot be
                // loaded.
                listOfNotNull(
                    createIconOverlay(
                        context,
                        lootCategoryItem,
                        lootTypeItem,
                        loot.iconStyle,
                        loot.iconScale,
                    ),
                )
            }
        }
    }
}
