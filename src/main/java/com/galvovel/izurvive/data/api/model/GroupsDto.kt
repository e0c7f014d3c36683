/*
 * Wraps the list of full groups under the JSON key groups.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class GroupsDto(
    @SerializedName(value = "groups")
    val groups: List<GroupDto>
)
