/*
 * Describes one position marker as sent by the API, with Gson mapping each JSON key to a property.
 * Several properties are named differently from their keys, so renaming a property leaves the JSON
 * key unchanged.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class PositionMarkerDto(
    @SerializedName("id")                      val id: Long,
    @SerializedName("group_id")                val groupId: Long,
    @SerializedName("map_id")                  val mapNotaId: Long,
    @SerializedName("creator_membership_id")   val creatorMembershipId: Long?,
    @SerializedName("title")                   val name: String,
    @SerializedName("note")                    val note: String?,
    @SerializedName("style")                   val style: ShapeStyleDto?,
    @SerializedName("marker_type")             val type: Int,
    @SerializedName("skin_type")               val skinType: Int?,
    @SerializedName("coordinate")              val coordinates: List<Double>
)
