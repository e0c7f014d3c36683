/*
 * Emits the single fixed value, which may be null, to each collector, then completes.
 */
package app.download

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SentinelEmitter<T>(
    private val sentinelValue: T?
) : Flow<T?> {

    override suspend fun collect(collector: FlowCollector<T?>) {
        collector.emit(sentinelValue)
    }
}
