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
import com.galvovel.izurvive.model.Loot
import com.galvovel.izurvive.model.LootCategoryItem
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
    private val lootResourceProvider: LootResourceProvider,
    private val lootStateStorage: LootStateStorage,
    private val preferenceStorage: PreferenceStorage,
    private val ioDispatcher: CoroutineDispatcher
) {
    fun getLoot(map: MapData): Flow<Loot> {
        // The loot definition is loaded once; each category becomes a live flow of its type items.
        val categoryItems = flow { emit(lootDataStorage.loadLoot(map)) }
            .flatMapLatest { lootEntity ->
                val categoryFlows = lootEntity.categories.map { category ->
                    combine(
                        flowOf(category.staticLootItems).flatMapLatest { items ->
                            combine(items.map { it.toStaticLootTypeItem(category.name) }) { it }
                                .map { it.toList() }
                        },
                        flowOf(category.eventLootItems).flatMapLatest { items ->
                            combine(items.map { it.toEventLootTypeItem(category.name) }) { it }
                                .map { it.toList() }
                        },
                        flowOf(category.animalLootItems).flatMapLatest { items ->
                            combine(items.map { it.toAnimalLootTypeItem(category.name) }) { it }
                                .map { it.toList() }
                        },
                        flowOf(category.natureLootItems).flatMapLatest { items ->
                            combine(items.map { it.toNatureLootTypeItem(category.name) }) { it }
                                .map { it.toList() }
                        },
                        flowOf(category.areaLootItems).flatMapLatest { items ->
                            combine(items.map { it.toAreaLootTypeItem(category.name) }) { it }
                                .map { it.toList() }
                        },
                    ) { staticItems, eventItems, animalItems, natureItems, areaItems ->
                        LootCategoryItem(category.name, staticItems, eventItems, animalItems, natureItems, areaItems)
                    }
                }
                // combine over an empty list of flows emits nothing, so a category with no items
                // of some kind, or a map with no categories, never yields a value here, and
                // getLoot then never emits. The resulting list keeps the order of
                // lootEntity.categories.
                combine(categoryFlows) { it.toList() }
            }
        // Nothing is emitted until all four sources have produced a value, so the loot definition
        // must finish loading before the first Loot arrives.
        return combine(
            lootStateStorage.observeGlobal(),
            categoryItems,
            preferenceStorage.observeLootIconStyle(true),
            preferenceStorage.observeLootIconScale(true),
        ) { globalEnabled, categories, iconStyle, iconScale ->
            Loot(globalEnabled, categories, iconStyle, iconScale)
        }.debounce(50L).flowOn(ioDispatcher)
    }

    /**
     * The repository keeps no state of its own. The change reaches getLoot collectors only through
     * lootStateStorage's observe flows.
     */
    fun setAllLootEnabled(enabled: Boolean) = lootStateStorage.setGlobal(enabled)

    /**
     * The category name must match the name used in the observed definition, or no type flow
     * reacts.
     */
    fun setLootCategoryEnabled(lootCategory: String, enabled: Boolean) =
        lootStateStorage.setCategory(lootCategory, enabled)

    fun setLootTypeEnabled(lootCategory: String, lootType: String, enabled: Boolean) =
        lootStateStorage.setType(lootCategory, lootType, enabled)

    private fun StaticLootItemEntity.toStaticLootTypeItem(categoryName: String): Flow<StaticLootTypeItem> {
        // The type name is looked up by item name alone. Icons are also keyed by category, so the
        // same name can carry different icons in different categories.
        val typeName = lootResourceProvider.findTypeName(name)
        val iconPath = lootResourceProvider.findIcon(categoryName, name)
        val fallbackIconPath = lootResourceProvider.findFallbackIcon(categoryName, name)
        val objects = objects.map { object_ ->
            StaticLootObject(
                object_.name,
                lootResourceProvider.buildImageUrl(object_.name),
                object_.categories,
                object_.usages,
                object_.positions
            )
        }
        // Names, icons and objects are resolved once, outside map. An enabled-state change then
        // only rebuilds the wrapper item.
        return lootStateStorage.observeType(categoryName, name).map { enabled ->
            StaticLootTypeItem(
                name = name,
                type = typeName,
                iconPath = iconPath,
                fallbackIconPath = fallbackIconPath,
                isEnabled = enabled,
                lootObjects = objects,
                categoryName = categoryName
            )
        }
    }

    private fun NatureLootItemEntity.toNatureLootTypeItem(categoryName: String): Flow<NatureLootTypeItem> {
        val typeName = lootResourceProvider.findTypeName(name)
        val iconPath = lootResourceProvider.findIcon(categoryName, name)
        val fallbackIconPath = lootResourceProvider.findFallbackIcon(categoryName, name)
        val positions = positions
        return lootStateStorage.observeType(categoryName, name).map { enabled ->
            NatureLootTypeItem(
                name = name,
                type = typeName,
                iconPath = iconPath,
                fallbackIconPath = fallbackIconPath,
                isEnabled = enabled,
                lootPositions = positions,
                categoryName = categoryName
            )
        }
    }

    private fun AreaLootItemEntity.toAreaLootTypeItem(categoryName: String): Flow<AreaLootTypeItem> {
        val typeName = lootResourceProvider.findTypeName(name)
        val iconPath = lootResourceProvider.findIcon(categoryName, name)
        val fallbackIconPath = lootResourceProvider.findFallbackIcon(categoryName, name)
        val objects = objects.map { obj -> obj.toAreaLootObject() }
        return lootStateStorage.observeType(categoryName, name).map { enabled ->
            AreaLootTypeItem(
                name = name,
                type = typeName,
                iconPath = iconPath,
                fallbackIconPath = fallbackIconPath,
                isEnabled = enabled,
                lootObjects = objects,
                categoryName = categoryName
            )
        }
    }

    /**
     * Unlike static and event objects, area objects get no image URL. Each position keeps its
     * radius in meters.
     */
    private fun AreaLootObjectEntity.toAreaLootObject() = AreaLootObject(
        name = name,
        categories = categories,
        usages = usages,
        positions = positions.map { it.toPositionRadius() }
    )

    private fun PositionRadiusEntity.toPositionRadius() = PositionRadius(
        position = position,
        meterRadius = meterRadius
    )

    private fun AnimalLootItemEntity.toAnimalLootTypeItem(categoryName: String): Flow<AnimalLootTypeItem> {
        val typeName = lootResourceProvider.findTypeName(name)
        val iconPath = lootResourceProvider.findIcon(categoryName, name)
        val fallbackIconPath = lootResourceProvider.findFallbackIcon(categoryName, name)
        // Territory groups are merged into one flat list, which drops the grouping. For example,
        // [[a, b], [c]] becomes [a, b, c].
        val territories = territories.flatten().map { it.toAnimalLootObject() }
        return lootStateStorage.observeType(categoryName, name).map { enabled ->
            AnimalLootTypeItem(
                name = name,
                type = typeName,
                iconPath = iconPath,
                fallbackIconPath = fallbackIconPath,
                isEnabled = enabled,
                lootObjects = territories,
                categoryName = categoryName
            )
        }
    }

    private fun AnimalTerritoryLootEntity.toAnimalLootObject() = AnimalLootObject(
        name = name,
        position = position,
        r = r
    )

    /**
     * Event objects carry their image URL but no positions, unlike static objects.
     */
    private fun EventLootItemEntity.toEventLootTypeItem(categoryName: String): Flow<EventLootTypeItem> {
        val typeName = lootResourceProvider.findTypeName(name)
        val iconPath = lootResourceProvider.findIcon(categoryName, name)
        val fallbackIconPath = lootResourceProvider.findFallbackIcon(categoryName, name)
        val objects = objects.map { it.toEventLootObject() }
        return lootStateStorage.observeType(categoryName, name).map { enabled ->
            EventLootTypeItem(
                name = name,
                type = typeName,
                iconPath = iconPath,
                fallbackIconPath = fallbackIconPath,
                isEnabled = enabled,
                categoryName = categoryName,
                lootObjects = objects
            )
        }
    }

    private fun EventLootObjectEntity.toEventLootObject() = EventLootObject(
        name = name,
        imageUrl = lootResourceProvider.buildImageUrl(name),
        categories = categories,
        usages = usages
    )
}
