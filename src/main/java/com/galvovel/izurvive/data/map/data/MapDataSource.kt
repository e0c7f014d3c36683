package com.galvovel.izurvive.data.map.data

import com.galvovel.izurvive.domain.model.MapData
import io.reactivex.Single

/**
 * A source of map data.
 */
interface MapDataSource {

    /**
     * The available maps.
     */
    val maps: Single<List<MapData>>

}
