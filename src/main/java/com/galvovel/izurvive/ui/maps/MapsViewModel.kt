package com.galvovel.izurvive.ui.maps

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.domain.interactor.map.file.MapFileInteractor
import com.galvovel.izurvive.domain.interactor.map.selected.SelectedMapInteractor
import com.galvovel.izurvive.domain.interactor.map.status.MapStatusInteractor
import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.util.Optional
import com.galvovel.izurvive.domain.model.MapStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await

class MapsViewModel(
  private val mapStatusInteractor: MapStatusInteractor,
  private val mapFileInteractor: MapFileInteractor,
  private val selectedMapInteractor: SelectedMapInteractor,
) : ViewModel() {

  private val mutableEvents = MutableSharedFlow<Unit>()
  /**
   * events is the same object as mutableEvents.
   */
  val events = mutableEvents
  /**
   * The managed maps with their status, as the status interactor publishes them.
   */
  val pager = mapStatusInteractor.observeManagedMaps().asFlow()
  /**
   * Whether any downloaded map has a newer version (the screen shows its update-all item then).
   */
  val mapsState = pager.map { maps ->
    maps.any { (it.status as? MapStatus.Available)?.version == MapStatus.Available.Version.NotUpToDate }
  }

  fun downloadMap(variationId: Long) {
    viewModelScope.launch { mapFileInteractor.enqueueMap(variationId.toString()).await() }
  }

  fun updateMap(variationId: Long) {
    viewModelScope.launch { mapFileInteractor.redownloadMap(variationId.toString()).await() }
  }

  fun deleteMap(variationId: Long) {
    viewModelScope.launch { mapFileInteractor.deleteMap(variationId.toString()).await() }
  }

  /**
   * Selects the map and tells the screen to open it.
   */
  suspend fun selectAndOpenMap(mapState: MapState) {
    selectedMapInteractor.selectMap(Optional(mapState.map.uid)).await()
    mutableEvents.emit(Unit)
  }
}
