/*
 * Describes a stored polyline marker with an id and a nullable creator membership, mapped by Gson
 * to snake_case JSON keys.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Has the same fields as NewPolylineMarkerDto plus id and creatorMembershipId; coordinates holds
 * one inner list per point.
 */
data class PolylineMarkerDto(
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
