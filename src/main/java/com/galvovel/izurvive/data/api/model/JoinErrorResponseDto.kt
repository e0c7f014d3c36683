/*
 * Gson model of a join error body; a missing "code" key gives null.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class JoinErrorResponseDto(
    @SerializedName("code")
    val code: Int?
)
