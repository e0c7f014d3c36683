/*
 * Carries one email string, written and read by Gson under the key email.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class UserLoginDto(
    @SerializedName("email")
    val email: String,
)
