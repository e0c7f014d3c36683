/*
 * Pairs map data with its current availability status and an optional version description.
 */
package com.galvovel.izurvive.domain.model

data class MapState(
    val map: MapData,
    val status: MapStatus,
    val versionDescription: String? = null,
)
