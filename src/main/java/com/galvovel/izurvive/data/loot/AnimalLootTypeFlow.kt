/*
 * A cold Flow of AnimalLootTypeItem driven by a Boolean source flow. Each collect call wraps the
 * downstream collector in a fresh AnimalLootTypeCollector and collects the source into it. Nothing
 * runs until something collects, and every collector gets its own subscription to the source.
 */
package com.galvovel.izurvive.data.loot

import com.galvovel.izurvive.model.AnimalLootItemEntity
import com.galvovel.izurvive.model.AnimalLootObject
import com.galvovel.izurvive.model.AnimalLootTypeItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AnimalLootTypeFlow(
    private val source: Flow<Boolean>,
    private val entity: AnimalLootItemEntity,
    private val label: String,
    private val width: Int,
    private val height: Int,
    private val types: List<AnimalLootObject>,
    private val repository: LootRepository
) : Flow<AnimalLootTypeItem> {
    /**
     * Suspends until the source flow completes or the calling coroutine is cancelled.
     */
    override suspend fun collect(collector: FlowCollector<AnimalLootTypeItem>) {
        source.collect(
            AnimalLootTypeCollector(
                collector = collector,
                entity = entity,
                label = label,
                iconRes = width,
                colorRes = height,
                types = types,
                repository = repository
            )
        )
    }
}
