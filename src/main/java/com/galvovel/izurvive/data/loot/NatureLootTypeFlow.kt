/*
 * A cold Flow that adapts a Boolean source into NatureLootTypeItem values. Collecting it wraps the
 * downstream collector in a new NatureLootCollector and collects the source into it, so each
 * emitted flag produces one item.
 */
package com.galvovel.izurvive.data.loot

import com.galvovel.izurvive.model.NatureLootItemEntity
import com.galvovel.izurvive.model.NatureLootTypeItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NatureLootTypeFlow(
    private val source: Flow<Boolean>,
    private val entity: NatureLootItemEntity,
    private val label: String,
    private val width: Int,
    private val height: Int,
    private val types: List<NatureLootTypeItem>,
    private val repository: LootRepository
) : Flow<NatureLootTypeItem> {
    /**
     * Every call opens its own collection of the source. Two collectors therefore mean two
     * independent subscriptions and separate resource lookups per flag.
     */
    override suspend fun collect(collector: FlowCollector<NatureLootTypeItem>) {
        source.collect(
            NatureLootCollector(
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
