/*
 * Gson model of a ping: a group id, a map id sent as "map_id", and one coordinate list.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class NewPingDto(
    @SerializedName("group_id")
    val groupId: Long,
    @SerializedName("map_id")
    val mapNotaId: Long,
    @SerializedName("coordinate")
    val coordinate: List<Double>
)
