/*
 * Turns a map's stored locations into NamedLocation objects and pairs them with the user's
 * shown/hidden setting. getLocations loads and converts the list once inside a cold flow. It then
 * combines that list with the preference flow, so each change of the enabled flag re-emits the
 * same list with the new flag. Upstream work runs on the IO dispatcher.
 */
package com.galvovel.izurvive.data.locations

import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.model.NamedLocation
import com.galvovel.izurvive.model.NamedLocations
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.osmdroid.util.GeoPoint

class LocationsRepository(
  private val locationsDataStorage: LocationsDataStorage,
  private val locationsResourceProvider: LocationsResourceProvider,
  private val locationsStateStorage: LocationsStateStorage,
  private val ioDispatcher: CoroutineDispatcher,
) {
  private fun LocationDTO.toLocation(): NamedLocation {
    return NamedLocation(
      GeoPoint(lat, lng),
      type,
      type?.let(locationsResourceProvider::getLocationTypeName),
      nameEN,
      nameRU,
      spellings,
      minZoom,
    )
  }

  fun getLocations(map: MapData): Flow<NamedLocations> {
    val locationsFlow = flow {
      val locations = locationsDataStorage.loadLocations(map).map { it.toLocation() }
      emit(locations)
    }

    return combine(
      locationsStateStorage.observeLocationsEnabled(),
      locationsFlow
    ) { isEnabled, locations ->
      NamedLocations(locations, isEnabled)
    }.flowOn(ioDispatcher)
  }

  fun setLocationsEnabled(enabled: Boolean) {
    locationsStateStorage.setLocationsEnabled(enabled)
  }
}
