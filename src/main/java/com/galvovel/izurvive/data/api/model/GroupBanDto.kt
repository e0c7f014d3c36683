/*
 * One ban entry: the affected user and the reason text.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class GroupBanDto(
    @SerializedName("reason")
    val reason: String,
    @SerializedName("user")
    val user: UserDto
)
