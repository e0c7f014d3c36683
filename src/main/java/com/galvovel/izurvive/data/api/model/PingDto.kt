/*
 * Carries a ping at one coordinate within a group and map, mapped to and from JSON by Gson.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * creatorMembershipId is nullable, so a null creator_membership_id is accepted.
 */
data class PingDto(
    @SerializedName("group_id")
    val groupId: Long,

    @SerializedName("map_id")
    val mapNotaId: Long,

    @SerializedName("creator_membership_id")
    val creatorMembershipId: Long?,

    @SerializedName("coordinate")
    val coordinate: List<Double>,

)
