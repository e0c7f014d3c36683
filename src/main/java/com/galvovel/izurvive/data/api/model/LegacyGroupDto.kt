/*
 * Gson model of a group whose password property maps to the JSON key "secret".
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class LegacyGroupDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("secret")
    val password: String
)
