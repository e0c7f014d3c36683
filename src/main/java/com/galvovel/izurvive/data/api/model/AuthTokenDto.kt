package com.galvovel.izurvive.data.api.model

import serialization.ApiField

/**
 * Both the token and the nested `user` object are declared non-null.
 */
data class AuthTokenDto(
    @ApiField("token")
    val token: String,
    @ApiField("user") 
    val user: AuthUserDto
)
