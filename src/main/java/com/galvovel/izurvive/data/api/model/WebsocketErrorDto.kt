/*
 * Gson model of a websocket error under the JSON key response.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class WebsocketErrorDto(
    @SerializedName("response")
    val response: WebsocketErrorDetailDto
)
