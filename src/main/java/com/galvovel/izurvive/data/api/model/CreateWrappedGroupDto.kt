/*
 * Wraps a CreateGroupDto so it serializes nested under group.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class CreateWrappedGroupDto(
    @SerializedName("group")
    val group: CreateGroupDto,
)
