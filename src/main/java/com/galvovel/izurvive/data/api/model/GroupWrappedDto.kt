/*
 * Wraps a response whose single group sits under the JSON key group.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class GroupWrappedDto(
    @SerializedName(value = "group")
    val group: GroupDto
)
