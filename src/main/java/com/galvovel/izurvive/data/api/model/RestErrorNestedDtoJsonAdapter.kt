package com.galvovel.izurvive.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Converts a nested validation error to and from JSON, delegating the details object to the
 * adapter Moshi returns for RestErrorDetailDto. Both fields are required, so a missing or null key
 * makes reading fail. Any failure inside the detail object propagates out of this adapter.
 */
class RestErrorNestedDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RestErrorNestedDto>() {
    /**
     * Index 0 maps to details and index 1 to message in fromJson, so this order and those branches
     * must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("details", "message")

    private val restErrorDetailDtoAdapter: JsonAdapter<RestErrorDetailDto> =
        moshi.adapter(RestErrorDetailDto::class.java, emptySet(), "details")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(${"RestErrorNestedDto"})"

    override fun fromJson(reader: JsonReader): RestErrorNestedDto {
        // Both fields start null so that, after the loop, null means the key never appeared.
        var details: RestErrorDetailDto? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> details = restErrorDetailDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("details", "details", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, which may be whole
                    // objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"message":"m"} reaches here with details still null and throws for the
        // missing details property.
        return RestErrorNestedDto(
            details = details ?: throw Util.missingProperty("details", "details", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RestErrorNestedDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("details")
        restErrorDetailDtoAdapter.toJson(writer, value_.details)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
