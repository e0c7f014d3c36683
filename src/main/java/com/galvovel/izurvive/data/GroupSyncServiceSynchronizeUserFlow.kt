/*
 * Wraps a source flow so that collecting it sends each value to SynchronizeUserCollector along
 * with the service.
 */
package com.galvovel.izurvive.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SynchronizeUserFlow<T>(
    private val flow: Flow<T>,
    private val service: GroupSyncService
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each collect starts a fresh collection of the source flow.
        flow.collect(SynchronizeUserCollector(collector, service))
    }
}
