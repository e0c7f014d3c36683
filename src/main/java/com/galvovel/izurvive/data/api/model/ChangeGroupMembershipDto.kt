/*
 * Request body carrying one integer, sent under the key role.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class ChangeGroupMembershipDto(
    @SerializedName("role")
    val role: Int,
)
