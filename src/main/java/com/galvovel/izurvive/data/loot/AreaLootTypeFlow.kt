/*
 * A cold Flow that adapts a Boolean source into AreaLootTypeItem values. Collecting it wraps the
 * downstream collector in a new AreaLootCollector and collects the source into it, so each emitted
 * flag produces one item.
 */
package com.galvovel.izurvive.data.loot

import com.galvovel.izurvive.model.AreaLootItemEntity
import com.galvovel.izurvive.model.AreaLootTypeItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AreaLootTypeFlow(
    private val source: Flow<Boolean>,
    private val entity: AreaLootItemEntity,
    private val label: String,
    private val width: Int,
    private val height: Int,
    private val types: List<AreaLootTypeItem>,
    private val repository: LootRepository
) : Flow<AreaLootTypeItem> {
    /**
     * Every call opens its own collection of the source. Two collectors therefore mean two
     * independent subscriptions and separate resource lookups per flag.
     */
    override suspend fun collect(collector: FlowCollector<AreaLootTypeItem>) {
        source.collect(
            AreaLootCollector(
                collector = collector,
                entity = entity,
                label = label,
                width = width,
                height = height,
                types = types,
                repository = repository
            )
        )
    }
}
