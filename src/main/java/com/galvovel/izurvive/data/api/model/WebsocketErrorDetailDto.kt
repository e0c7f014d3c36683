/*
 * Reads a single reason string from JSON under the key reason through Gson.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class WebsocketErrorDetailDto(
    @SerializedName("reason")
    val reason: String
)
