/*
 * Carries one integer, serialized under the key default_membership_role.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class ChangeGroupTokenDto(
    @SerializedName("default_membership_role")
    val defaultMembershipRole: Int,
)
