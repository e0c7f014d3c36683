/*
 * Nests a UsernameDto under the JSON key user, as UpdateEmailDto does with its email.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class UpdateUsernameDto(
    @SerializedName("user")
    val username: UsernameDto
)
