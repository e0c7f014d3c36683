/*
 * Describes a polyline marker that has no id yet, mapped to and from JSON by Gson.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Property names differ from the JSON keys: name maps to title, and mapNotaId maps to map_id.
 */
data class NewPolylineMarkerDto(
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
