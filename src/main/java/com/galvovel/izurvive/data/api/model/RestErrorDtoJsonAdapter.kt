/*
 * Converts the optional-field error entry to and from JSON. The nested error list is handed to a
 * Moshi list adapter, whose elements are read by the adapter for RestErrorNestedDto. Because every
 * field is nullable, a missing or null key never makes reading fail. Errors raised inside nested
 * entries still propagate.
 */
package com.galvovel.izurvive.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RestErrorDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RestErrorDto>() {
    /**
     * Each name's position is the index tested in fromJson: attribute 0, errors 1, message 2,
     * reason 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attribute", "errors",
            "message", "reason")

    /**
     * One nullable string adapter serves attribute, message and reason alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "attribute")

    /**
     * The adapter is built from a parameterized List type so Moshi keeps RestErrorNestedDto as the
     * element type.
     */
    private val nullableListOfRestErrorNestedDtoAdapter:
            JsonAdapter<List<RestErrorNestedDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RestErrorNestedDto::class.java),
                emptySet(), "errors")

    override fun toString(): String = "GeneratedJsonAdapter(${"RestErrorDto"})"

    override fun fromJson(reader: JsonReader): RestErrorDto {
        var attribute: String? = null
        var errors: List<RestErrorNestedDto>? = null
        var message: String? = null
        var reason: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null and an absent key both leave the field null, so the two cases
                // cannot be told apart afterward.
                0 -> attribute = nullableStringAdapter.fromJson(reader)
                1 -> errors = nullableListOfRestErrorNestedDtoAdapter.fromJson(reader)
                2 -> message = nullableStringAdapter.fromJson(reader)
                3 -> reason = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RestErrorDto(
            attribute = attribute,
            errors = errors,
            message = message,
            reason = reason
        )
    }

    override fun toJson(writer: JsonWriter, value_: RestErrorDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All four names are always written. A null value is passed to the nullable adapter rather
        // than being skipped here.
        writer.beginObject()
        writer.name("attribute")
        nullableStringAdapter.toJson(writer, value_.attribute)
        writer.name("errors")
        nullableListOfRestErrorNestedDtoAdapter.toJson(writer, value_.errors)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("reason")
        nullableStringAdapter.toJson(writer, value_.reason)
        writer.endObject()
    }
}
