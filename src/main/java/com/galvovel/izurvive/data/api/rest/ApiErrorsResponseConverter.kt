/*
 * Turns an HTTP error body into a RestErrorsDto with Moshi, or returns null when there is no body.
 */
package com.galvovel.izurvive.data.api.rest

import com.galvovel.izurvive.data.api.model.RestErrorsDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import okhttp3.ResponseBody

class ApiErrorsResponseConverter(private val moshi: Moshi) {

    fun parseErrors(body: ResponseBody?): RestErrorsDto? {
        // Reading the body with string() consumes it, so it can be parsed only once.
        val it = body?.string() ?: return null
        val jsonAdapter: JsonAdapter<RestErrorsDto> = moshi.adapter(RestErrorsDto::class.java)
        return jsonAdapter.fromJson(it)
    }
}
