/*
 * Gson model of a join error, whose response may be absent.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class JoinErrorDto(
    @SerializedName("response")
    val response: JoinErrorResponseDto?
)
