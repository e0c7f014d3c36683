/*
 * Groups a detailed loot object's articles by category, with one list of category groups for each
 * spawn filter. For each filter, it keeps only the article bases that still have matching
 * containers and groups them by the first category of their first container. The filter's
 * categories that matched nothing are placed first as empty entries.
 */
@file:JvmName("LootDetailedObjectKt")

package com.galvovel.izurvive.model

import iz.dayzkit.LootArticle
import iz.dayzkit.LootArticleBase

fun LootDetailedObject.getLootDetailedCategories(articles: List<LootArticle>): List<List<Pair<String, List<LootArticleBase>>>> {
    val filters = getLootSpawnFilter()
    val articleBases = articles.toLootArticleBases()
    // Only event objects with subobjects get this extra group, filtered against all filters at
    // once; for other objects it stays null and listOfNotNull drops it, leaving one list per
    // filter.
    val eventGroup =
        if (this is EventLootDetailedObject && !this.item.subobjects.isNullOrEmpty()) {
            articleBases
                .mapNotNull { base ->
                    val cats = base.containers.filter(filters)
                    if (cats.isEmpty()) null else base.copy(containers = cats)
                }.let { list -> return@let list.groupByCategory().map { it.key to it.value } }
        } else null

    return filters.map { filter ->
        articleBases
            .mapNotNull { base ->
                val containers = base.containers.filter(filter)
                if (containers.isEmpty()) null else base.copy(containers = containers)
            }
            .groupByCategory()
            .let { map ->
                val allCategories =
                    filter
                        .containers
                        .flatMap { it.categories }
                        .distinct()

                // Находим категории, которых нет в данных
                val missingCategories =
                    allCategories.filter { it !in map.keys }

                // Преобразуем map в список пар и добавляем недостающие категории
                val existingCategories = map.map { it.key to it.value }
                // For example, if a filter has categories tools, food and books but articles exist
                // only under food, the result is books and tools (both empty), then food.
                val emptyCategories = missingCategories.map { it to emptyList<LootArticleBase>() }

                // Сортируем пустые категории и ставим их перед найденными
                emptyCategories.sortedBy { it.first } + existingCategories
            }
    } + listOfNotNull(eventGroup)
}

// Группируем по первой категории первого артикула; если её нет — "other"
private fun List<LootArticleBase>.groupByCategory(): Map<String, List<LootArticleBase>> =
    groupBy { base -> base.containers.firstOrNull()?.categories?.firstOrNull() ?: "other" }
