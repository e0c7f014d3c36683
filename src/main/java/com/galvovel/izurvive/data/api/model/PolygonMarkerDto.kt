/*
 * Describes a stored polygon marker with an id and an optional creator, mapped to and from JSON by
 * Gson; its fields match PolylineMarkerDto.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * coordinates holds one inner list per point, and name maps to the title key.
 */
data class PolygonMarkerDto(
    @SerializedName("id")
    val id: Long,

    @SerializedName("group_id")
    val groupId: Long,

    @SerializedName("map_id")
    val mapNotaId: Long,

    @SerializedName("creator_membership_id")
    val creatorMembershipId: Long?,

    @SerializedName("title")
    val name: String?,

    @SerializedName("note")
    val note: String?,

    @SerializedName("style")
    val style: ShapeStyleDto,

    @SerializedName("coordinates")
    val coordinates: List<List<Double>>
)
