/*
 * Describes a position marker that has no id yet, mapped by Gson; it holds a single point rather
 * than a list of points.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike the polyline form, name is required here and style may be null; type maps to the
 * marker_type key.
 */
data class NewPositionMarkerDto(
    @SerializedName("group_id")
    val groupId: Long,

    @SerializedName("map_id")
    val mapNotaId: Long,

    @SerializedName("title")
    val name: String,

    @SerializedName("note")
    val note: String?,

    @SerializedName("style")
    val style: ShapeStyleDto?,

    @SerializedName("marker_type")
    val type: Int,

    @SerializedName("skin_type")
    val skinType: Int,

    @SerializedName("coordinate")
    val coordinates: List<Double>
)
