/*
 * Gson model of a new polygon marker, with the same keys as the circle marker but nested
 * coordinate lists and no radius.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Each inner list of coordinates is one list of doubles.
 */
data class NewPolygonMarkerDto(
    @SerializedName("group_id")
    val groupId: Long,
    @SerializedName("map_id")
    val mapNotaId: Long,
    @SerializedName("title")
    val name: String?,
    @SerializedName("note")
    val note: String?,
    @SerializedName("style")
    val style: ShapeStyleDto,
    @SerializedName("coordinates")
    val coordinates: List<List<Double>>
)
