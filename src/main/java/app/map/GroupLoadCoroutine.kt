/*
 * Runs LootDetailCoroutine for the group and refresh flag on the local group source's dispatcher,
 * suspending until it returns.
 */
package app.map

import com.galvovel.izurvive.model.Group
import kotlinx.coroutines.withContext

suspend fun loadGroupCoroutine(
    source: MainViewModel,
    group: Group,
    refresh: Boolean
) {
    withContext(source.sessionRepository.localGroupSource.dispatcher) {
        LootDetailCoroutine(source.sessionRepository.localGroupSource, refresh, group).invoke()
    }
}
