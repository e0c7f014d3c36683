package com.galvovel.izurvive.data.api.model

import serialization.SerializedName

/**
 * Maps JSON key "response"; declared non-null, unlike the JoinErrorDto field.
 */
data class WebsocketErrorDto(
    @SerializedName("response")
    val response: WebsocketErrorDetailDto
)
