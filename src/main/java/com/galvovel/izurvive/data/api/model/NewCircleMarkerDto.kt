/*
 * Gson model of a new circle marker with group and map ids, an optional title and note, a style, a
 * coordinate and a radius.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * mapNotaId is written as "map_id" and name as "title"; only name and note may be null.
 */
data class NewCircleMarkerDto(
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
    @SerializedName("coordinate")
    val coordinate: List<Double>,
    @SerializedName("radius")
    val radius: Double
)
