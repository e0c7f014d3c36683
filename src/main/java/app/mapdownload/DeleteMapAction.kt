/*
 * Deletes the local file of the map whose variation id matches. It then has the downloader and map
 * data source fetch config for that map's download preference id and publishes the map as
 * NotAvailable with reason Deleted. It does nothing if the first observed state list is null or
 * has no match.
 */
package app.mapdownload

import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.domain.model.MapStatus
import kotlinx.coroutines.flow.first

class DeleteMapAction(
    private val owner: MapRepository,
    private val variationId: Long,
) {

    suspend operator fun invoke() {
        val mapStateRepository = owner.mapStateController
        val mapStates = mapStateRepository.observeStates().first()
            ?: return
        val selectedMap = mapStates.firstOrNull { it.map.variationId == variationId }
            ?: return

        // A null file skips only the deletion; the remaining steps still run.
        selectedMap.map.file?.delete()
        owner.downloader.fetchConfig(selectedMap.map.downloadPreferenceId)
        owner.mapDataSource.fetchConfig(selectedMap.map.downloadPreferenceId)

        mapStateRepository.onMapSelected(
            MapState(
                selectedMap.map,
                MapStatus.NotAvailable(
                    MapStatus.NotAvailable.Reason.Deleted
                ),
            )
        )
    }
}
