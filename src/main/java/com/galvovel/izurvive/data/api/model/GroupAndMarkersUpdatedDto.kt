/*
 * Same pairing as GroupAndMarkersDto, except markers is nullable, so a response may carry the
 * group without markers.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class GroupAndMarkersUpdatedDto(
    @SerializedName("group")
    val group: GroupDto,
    @SerializedName("markers")
    val markers: GroupedMarkersDto?
)
