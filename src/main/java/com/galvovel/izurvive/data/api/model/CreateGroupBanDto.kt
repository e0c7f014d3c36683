package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * A null reason is left out of the ban request body.
 */
data class CreateGroupBanDto(
    @SerializedName("reason")
    val reason: String?,
)
