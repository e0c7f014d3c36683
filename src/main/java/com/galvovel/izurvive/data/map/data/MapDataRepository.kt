/*
 * Holds the map list, which is loaded on first subscription and replayed afterwards.
 */
package com.galvovel.izurvive.data.map.data

import com.galvovel.izurvive.domain.model.MapData
import io.reactivex.Single

class MapDataRepository(localMapDataSource: MapDataSource) {
    val maps: Single<List<MapData>> = localMapDataSource.maps.cache()
}
