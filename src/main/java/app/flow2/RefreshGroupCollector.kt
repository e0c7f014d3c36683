/*
 * Deletes the marker event's group from the repository; for case indices other than 0 and 1 it
 * then also runs a SuspendTask on the main dispatcher.
 */
package app.flow2

import app.marker.dto.MapGroupMarkersEvent
import app.map.SuspendTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RefreshGroupCollector(
    private val caseIndex: Int,
    private val provider: MapStatusProvider,
    private val marker: MapGroupMarkersEvent,
) {
    suspend fun collect() {
        when (caseIndex) {
            0, 1 ->
                provider.repository.deleteGroup(marker.group.id)

            else -> {
                provider.repository.deleteGroup(marker.group.id)
                // Starts only after deleteGroup returns; any index besides 0 and 1, including
                // negatives, reaches this branch.
                withContext(Dispatchers.Main, SuspendTask(10, provider.dependencies, marker.group, null))
            }
        }
    }
}
