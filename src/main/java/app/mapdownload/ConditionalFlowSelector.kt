/*
 * On each call, chooses between a flow driven by MapFlowBody with the stored id, key and source
 * and an empty flow, then forwards everything from that flow into the given collector.
 */
package app.mapdownload

import app.mapflow.MapFlowBody
import app.mapflow.MapFlowSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow

/** Emits the flow built from [source] while enabled, and nothing otherwise. */
class ConditionalFlowSelector(
    private val id: Long,
    private val key: String,
    private val source: MapFlowSource,
) {

    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        enabled: Boolean,
    ) {
        val next: Flow<Any?> = if (enabled) {
            flow(MapFlowBody(id, key, null, source))
        } else {
            emptyFlow()
        }
        // This suspends until the chosen flow completes, so a disabled call returns at once.
        collector.emitAll(next)
    }
}
