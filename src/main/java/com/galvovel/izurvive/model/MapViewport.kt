package com.galvovel.izurvive.model

/**
 * Stored map viewport for a specific map.
 *
 * @property apiId Map API identifier.
 * @property latitude Stored center latitude.
 * @property longitude Stored center longitude.
 * @property zoom Stored zoom level.
 */
data class MapViewport(
    val apiId: Long,
    val latitude: Double,
    val longitude: Double,
    val zoom: Double,
)
