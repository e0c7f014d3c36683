/*
 * Writes the group into the local group store in place of the stored one, then emits one Unit,
 * unless the group is legacy.
 */
package com.galvovel.izurvive.data

import com.galvovel.izurvive.model.Group
import kotlinx.coroutines.flow.FlowCollector

class SyncronizeLocalGroups4_5(
    private val group: Group,
    private val service: GroupSyncService,
) {
    suspend fun run(`$this$collect`: FlowCollector<Unit>) {
        // Only true returns early, so nothing is written and nothing is emitted.
        if (group.isLegacy == true) {
            return
        }
        service.localGroupDataSource.replaceGroup(group)
        `$this$collect`.emit(Unit)
    }
}
