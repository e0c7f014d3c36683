/*
 * Wraps an EmailDto under the JSON key user, not email, for Gson.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class UpdateEmailDto(
    @SerializedName("user")
    val email: EmailDto,
)
