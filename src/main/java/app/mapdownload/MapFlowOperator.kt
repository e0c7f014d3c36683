/*
 * Collects the upstream flow through one wrapping collector built around the caller's collector,
 * so every upstream value passes through that wrapper before it reaches the caller. The wrapper is
 * chosen by the integer mode and built fresh on each collect call, so separate collections share
 * no state.
 */
package app.mapdownload

import app.download.MappingCollector
import app.flow2.FlowMapper
import app.map.MapStateCollector4
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that wraps each collector of [upstream] in the stage selected by [mode].
 */
class MapFlowOperator(
    val upstream: Flow<Any?>,
    val mode: Int
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Modes 0 to 7 use MappingCollector and modes 8 to 12, 14 and 15 use FlowMapper, each with
        // a fixed second argument; any other mode, including negative ones, falls through to
        // FlowMapper with 20.
        when (mode) {
            0 -> upstream.collect(MappingCollector(collector, 2))
            1 -> upstream.collect(MappingCollector(collector, 3))
            2 -> upstream.collect(MappingCollector(collector, 4))
            3 -> upstream.collect(MappingCollector(collector, 8))
            4 -> upstream.collect(MappingCollector(collector, 9))
            5 -> upstream.collect(MappingCollector(collector, 10))
            6 -> upstream.collect(MappingCollector(collector, 11))
            7 -> upstream.collect(MappingCollector(collector, 29))
            8 -> upstream.collect(FlowMapper(collector, 6))
            9 -> upstream.collect(FlowMapper(collector, 7))
            10 -> upstream.collect(FlowMapper(collector, 8))
            11 -> upstream.collect(FlowMapper(collector, 9))
            12 -> upstream.collect(FlowMapper(collector, 15))
            13 -> {
                // Mode 13 is the only branch that creates an extra object and hands it, together
                // with 13 and the collector, to MapStateCollector4.
                val ref = kotlin.jvm.internal.v_2()
                val mapState = MapStateCollector4(13, ref, collector)
                upstream.collect(mapState)
            }
            14 -> upstream.collect(FlowMapper(collector, 17))
            15 -> upstream.collect(FlowMapper(collector, 18))
            else -> upstream.collect(FlowMapper(collector, 20))
        }
    }
}
