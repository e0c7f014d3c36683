/*
 * Holds a single validation string, the deepest level of an API error body.
 */
package com.galvovel.izurvive.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RestErrorDetailDto(
    val validation: String
)
