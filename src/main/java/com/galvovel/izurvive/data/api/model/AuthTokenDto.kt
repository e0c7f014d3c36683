/*
 * Gson shape pairing a token with its user, nested under user.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class AuthTokenDto(
    @SerializedName("token")
    val token: String,
    @SerializedName("user") 
    val user: AuthUserDto
)
