/*
 * Decides which loot articles can appear at which map objects, and narrows lists of loot type
 * items for display. Detailed objects are turned into LootSpawnFilter values by
 * getLootSpawnFilter, and canSpawnAt tests one article against one filter. The list extensions
 * reuse canSpawnAt to trim items by article, or trim them by enabled flag, tier or model name.
 * Other helpers collect model names and map positions from the trimmed lists.
 */
package com.galvovel.izurvive.model

import iz.dayzkit.LootArticle
import iz.dayzkit.LootArticleBase
import org.osmdroid.util.GeoPoint

fun List<LootArticle>.filter(filter: LootSpawnFilter) = filter { it.canSpawnAt(filter) }


/**
 * An article is kept when at least one filter accepts it, so an empty filter list keeps nothing.
 */
fun List<LootArticle>.filter(filters: List<LootSpawnFilter>) =
    filter { article -> filters.any { filter -> article.canSpawnAt(filter) } }

fun LootArticle.canSpawnAt(filter: LootSpawnFilter): Boolean {
    // An article with no usages passes this check anywhere; otherwise it must share at least one
    // usage with the filter.
    val usagesMatch = usages.isEmpty() || usages.any(filter.usages::contains)
    // This needs one container where both categories and tags match, so a filter with no
    // containers fails here and can only match through additionalObjects or models.
    val containersMatch = filter.containers.any { container ->
        val categoriesMatch =
            if ("lootdispatch" in categories) false
            else (categories.isEmpty() || container.categories.isEmpty() || categories.any { it in container.categories })
        // If either side has no tags, the tag check passes.
        val tagsMatch =
            if (tags.isEmpty() || container.tags.isEmpty()) true else tags.any { it in container.tags }
        categoriesMatch && tagsMatch
    }
    // Deloot filters skip the tier check; for example, tiers [2, 3] with filter tier 1 and deloot
    // false fails.
    val tierMatch = tiers.isEmpty() || filter.tier in tiers || filter.deloot
    // A deloot article only matches deloot filters.
    val delootMatch = !deloot || filter.deloot
    // The general rule applies only to articles without models; a name listed in additionalObjects
    // or models matches on its own, and a disabled article never matches.
    return (
            (filter.hasLoot && usagesMatch && containersMatch && tierMatch && delootMatch && (models.isNullOrEmpty())) ||
                    filter.name in additionalObjects.orEmpty() ||
                    filter.name in models.orEmpty()
            ) && enabled
}

fun StaticLootDetailedObject.getLootSpawnFilter(): LootSpawnFilter {
    // With no containers, one container is built from the object's categories with no tags.
    val containers = obj.containers ?: listOf(
        LootContainer(obj.categories, emptyList())
    )
    // Static filters are never deloot, so tier checks apply to them.
    return LootSpawnFilter(obj.name, usages, containers, tier, false, obj.hasLoot)
}

fun EventLootDetailedObject.getLootSpawnFilter(): List<LootSpawnFilter> {
    // Event filters have a null tier and deloot true, so canSpawnAt lets them through on tier.
    fun toFilter(eventLootObject: EventLootObject) = eventLootObject.let {
        val containers = it.containers
        if (containers != null) {
            LootSpawnFilter(
                it.name,
                it.usages,
                containers,
                null,
                true,
                it.hasLoot
            )
        } else {
            LootSpawnFilter(
                it.name,
                it.usages,
                listOf(LootContainer(it.categories, emptyList())),
                null,
                true,
                it.hasLoot
            )
        }
    }

    // Subobjects, when present, are used instead of objects.
    return if (!item.subobjects.isNullOrEmpty()) {
        item.subobjects.map(::toFilter)
    } else {
        item.objects.map(::toFilter)
    }
}

fun LootDetailedObject.getLootSpawnFilter(): List<LootSpawnFilter> {
    // Only static and event objects yield filters; every other kind gives an empty list.
    return when (this) {
        is StaticLootDetailedObject -> listOf(getLootSpawnFilter())
        is EventLootDetailedObject -> getLootSpawnFilter()
        is AnimalLootDetailedObject -> listOf()
        is NatureLootDetailedObject -> listOf()
        is AreaLootDetailedObject -> listOf()
        is InfectedLootDetailedObject -> listOf()
    }
}

fun List<LootTypeItem>.filterByEnabledAndTiers(lootTiers: List<LootTierItem>): List<LootTypeItem> {
    // Maps each tier to the enabled flag of its first entry; later entries for the same tier are
    // ignored.
    val tiers = lootTiers.groupBy { it.tier }.mapValues { it.value.firstOrNull()?.enabled ?: false }
    return filter(LootTypeItem::enabled)
        .mapNotNull {
            // With no tier settings, every enabled item is kept unchanged.
            if (lootTiers.isNotEmpty()) {
                when (it) {
                    is StaticLootTypeItem -> {
                        it.copy(objects = it.objects.map {
                            it.copy(
                                positions = it.positions.filter {
                                    // A null tier is looked up as -1, and tiers missing from the
                                    // map are kept; with {1: false, -1: true}, tier 1 is dropped
                                    // while tier 2 and null are kept.
                                    tiers[it.tier ?: -1] ?: true
                                }
                            )
                        })
                    }
                    else -> if (tiers[-1] == true) it else null
                }
            } else {
                it
            }
        }
}

fun List<LootTypeItem>.filterByArticles(lootArticles: List<LootArticle>): List<LootTypeItem> {
    // If no article is enabled, the result is empty; nature and area items are always dropped.
    return if (lootArticles.any { article -> article.enabled }) {
        mapNotNull { item ->
            when (item) {
                is StaticLootTypeItem -> item.filterByArticles(lootArticles)
                is EventLootTypeItem -> item.filterByArticles(lootArticles)
                is AnimalLootTypeItem -> item.filterByArticles(lootArticles)
                is NatureLootTypeItem -> null
                is AreaLootTypeItem -> null
                is InfectedLootTypeItem -> item.filterByArticles(lootArticles)
            }
        }
    } else {
        emptyList()
    }
}

private fun StaticLootTypeItem.filterByArticles(lootArticles: List<LootArticle>): StaticLootTypeItem? {
    // An object whose name is a model of any article is kept whole, with all its positions.
    val lootArticlesModels = lootArticles.flatMap { it.models ?: emptyList() }
    val objects = objects.mapNotNull { item ->
        when (item.name) {
            in lootArticlesModels -> item
            else -> {
                (item.containers ?: listOf(LootContainer(item.categories, emptyList()))).let { containers ->
                    item.positions.filter { position ->
                        val usages = (position.usages ?: emptyList()) + item.usages
                        // A position is kept when any article can spawn there with that position's
                        // tier.
                        lootArticles.any {
                            it.canSpawnAt(
                                LootSpawnFilter(
                                    item.name,
                                    usages,
                                    containers,
                                    position.tier,
                                    false,
                                    item.hasLoot
                                )
                            )
                        }
                    }.takeIf(List<LootPositionEntity>::isNotEmpty)?.let { item.copy(positions = it) }
                }
            }
        }
    }
    // Returns null when no object survives, so mapNotNull removes the item.
    return objects.takeIf(List<StaticLootObject>::isNotEmpty)?.let { this.copy(objects = it) }
}

private fun EventLootTypeItem.filterByArticles(lootArticles: List<LootArticle>): EventLootTypeItem? {
    val lootArticlesModels = lootArticles.flatMap { it.models ?: emptyList() }
    val eventLootObjectsModels = objects.map { it.name }
    // The event is kept whole if every object name is an article model, if secondaryObjects
    // contains every article name, or if any subobject (or object) accepts an article; an empty
    // objects list passes the first test.
    return if (lootArticlesModels.containsAll(eventLootObjectsModels) ||
        secondaryObjects?.containsAll(lootArticles.map(LootArticle::name)) == true ||
        (subobjects ?: objects).any { eventLootObject ->
            val containers = (eventLootObject.containers ?: listOf(LootContainer(eventLootObject.categories, emptyList())))
            lootArticles.any {
                it.canSpawnAt(
                    LootSpawnFilter(
                        eventLootObject.name,
                        eventLootObject.usages,
                        containers,
                        null,
                        true,
                        eventLootObject.hasLoot
                    )
                )
            }
        }
    ) {
        this
    } else {
        null
    }
}

private fun AnimalLootTypeItem.filterByArticles(lootArticles: List<LootArticle>): AnimalLootTypeItem? {
    // Kept unchanged only when its type is a model of some article.
    return lootArticles.flatMap { it.models ?: emptyList() }.takeIf { type in it }?.let { this }
}

private fun InfectedLootTypeItem.filterByArticles(lootArticles: List<LootArticle>): InfectedLootTypeItem? {
    // Keeps infected objects that have at least one entry whose name equals an article name,
    // ignoring case; the enabled flag is not checked here.
    return objects.filter { infectedLootObject ->
        infectedLootObject.objects.any { obj ->
            lootArticles.any { article ->
                article.name.equals(obj.name, true)
            }
        }
    }.takeIf(List<InfectedLootObject>::isNotEmpty)?.let { copy(objects = it) }
}

/**
 * Returns the first enabled article whose models contain every name of this object, or null for
 * other kinds or when there are no names.
 */
fun LootDetailedObject.isLootArticle(lootArticles: List<LootArticle>): LootArticle? {
    val models = when (this) {
        is StaticLootDetailedObject -> listOf(obj.name)
        is EventLootDetailedObject -> item.objects.map(EventLootObject::name)
        is AnimalLootDetailedObject -> listOf(item.type)
        else -> null
    }
    return if (models.isNullOrEmpty()) {
        null
    } else {
        lootArticles.find {
            it.enabled && it.models?.containsAll(models) == true
        }
    }
}

/**
 * Builds a base from an infected object, pairing each entry with an article of the same name,
 * ignoring case; entries with no such article are left out.
 */
fun LootDetailedObject.isLootArticleBase(lootArticles: List<LootArticle>): LootArticleBase? {
    return when (this) {
        is InfectedLootDetailedObject -> {
            val base = obj.name
            val articles = obj.objects.mapNotNull { obj ->
                lootArticles.find { it.name.equals(obj.name, true) }
            }
            LootArticleBase(
                base,
                obj.displayName,
                articles,
                true
            )
        }
        else -> null
    }
}

fun List<LootTypeItem>.getModels(): List<String> {
    val models = mapNotNull { item ->
        when (item) {
            is StaticLootTypeItem -> item.objects.map { it.name }
            is EventLootTypeItem -> item.run {
                val modelsFromObjects = objects.map { it.name }
                val modelsFromSubobjects = subobjects?.map { it.name } ?: emptyList()
                modelsFromSubobjects + modelsFromObjects // Primero los names de subobjects
            }
            else -> null // Ignorar otros tipos de item
        }
    }.flatten()
    // Duplicates are removed before the case-insensitive sort, so names that differ only in case
    // both stay.
    val set = models.toSet().sortedWith { s1, s2 ->
        s1.lowercase().compareTo(s2.lowercase())
    }
    return set
}

/**
 * Collects every map position across all item kinds, in list order.
 */
fun List<LootTypeItem>.getPositions(): List<GeoPoint> {
    return flatMap {
        when (it) {
            is StaticLootTypeItem -> it.objects.flatMap { it.positions.map { it.position } }
            is EventLootTypeItem -> it.positions
            is AnimalLootTypeItem -> it.objects.map { it.position }
            is NatureLootTypeItem -> it.positions
            is AreaLootTypeItem -> it.objects.flatMap { it.positions.map { it.position } }
            is InfectedLootTypeItem -> it.objects.flatMap { it.positions }
        }
    }
}


/**
 * Static items are cut down to objects named like the model, ignoring case; event items are kept
 * whole if any object or subobject matches; all other kinds are dropped.
 */
fun List<LootTypeItem>.filterModel(model: String): List<LootTypeItem> {
    return mapNotNull { item ->
        when (item) {
            is StaticLootTypeItem -> {
                val filteredObjects = item.objects.filter { it.name.equals(model, ignoreCase = true) }
                if (filteredObjects.isNotEmpty()) {
                    item.copy(objects = filteredObjects)
                } else {
                    null
                }
            }
            is EventLootTypeItem -> {
                // Verificar si el modelo está en `objects` o `subobjects`
                val matchesObjects = item.objects.any { it.name.equals(model, ignoreCase = true) }
                val matchesSubobjects = item.subobjects?.any { it.name.equals(model, ignoreCase = true) } == true
                if (matchesObjects || matchesSubobjects) {
                    item // Devolver el item completo si el modelo está presente en cualquier lista
                } else {
                    null
                }
            }
            else -> {
                null
            }
        }
    }
}
