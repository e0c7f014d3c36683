/*
 * Turns one map's loot definition into a live Loot model, and writes the visibility switches that
 * model reflects. getLoot loads the definition and builds a flow for every type in every category,
 * which re-emits when that type's stored switch changes. It combines those per category with the
 * category switch, then combines the result with the global switch and the icon style and scale
 * preferences. The setters and the two link filters write to the same LootStateStorage that these
 * flows observe, so a write reaches callers through getLoot's next emission rather than a return
 * value. Type names and icons are looked up once, when a type's flow is built.
 */
package com.galvovel.izurvive.data.loot

import com.galvovel.izurvive.data.prefs.PreferenceStorage
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.model.AnimalLootItemEntity
import com.galvovel.izurvive.model.AnimalLootObject
import com.galvovel.izurvive.model.AnimalLootTypeItem
import com.galvovel.izurvive.model.AnimalTerritoryLootEntity
import com.galvovel.izurvive.model.AreaLootItemEntity
import com.galvovel.izurvive.model.AreaLootObject
import com.galvovel.izurvive.model.AreaLootObjectEntity
import com.galvovel.izurvive.model.AreaLootTypeItem
import com.galvovel.izurvive.model.EventLootItemEntity
import com.galvovel.izurvive.model.EventLootObject
import com.galvovel.izurvive.model.EventLootObjectEntity
import com.galvovel.izurvive.model.EventLootTypeItem
import com.galvovel.izurvive.model.InfectedLootItemEntity
import com.galvovel.izurvive.model.InfectedLootObject
import com.galvovel.izurvive.model.InfectedLootObjectEntity
import com.galvovel.izurvive.model.InfectedLootSubObject
import com.galvovel.izurvive.model.InfectedLootTypeItem
import com.galvovel.izurvive.model.Loot
import com.galvovel.izurvive.model.LootCategoryItem
import com.galvovel.izurvive.model.LootCategoryItemEntity
import com.galvovel.izurvive.model.LootEntity
import com.galvovel.izurvive.model.LootTierItem
import com.galvovel.izurvive.model.LootTypeItem
import com.galvovel.izurvive.model.NatureLootItemEntity
import com.galvovel.izurvive.model.NatureLootTypeItem
import com.galvovel.izurvive.model.PositionRadius
import com.galvovel.izurvive.model.PositionRadiusEntity
import com.galvovel.izurvive.model.StaticLootItemEntity
import com.galvovel.izurvive.model.StaticLootObjecEntity
import com.galvovel.izurvive.model.StaticLootObject
import com.galvovel.izurvive.model.StaticLootTypeItem

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Composes loot definitions, resources, visibility state and app settings.
 */
class LootRepository(
    private val lootDataStorage: LootDataStorage,
    internal val lootResourceProvider: LootResourceProvider,
    private val lootStateStorage: LootStateStorage,
    private val preferenceStorage: PreferenceStorage,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * The definition flow emits once, so flatMapLatest keeps a single inner combine alive for the
     * whole collection. Because the flow is cold, loadLoot runs again for each new collector. Any
     * switch change rebuilds the whole Loot. For example, a type toggle re-emits that type item,
     * then its category item, then the category list, then the outer combine.
     */
    fun getLoot(map: MapData): Flow<Loot> {
        // The loot definition is loaded once; each category becomes a live flow of its type items.
        val categoryItems = flow { emit(lootDataStorage.loadLoot(map)) }
            .flatMapLatest { lootEntity ->
                val categoryFlows =
                    lootEntity.static.orEmpty().map { category ->
                        category.toLootCategoryItem { it.toStaticLootTypeItem(category.name) }
                    } + lootEntity.events.orEmpty().map { category ->
                        category.toLootCategoryItem { it.toEventLootTypeItem(category.name) }
                    } + lootEntity.animals.orEmpty().map { category ->
                        category.toLootCategoryItem { it.toAnimalLootTypeItem(category.name) }
                    } + lootEntity.nature.orEmpty().map { category ->
                        category.toLootCategoryItem { it.toNatureLootTypeItem(category.name) }
                    } + lootEntity.areas.orEmpty().map { category ->
                        category.toLootCategoryItem { it.toAreaLootTypeItem(category.name) }
                    } + lootEntity.infected.orEmpty().map { category ->
                        category.toLootCategoryItem { it.toInfectedLootTypeItem(category.name) }
                    }
                // combine over an empty list of flows emits nothing, so a category with no types,
                // or a map with no categories, never yields a value here, and getLoot then never
                // emits. The list keeps the section order (static, events, animals, nature, areas,
                // infected), then each section's category order.
                combine(categoryFlows) { it.toList() to lootEntity.toLootTierItems() }
            }
        // The outer combine waits until all four sources have emitted once. The debounce then
        // passes on only the last of any values that arrive less than 50 ms apart, such as the
        // burst of global, category and type writes made by applyFilter. flowOn moves loadLoot and
        // every observed upstream onto ioDispatcher; the collector keeps its own context.
        return combine(
            lootStateStorage.observeGlobal(),
            categoryItems,
            preferenceStorage.observeLootIconStyle(true),
            preferenceStorage.observeLootIconScale(true),
        ) { globalEnabled, (categories, lootTiers), iconStyle, iconScale ->
            Loot(categories, lootTiers, false, map.lootTiersAssetsName, null, globalEnabled, iconStyle, iconScale)
        }.debounce(50L).flowOn(ioDispatcher)
    }

    /**
     * A category's own switch is kept apart from its types' switches; its name comes from
     * lootResourceProvider.
     */
    private fun <T> LootCategoryItemEntity<T>.toLootCategoryItem(
        toTypeItem: (T) -> Flow<LootTypeItem>
    ): Flow<LootCategoryItem> = combine(
        lootStateStorage.observeCategory(name),
        combine(types.map(toTypeItem)) { it.toList() }
    ) { enabled, items ->
        LootCategoryItem(name, items, lootResourceProvider.findCategoryName(name), enabled)
    }

    /**
     * The tiers of the definition's config; every tier is shown.
     */
    private fun LootEntity.toLootTierItems() = config?.tiers.orEmpty().map {
        // A tier without displayName is labelled with its tier value as text: tier 3 with no
        // displayName is shown as "3".
        LootTierItem(it.tier, it.color, it.displayName ?: it.tier.toString(), true)
    }

    /**
     * Only stores the global switch; getLoot picks it up through observeGlobal.
     */
    fun setAllLootEnabled(enabled: Boolean) = lootStateStorage.setGlobal(enabled)

    /**
     * Writes only the category's own switch; the switches of its types are left as they are.
     */
    fun setLootCategoryEnabled(lootCategory: String, enabled: Boolean) =
        lootStateStorage.setCategory(lootCategory, enabled)

    /**
     * The switch is keyed by both category and type, the same pair observeType reads, so one type
     * name in two categories has two separate switches.
     */
    fun setLootTypeEnabled(lootCategory: String, lootType: String, enabled: Boolean) =
        lootStateStorage.setType(lootCategory, lootType, enabled)

    /**
     * A loot-types filter from a link (LootTypesFilterUrlParser): loot is switched on, and only the
     * named types, ignoring case, and the categories holding them stay enabled. The switches are
     * stored like the filter panel's, so the panel shows them and can undo them.
     */
    suspend fun setLootTypesFilter(map: MapData, lootTypes: List<String>) {
        // The definition is loaded for the given map, so the switches are written under that map's
        // category and type names.
        val lootEntity = lootDataStorage.loadLoot(map)
        // The match ignores case, so a filter of "apple" shows type "Apple". An empty filter list
        // matches nothing, which switches every category and type off while the global switch is
        // on.
        fun isShown(lootType: String) = lootTypes.any { it.equals(lootType, ignoreCase = true) }
        // Every type of all six sections is listed, so a type the filter does not name is switched
        // off rather than left in its previous state.
        applyFilter(
            listOf(
                lootEntity.static.orEmpty().map { category -> category.name to category.types.map { it.name to isShown(it.name) } },
                lootEntity.events.orEmpty().map { category -> category.name to category.types.map { it.name to isShown(it.name) } },
                lootEntity.animals.orEmpty().map { category -> category.name to category.types.map { it.name to isShown(it.name) } },
                lootEntity.nature.orEmpty().map { category -> category.name to category.types.map { it.name to isShown(it.name) } },
                lootEntity.areas.orEmpty().map { category -> category.name to category.types.map { it.name to isShown(it.name) } },
                lootEntity.infected.orEmpty().map { category -> category.name to category.types.map { it.name to isShown(it.name) } },
            ).flatten()
        )
    }

    /**
     * A usages-and-categories filter from a wiki link (LootUsagesAndCategoriesFilterUrlParser): loot
     * is switched on, and only the types with an object of one of the named usages or categories,
     * ignoring case, and the categories holding them stay enabled.
     */
    suspend fun setLootUsagesAndCategoriesFilter(map: MapData, usages: List<String>, categories: List<String>) {
        val lootEntity = lootDataStorage.loadLoot(map)
        // A null value list counts as empty and never matches. A value matches if it equals any
        // wanted entry, ignoring case.
        fun matches(values: List<String>?, wanted: List<String>) = values.orEmpty().any { value -> wanted.any { it.equals(value, ignoreCase = true) } }
        // A type is shown if any one of its objects matches by usage or by category. For example,
        // an object with usages ["Military"] and null categories matches a usages filter of
        // ["military"].
        fun isShown(objects: List<Pair<List<String>?, List<String>?>>) =
            objects.any { (objectUsages, objectCategories) -> matches(objectUsages, usages) || matches(objectCategories, categories) }
        // Only static, event and area types are checked against their objects. Animal, nature and
        // infected types are always switched off, and so are their categories.
        applyFilter(
            listOf(
                lootEntity.static.orEmpty().map { category -> category.name to category.types.map { type -> type.name to isShown(type.objects.map { it.usages to it.categories }) } },
                lootEntity.events.orEmpty().map { category -> category.name to category.types.map { type -> type.name to isShown(type.objects.map { it.usages to it.categories }) } },
                lootEntity.animals.orEmpty().map { category -> category.name to category.types.map { it.name to false } },
                lootEntity.nature.orEmpty().map { category -> category.name to category.types.map { it.name to false } },
                lootEntity.areas.orEmpty().map { category -> category.name to category.types.map { type -> type.name to isShown(type.objects.map { it.usages to it.categories }) } },
                lootEntity.infected.orEmpty().map { category -> category.name to category.types.map { it.name to false } },
            ).flatten()
        )
    }

    /**
     * Switches loot on and stores each type's switch as given, and each category's as on while one
     * of its types is; the filter panel shows them and can undo them.
     */
    private fun applyFilter(categories: List<Pair<String, List<Pair<String, Boolean>>>>) {
        // The global switch is written first, so loot is on even when no type matches.
        setAllLootEnabled(true)
        // A category is on exactly when at least one of its types is shown. A category with no
        // types is switched off, since any over an empty list is false.
        categories.forEach { (lootCategory, types) ->
            setLootCategoryEnabled(lootCategory, types.any { it.second })
            // Writes go in list order. If two categories share a name, the later one's values for
            // the same type names are the ones left stored.
            types.forEach { (type, shown) -> setLootTypeEnabled(lootCategory, type, shown) }
        }
    }

    /**
     * The object list, including each object's image URL, is built once here. Every switch
     * emission reuses it.
     */
    private fun StaticLootItemEntity.toStaticLootTypeItem(categoryName: String): Flow<StaticLootTypeItem> {
        val typeName = lootResourceProvider.findTypeName(name)
        val iconPath = lootResourceProvider.findIcon(categoryName, name)
        val fallbackIconPath = lootResourceProvider.findFallbackIcon(categoryName, name)
        val objects = objects.map { object_ ->
            StaticLootObject(
                object_.name,
                lootResourceProvider.buildImageUrl(object_.name),
                object_.usages,
                object_.categories,
                object_.containers,
                object_.positions
            )
        }
        // Each emission only carries a new enabled value; the name, icons and objects stay the
        // same.
        return lootStateStorage.observeType(categoryName, name).map { enabled ->
            StaticLootTypeItem(
                type = name,
                name = typeName,
                zIndex = zIndex,
                iconResId = iconPath,
                simpleIconResId = fallbackIconPath,
                enabled = enabled,
                objects = objects
            )
        }
    }

    /**
     * Unlike the static mapping, buildImageUrl runs inside map, so it is called again for each
     * switch emission.
     */
    private fun NatureLootItemEntity.toNatureLootTypeItem(categoryName: String): Flow<NatureLootTypeItem> {
        val typeName = lootResourceProvider.findTypeName(name)
        val iconPath = lootResourceProvider.findIcon(categoryName, name)
        val fallbackIconPath = lootResourceProvider.findFallbackIcon(categoryName, name)
        // The local copy captures the entity's positions once; they pass through unchanged.
        val positions = positions
        return lootStateStorage.observeType(categoryName, name).map { enabled ->
            NatureLootTypeItem(
                type = name,
                name = typeName,
                zIndex = zIndex,
                iconResId = iconPath,
                simpleIconResId = fallbackIconPath,
                enabled = enabled,
                positions = positions,
                imageUrl = lootResourceProvider.buildImageUrl(name)
            )
        }
    }

    /**
     * The objects are converted once, together with their positions, before the switch is
     * observed.
     */
    private fun AreaLootItemEntity.toAreaLootTypeItem(categoryName: String): Flow<AreaLootTypeItem> {
        val typeName = lootResourceProvider.findTypeName(name)
        val iconPath = lootResourceProvider.findIcon(categoryName, name)
        val fallbackIconPath = lootResourceProvider.findFallbackIcon(categoryName, name)
        val objects = objects.map { obj -> obj.toAreaLootObject() }
        return lootStateStorage.observeType(categoryName, name).map { enabled ->
            AreaLootTypeItem(
                type = name,
                name = typeName,
                zIndex = zIndex,
                iconResId = iconPath,
                simpleIconResId = fallbackIconPath,
                enabled = enabled,
                objects = objects,
                imageUrl = lootResourceProvider.buildImageUrl(name)
            )
        }
    }

    /**
     * Only the positions are converted; name, categories and usages are copied as they are.
     */
    private fun AreaLootObjectEntity.toAreaLootObject() = AreaLootObject(
        name = name,
        categories = categories,
        usages = usages,
        positions = positions.map { it.toPositionRadius() }
    )

    /**
     * meterRadius is copied into radius without any unit conversion.
     */
    private fun PositionRadiusEntity.toPositionRadius() = PositionRadius(
        position = position,
        radius = meterRadius
    )

    /**
     * Territories arrive as a list of lists and are flattened into one object list, so the
     * grouping is lost. For example, [[a, b], [c]] becomes [a, b, c].
     */
    private fun AnimalLootItemEntity.toAnimalLootTypeItem(categoryName: String): Flow<AnimalLootTypeItem> {
        val typeName = lootResourceProvider.findTypeName(name)
        val iconPath = lootResourceProvider.findIcon(categoryName, name)
        val fallbackIconPath = lootResourceProvider.findFallbackIcon(categoryName, name)
        val territories = territories.flatten().map { it.toAnimalLootObject() }
        return lootStateStorage.observeType(categoryName, name).map { enabled ->
            AnimalLootTypeItem(
                type = name,
                name = typeName,
                zIndex = zIndex,
                iconResId = iconPath,
                simpleIconResId = fallbackIconPath,
                enabled = enabled,
                objects = territories,
                imageUrl = lootResourceProvider.buildImageUrl(name)
            )
        }
    }

    /**
     * The territory's r is copied into radius unchanged.
     */
    private fun AnimalTerritoryLootEntity.toAnimalLootObject() = AnimalLootObject(
        name = name,
        position = position,
        radius = r
    )

    /**
     * The secondary fields and positions pass through as stored; only objects and subobjects are
     * converted.
     */
    private fun EventLootItemEntity.toEventLootTypeItem(categoryName: String): Flow<EventLootTypeItem> {
        val typeName = lootResourceProvider.findTypeName(name)
        val iconPath = lootResourceProvider.findIcon(categoryName, name)
        val fallbackIconPath = lootResourceProvider.findFallbackIcon(categoryName, name)
        val objects = objects.map { it.toEventLootObject() }
        // A missing subobjects list stays null rather than becoming empty.
        val subobjects = subobjects?.map { it.toEventLootObject() }
        return lootStateStorage.observeType(categoryName, name).map { enabled ->
            EventLootTypeItem(
                type = name,
                name = typeName,
                zIndex = zIndex,
                iconResId = iconPath,
                simpleIconResId = fallbackIconPath,
                enabled = enabled,
                secondary = secondary,
                secondaryDisplayName = secondaryDisplayName,
                secondaryObjects = secondaryObjects,
                objects = objects,
                subobjects = subobjects,
                positions = positions,
                imageUrl = lootResourceProvider.buildImageUrl(name)
            )
        }
    }

    /**
     * Each event object gets an image URL built from its own name.
     */
    private fun EventLootObjectEntity.toEventLootObject() = EventLootObject(
        name = name,
        imageUrl = lootResourceProvider.buildImageUrl(name),
        usages = usages,
        categories = categories,
        containers = containers
    )

    /**
     * The objects are converted once, with image URLs for their sub-objects. The type's own
     * imageUrl is rebuilt on each emission.
     */
    private fun InfectedLootItemEntity.toInfectedLootTypeItem(categoryName: String): Flow<InfectedLootTypeItem> {
        val typeName = lootResourceProvider.findTypeName(name)
        val iconPath = lootResourceProvider.findIcon(categoryName, name)
        val fallbackIconPath = lootResourceProvider.findFallbackIcon(categoryName, name)
        val objects = objects.map { it.toInfectedLootObject() }
        return lootStateStorage.observeType(categoryName, name).map { enabled ->
            InfectedLootTypeItem(
                type = name,
                name = typeName,
                zIndex = zIndex,
                iconResId = iconPath,
                simpleIconResId = fallbackIconPath,
                enabled = enabled,
                objects = objects,
                imageUrl = lootResourceProvider.buildImageUrl(name)
            )
        }
    }

    /**
     * Each sub-object gets its image URL; the object's positions pass unchanged.
     */
    private fun InfectedLootObjectEntity.toInfectedLootObject() = InfectedLootObject(
        name = name,
        displayName = displayName,
        objects = objects.map { InfectedLootSubObject(it.name, lootResourceProvider.buildImageUrl(it.name)) },
        positions = positions
    )
}
