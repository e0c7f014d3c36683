/*
 * Map event carrying the data of a map that still needs downloading.
 */
package app.main

import com.galvovel.izurvive.domain.model.MapData

data class MapNotDownloaded(
    val mapData: MapData,
) : MapEvent()
