/*
 * Reads a map's location list from a JSON asset and parses it with Gson into LocationDTO objects.
 * loadLocations hands the MapData to buildLocations, which takes the asset name from it, and
 * toList then opens and parses that asset on the IO dispatcher.
 */
package com.galvovel.izurvive.data.locations

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.galvovel.izurvive.domain.model.MapData
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LocationsDataStorage(
  private val context: Context,
  private val ioDispatcher: CoroutineDispatcher,
) {

  suspend fun loadLocations(
    data: MapData,
  ): List<LocationDTO> {
    return data.buildLocations()
  }

  private suspend fun MapData.buildLocations(): List<LocationDTO> {
    // A map with no cityNamesAssetsName gives an empty list, and no asset is opened.
    val mapLocations = this.cityNamesAssetsName ?: return emptyList()
    return mapLocations.toList()
  }

  private suspend fun String.toList(): List<LocationDTO> {
    return withContext(ioDispatcher) {
      context.assets.open(this@toList)
        .let(::InputStreamReader)
        .use { reader ->
          GsonBuilder()
            .create()
            .fromJson(
              reader,
              object : TypeToken<List<LocationDTO>>() {}.type
            )
        }
    }
  }
}
