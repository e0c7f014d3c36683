/*
 * An invite token with its default membership role, kept as the raw Int.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class GroupInviteDto(
    @SerializedName(value = "token")
    val token: String,
    @SerializedName(value = "default_membership_role")
    val defaultMembershipRole: Int
)
