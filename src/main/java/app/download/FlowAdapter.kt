/*
 * Adapts one of several source objects into a Flow<Any?>, with the integer kind choosing how the
 * source is collected and which wrapper sits in front of the caller's collector. Kinds 0 to 11
 * wrap the collector in MappingCollector, and kinds 12 to 14 and the fallback wrap it in
 * FlowMapper, each with a fixed second argument. The source is cast unchecked at collection time,
 * so a kind paired with the wrong source type throws ClassCastException.
 */
package app.download

import app.mapdownload.FlowCollectorWrapper
import app.flow2.FlowMapper
import app.loot.flow.LootFlowBranch
import app.map.DeferredFlowCollector
import app.database.IndexedFlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class FlowAdapter(
    private val kind: Int,
    private val source: Any?,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Any kind below 0 or above 16 takes the last branch, which treats the source as an
        // IndexedFlowCollector.
        when (kind) {
            0 -> (source as AuthAction).collect(MappingCollector(collector, 0))
            1 -> (source as Flow<*>).collect(MappingCollector(collector, 1))
            2 -> (source as FlowCollectorWrapper).collect(MappingCollector(collector, 13))
            3 -> (source as SharedFlow<*>).collect(MappingCollector(collector, 15))
            4 -> (source as Flow<*>).collect(MappingCollector(collector, 18))
            5 -> (source as LootFlowBranch).collect(MappingCollector(collector, 19))
            6 -> (source as LootFlowBranch).collect(MappingCollector(collector, 20))
            7 -> (source as LootFlowBranch).collect(MappingCollector(collector, 21))
            8 -> (source as LootFlowBranch).collect(MappingCollector(collector, 22))
            9 -> (source as LootFlowBranch).collect(MappingCollector(collector, 23))
            10 -> (source as LootFlowBranch).collect(MappingCollector(collector, 24))
            11 -> (source as DeferredFlowCollector).collect(MappingCollector(collector, 28))
            12 -> (source as FlowCollectorWrapper).collect(FlowMapper(collector, 1))
            13 -> (source as SharedFlow<*>).collect(FlowMapper(collector, 12))
            14 -> (source as FlowAdapter).collect(FlowMapper(collector, 13))
            // Elements are emitted in iteration order, and an empty Iterable completes without
            // emitting.
            15 -> for (item in source as Iterable<*>) {
                collector.emit(item)
            }
            // A null source is emitted as a single null value.
            16 -> collector.emit(source)
            else -> (source as IndexedFlowCollector).collect(FlowMapper(collector, 19))
        }
    }
}
