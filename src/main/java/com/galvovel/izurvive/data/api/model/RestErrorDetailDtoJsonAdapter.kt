/*
 * Reads and writes the one-field validation detail object with Moshi by streaming over the JSON
 * keys. Unknown keys are skipped. The field must be present and non-null, or reading fails.
 */
package com.galvovel.izurvive.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RestErrorDetailDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RestErrorDetailDto>() {
    /**
     * The position of each name is the index that fromJson's when branch tests, so the order here
     * and those branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("validation")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "validation")

    override fun toString(): String = "GeneratedJsonAdapter(${"RestErrorDetailDto"})"

    override fun fromJson(reader: JsonReader): RestErrorDetailDto {
        var validation: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here. If a key is repeated, the last value
                // wins.
                0 -> validation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "validation",
                    "validation",
                    reader
                )
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name and its
                    // whole value must both be skipped. For example, {"validation":"x","extra":1}
                    // yields RestErrorDetailDto("x").
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching this point with validation still null means the key never appeared, as in {},
        // which throws a missing-property error.
        return RestErrorDetailDto(
            validation = validation ?: throw Util.missingProperty(
                "validation",
                "validation",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: RestErrorDetailDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("validation")
        stringAdapter.toJson(writer, value_.validation)
        writer.endObject()
    }
}
