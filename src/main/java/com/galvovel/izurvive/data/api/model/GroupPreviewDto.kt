/*
 * Reduced group view carrying only id, name and the legacy flag, without members, invites or
 * permissions.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class GroupPreviewDto(
    @SerializedName(value = "id")
    val id: Long,
    @SerializedName(value = "name")
    val name: String,
    @SerializedName(value = "legacy")
    val legacy: Boolean
)
