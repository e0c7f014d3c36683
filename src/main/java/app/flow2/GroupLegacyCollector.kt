/*
 * Runs GroupSyncLambda for a group on the repository's dispatcher, then emits Unit to signal the
 * sync finished; legacy groups return early without syncing or emitting.
 */
package app.flow2

import com.galvovel.izurvive.model.Group
import app.database.GroupSyncLambda
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class GroupLegacyCollector(
    private val caseIndex: Int,
    private val group: Group,
    private val provider: MapStatusProvider,
) {
    suspend fun collect(collector: FlowCollector<Unit>) {
        // Legacy groups finish without emitting
        if (group.isLegacy()) return
        withContext(
            provider.repository.dispatcher,
            GroupSyncLambda(provider.repository, group, null, 1),
        )
        // Reached only after withContext returns, so each collect emits exactly one Unit per
        // synced group.
        collector.emit(Unit)
    }
}
