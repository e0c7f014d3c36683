/*
 * Wraps a flow of enabled flags so that each flag becomes an event loot type item carrying the
 * entity's positions.
 */
package com.galvovel.izurvive.data.loot

import com.galvovel.izurvive.model.EventLootItemEntity
import com.galvovel.izurvive.model.EventLootTypeItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventLootTypeFlow(
    private val upstream: Flow<Boolean>,
    private val entity: EventLootItemEntity,
    private val label: String,
    private val iconRes: Int,
    private val colorRes: Int,
    private val types: List<Any>
) : Flow<EventLootTypeItem> {
    override suspend fun collect(collector: FlowCollector<EventLootTypeItem>) {
        // Every call to collect starts a fresh collection of upstream, so each collector gets its
        // own stream of items.
        upstream.collect { isEnabled ->
            collector.emit(EventLootTypeItem(entity.name, label, entity.zIndex, iconRes, colorRes, isEnabled, types, entity.positions))
        }
    }
}
