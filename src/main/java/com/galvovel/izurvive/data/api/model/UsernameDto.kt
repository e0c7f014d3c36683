/*
 * Holds one username string under the key username; UpdateUsernameDto nests it beneath user.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class UsernameDto(
    @SerializedName("username")
    val username: String
)
