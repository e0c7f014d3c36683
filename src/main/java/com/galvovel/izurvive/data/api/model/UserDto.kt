/*
 * Maps the JSON keys id, username and tag onto a Long and two non-null strings.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class UserDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("username")
    val username: String,
    @SerializedName("tag")
    val tag: String,
)
