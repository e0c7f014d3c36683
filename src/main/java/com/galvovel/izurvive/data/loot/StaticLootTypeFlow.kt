/*
 * Adapts a flow of enabled flags into a flow of static loot type items, pairing each flag with
 * fixed display data for one entity.
 */
package com.galvovel.izurvive.data.loot

import com.galvovel.izurvive.model.StaticLootItemEntity
import com.galvovel.izurvive.model.StaticLootObject
import com.galvovel.izurvive.model.StaticLootTypeItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each enabled state of the upstream flow to a static loot type item
class StaticLootTypeFlow(
    private val upstream: Flow<Boolean>,
    private val entity: StaticLootItemEntity,
    private val label: String,
    private val iconRes: Int,
    private val colorRes: Int,
    private val types: List<StaticLootObject>
) : Flow<StaticLootTypeItem> {
    override suspend fun collect(collector: FlowCollector<StaticLootTypeItem>) {
        // Collection is cold: each call to collect subscribes to upstream again, and nothing is
        // emitted until upstream produces a flag.
        upstream.collect { isEnabled ->
            collector.emit(StaticLootTypeItem(entity.name, label, entity.zIndex, iconRes, colorRes, isEnabled, types))
        }
    }
}
