/*
 * Reads and writes the outermost level of an API error body, which is a required errors list. Each
 * element goes through the adapter Moshi supplies for RestErrorDto, which in turn reads the nested
 * entries. The list must be present and non-null, but it may be empty.
 */
package com.galvovel.izurvive.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RestErrorsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RestErrorsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    /**
     * The parameterized List type keeps RestErrorDto as the element type for each entry.
     */
    private val listOfRestErrorDtoAdapter: JsonAdapter<List<RestErrorDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RestErrorDto::class.java), emptySet(),
                "errors")

    override fun toString(): String = "GeneratedJsonAdapter(${"RestErrorsDto"})"

    override fun fromJson(reader: JsonReader): RestErrorsDto {
        var errors: List<RestErrorDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // {"errors":null} throws here, whereas {"errors":[]} gives an empty list and
                // succeeds.
                0 -> errors = listOfRestErrorDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("errors", "errors", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A body without an errors key, such as {"message":"m"}, skips its keys and then fails
        // here.
        return RestErrorsDto(
            errors = errors ?: throw Util.missingProperty("errors", "errors", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RestErrorsDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("errors")
        listOfRestErrorDtoAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}
