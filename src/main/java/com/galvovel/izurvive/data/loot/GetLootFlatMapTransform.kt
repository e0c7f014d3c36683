/*
 * Builds one live flow for each non-empty loot category and streams them into category lists. For
 * static, event, animal, nature and area groups in turn, it combines the category's enabled flag
 * from lootStateStorage with its types run through the matching type mapper. The matching category
 * mapper then shapes each pair. The resulting flows go to LootCategoriesFlow in that group order,
 * and everything it produces is forwarded to the given collector.
 */
package com.galvovel.izurvive.data.loot

import com.galvovel.izurvive.model.LootCategoryItem
import com.galvovel.izurvive.model.LootEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

class GetLootFlatMapTransform(private val repository: LootRepository) {
    // Categories without types get no flow and no label lookup.
    suspend fun createTransform(
        collector: FlowCollector<List<LootCategoryItem>>,
        entity: LootEntity
    ) {
        // Flows are only assembled here and nothing is collected until emitAll at the end. The
        // order of this list fixes the order in which categories are passed on.
        val categoryFlows = mutableListOf<Flow<LootCategoryItem>>()

        // orEmpty treats a null group as empty. The non-empty check matters because combine emits
        // only after every input has emitted once. An empty types list would never emit, so that
        // category's combined flow would stay silent.
        entity.static.orEmpty().forEach { staticCategory ->
            if (staticCategory.types.isNotEmpty()) {
                // The label is looked up once while the flow is built, not on each emission.
                val label = repository.lootResourceProvider.getLabel(staticCategory.name)
                // mapLatest emits one mapped value per type and cancels a still-running map call
                // when the next type arrives. combine re-emits whenever the enabled flag or the
                // mapped value changes, passing the latest of each with the flag first.
                categoryFlows.add(
                    combine(
                        repository.lootStateStorage.observeEnabled(staticCategory.name),
                        staticCategory.types.asFlow().mapLatest(
                            StaticTypeMapper(repository, staticCategory)::map
                        ),
                        StaticCategoryItemMapper(staticCategory, label)::createResult
                    )
                )
            }
        }

        // Event categories are wired exactly like static ones, using EventTypeMapper and
        // EventCategoryItemMapper.
        entity.events.orEmpty().forEach { eventCategory ->
            if (eventCategory.types.isNotEmpty()) {
                val label = repository.lootResourceProvider.getLabel(eventCategory.name)
                categoryFlows.add(
                    combine(
                        repository.lootStateStorage.observeEnabled(eventCategory.name),
                        eventCategory.types.asFlow().mapLatest(
                            EventTypeMapper(repository, eventCategory)::map
                        ),
                        EventCategoryItemMapper(eventCategory, label)::createResult
                    )
                )
            }
        }

        // Animal categories use createItem rather than createResult, but the combine wiring is the
        // same.
        entity.animals.orEmpty().forEach { animalCategory ->
            if (animalCategory.types.isNotEmpty()) {
                val label = repository.lootResourceProvider.getLabel(animalCategory.name)
                categoryFlows.add(
                    combine(
                        repository.lootStateStorage.observeEnabled(animalCategory.name),
                        animalCategory.types.asFlow().mapLatest(
                            AnimalTypeMapper(repository, animalCategory)::map
                        ),
                        AnimalCategoryItemMapper(animalCategory, label)::createItem
                    )
                )
            }
        }

        // Nature categories follow the same pattern with NatureTypeMapper and
        // NatureCategoryItemMapper.
        entity.nature.orEmpty().forEach { natureCategory ->
            if (natureCategory.types.isNotEmpty()) {
                val label = repository.lootResourceProvider.getLabel(natureCategory.name)
                categoryFlows.add(
                    combine(
                        repository.lootStateStorage.observeEnabled(natureCategory.name),
                        natureCategory.types.asFlow().mapLatest(
                            NatureTypeMapper(repository, natureCategory)::map
                        ),
                        NatureCategoryItemMapper(natureCategory, label)::createResult
                    )
                )
            }
        }

        // Area categories end the list, so they are the last flows handed to LootCategoriesFlow.
        entity.areas.orEmpty().forEach { areaCategory ->
            if (areaCategory.types.isNotEmpty()) {
                val label = repository.lootResourceProvider.getLabel(areaCategory.name)
                categoryFlows.add(
                    combine(
                        repository.lootStateStorage.observeEnabled(areaCategory.name),
                        areaCategory.types.asFlow().mapLatest(
                            AreaTypeMapper(repository, areaCategory)::map
                        ),
                        AreaCategoryItemMapper(areaCategory, label)::createItem
                    )
                )
            }
        }

        // The spread operator feeds the list into LootCategoriesFlow's vararg, and the array is
        // empty when no category has types. emitAll collects in this coroutine, so createTransform
        // returns only when that flow completes.
        collector.emitAll(LootCategoriesFlow(*categoryFlows.toTypedArray()))
    }
}
