/*
 * Pairs an email and a username, each serialized by Gson under its own key.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class UserRegistrationDto(
    @SerializedName("email")
    val email: String,
    @SerializedName("username")
    val username: String,
)
