/*
 * Gson shape holding a single token string under the key token.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class AuthLoginTokenDto(
    @SerializedName("token") 
    val token: String
)
