/*
 * Wraps a single email address under the JSON key email for Gson.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class EmailDto(
    @SerializedName("email")
    val email: String
)
