/*
 * Requests a download for every map whose status is Available but NotUpToDate. It takes only the
 * pager's current value via first() and calls downloadMap with each matching map's variationId, in
 * list order. Nothing happens when that value is null.
 */
package app.maps

import com.galvovel.izurvive.domain.model.MapStatus
import kotlinx.coroutines.CoroutineScope
import com.galvovel.izurvive.ui.maps.MapsViewModel
import kotlinx.coroutines.flow.first

class OutdatedMapsLoader(
    private val viewModel: MapsViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val maps = viewModel.pager.first()
        if (maps != null) {
            maps.filter { (it.status as? MapStatus.Available)?.version == MapStatus.Available.Version.NotUpToDate }
                .map { it.map }
                .map { data ->
                    val repository = viewModel
                    val variationId = data.variationId
                    repository.downloadMap(variationId)
                }
        }
    }
}
