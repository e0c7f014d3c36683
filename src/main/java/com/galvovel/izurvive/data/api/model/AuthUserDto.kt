package com.galvovel.izurvive.data.api.model

import serialization.ApiField

/**
 * Both numeric `id` and string `uuid` appear, and every field is non-null.
 */
data class AuthUserDto(
    @ApiField("id") 
    val id: Long,
    @ApiField("uuid") 
    val uuid: String,
    @ApiField("email") 
    val email: String,
    @ApiField("username") 
    val username: String,
    @ApiField("tag")
    val tag: String,
)
