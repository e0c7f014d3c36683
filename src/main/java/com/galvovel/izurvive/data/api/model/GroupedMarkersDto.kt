/*
 * Holds one group's markers, split by shape into four lists.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson uses, and
 * a missing key leaves an empty list.
 */
data class GroupedMarkersDto(
    @SerializedName("positions")
    val positions: List<PositionMarkerDto> = emptyList(),
    @SerializedName(value = "polylines")
    val polylines: List<PolylineMarkerDto> = emptyList(),
    @SerializedName(value = "polygons")
    val polygons: List<PolygonMarkerDto> = emptyList(),
    @SerializedName(value = "circles")
    val circles: List<CircleMarkerDto> = emptyList()
)
