/*
 * Single-field Gson model wrapping a token under the JSON key "token".
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class JoinGroupDto(
    @SerializedName("token")
    val token: String
)
