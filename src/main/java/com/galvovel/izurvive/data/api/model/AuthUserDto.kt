/*
 * Gson shape of a user: numeric id plus uuid, email, username and tag strings.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Each property reads the JSON key of the same name.
 */
data class AuthUserDto(
    @SerializedName("id") 
    val id: Long,
    @SerializedName("uuid") 
    val uuid: String,
    @SerializedName("email") 
    val email: String,
    @SerializedName("username") 
    val username: String,
    @SerializedName("tag")
    val tag: String,
)
