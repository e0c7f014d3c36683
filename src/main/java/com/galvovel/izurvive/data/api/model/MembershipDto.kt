/*
 * Gson model tying a membership id and an integer role to a nested user.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class MembershipDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("role")
    val role: Int,
    @SerializedName("user")
    val user: UserDto
)
