/*
 * Gson shape of a circle marker in a group: style, a list of doubles as coordinate, and a radius.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * JSON map_id fills mapNotaId and title fills name; creator membership, title and note may be
 * null.
 */
data class CircleMarkerDto(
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
    @SerializedName("coordinate")
    val coordinate: List<Double>,
    @SerializedName("radius")
    val radius: Double,
)
