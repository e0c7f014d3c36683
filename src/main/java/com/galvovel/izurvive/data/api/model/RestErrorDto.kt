/*
 * One error entry from the API. Every field is optional, including the nested validation errors.
 */
package com.galvovel.izurvive.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RestErrorDto(
    val attribute: String?,
    val errors: List<RestErrorNestedDto>?,
    val message: String?,
    val reason: String?,
)
