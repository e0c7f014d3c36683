package com.galvovel.izurvive.ui.boarding

import androidx.lifecycle.ViewModel
import com.galvovel.izurvive.domain.interactor.map.file.MapFileInteractor
import com.galvovel.izurvive.domain.interactor.map.status.MapStatusInteractor
import com.galvovel.izurvive.domain.model.MapState

/**
 * Exposes the managed maps and their download to the screen; adds no logic.
 */
class BoardingMapsViewModel(
    val mapStatusInteractor: MapStatusInteractor,
    val mapFileInteractor: MapFileInteractor,
) : ViewModel() {

    fun observeMaps() = mapStatusInteractor.observeManagedMaps()

    fun downloadMap(mapState: MapState) = mapFileInteractor.enqueueMap(mapState.map.uid)
}
