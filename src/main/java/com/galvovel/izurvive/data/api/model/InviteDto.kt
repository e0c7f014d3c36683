/*
 * Gson model pairing an invite token with a preview of its group.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class InviteDto(
    @SerializedName("token")
    val token: String,
    @SerializedName("group")
    val groupPreview: GroupPreviewDto
)
