/*
 * One nested validation error: a required message plus its required detail object.
 */
package com.galvovel.izurvive.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RestErrorNestedDto(
    val details: RestErrorDetailDto,
    val message: String,
)
