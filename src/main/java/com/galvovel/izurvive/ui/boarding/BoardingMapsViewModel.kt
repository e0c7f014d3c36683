package com.galvovel.izurvive.ui.boarding

import androidx.lifecycle.ViewModel
import com.galvovel.izurvive.domain.interactor.map.file.MapFileInteractor
import com.galvovel.izurvive.domain.interactor.map.status.MapStatusInteractor
import com.galvovel.izurvive.domain.model.MapState
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The maps of the boarding maps page and their download; adds no logic.
 */
class BoardingMapsViewModel(
    val mapStatusInteractor: MapStatusInteractor,
    val mapFileInteractor: MapFileInteractor,
) : ViewModel() {

    fun observeMaps(): Observable<List<MapState>> = mapStatusInteractor.observeManagedMaps()

    fun downloadMap(map: MapState): Completable = mapFileInteractor.enqueueMap(map.map.uid)
}
