/*
 * Turns a tap on a map into a view-model action chosen by the integer fixed at construction: 0
 * downloads, 1 updates and 2 deletes the map's variation id. Any other value selects and opens the
 * map. Instances are handed around as plain (MapState) -> Unit callbacks.
 */
package app.maps

import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.ui.maps.MapsFragment
import kotlinx.coroutines.launch

class MapClickHandler(private val fragment: MapsFragment, private val type: Int) : (MapState) -> Unit {

    override operator fun invoke(mapState: MapState) {
        when (type) {
            0 -> {
                val mapRepository = fragment.viewModel
                val variationId = mapState.map.variationId
                mapRepository.downloadMap(variationId)
            }
            1 -> {
                val mapRepository = fragment.viewModel
                val variationId = mapState.map.variationId
                mapRepository.updateMap(variationId)
            }
            2 -> {
                val mapRepository = fragment.viewModel
                val variationId = mapState.map.variationId
                mapRepository.deleteMap(variationId)
            }
            else -> {
                // Only this branch is asynchronous: selectAndOpenMap runs in a coroutine launched
                // on viewModelScope, so invoke returns without waiting for it.
                val viewModel = fragment.viewModel
                viewModel.viewModelScope
                    .launch { viewModel.selectAndOpenMap(mapState) }
            }
        }
    }

}
