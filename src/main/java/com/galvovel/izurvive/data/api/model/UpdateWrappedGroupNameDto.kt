/*
 * Wraps an UpdateGroupNameDto under the key group, so the JSON reads {"group": {"name": ...}}.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class UpdateWrappedGroupNameDto(
    @SerializedName("group")
    val group: UpdateGroupNameDto,
)
