/*
 * Pairs one group with its markers, both typed non-null, unlike the updated variant.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class GroupAndMarkersDto(
    @SerializedName("group")
    val group: GroupDto,
    @SerializedName("markers")
    val markers: GroupedMarkersDto
)
