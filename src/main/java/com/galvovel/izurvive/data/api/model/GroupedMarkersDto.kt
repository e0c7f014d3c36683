package com.galvovel.izurvive.data.api.model

import bg.c_2

/**
 * Each marker list defaults to empty, so constructor callers can leave out any marker kind.
 */
data class GroupedMarkersDto(
    @c_2("positions")
    val positions: List<PositionMarkerDto> = emptyList(),
    @c_2(value = "polylines")
    val polylines: List<PolylineMarkerDto> = emptyList(),
    @c_2(value = "polygons")
    val polygons: List<PolygonMarkerDto> = emptyList(),
    @c_2(value = "circles")
    val circles: List<CircleMarkerDto> = emptyList()
)
