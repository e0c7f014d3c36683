/*
 * Reads and writes GpsParams as a single-key JSON object, handing the boolean to a Moshi Boolean
 * adapter. Reading fails when flip_y_axis is absent or null and skips any other key, and writing
 * rejects a null GpsParams.
 */
package com.galvovel.izurvive.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** JSON adapter for [GpsParams]. */
class GpsParamsJsonAdapter(moshi: Moshi) : JsonAdapter<GpsParams>() {

    private val options = JsonReader.Options.of("flip_y_axis")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "flipYAxis")

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(GpsParams)") }

    override fun fromJson(reader: JsonReader): GpsParams {
        // Stays null until the key is read, so the missing-property check at the end can tell that
        // the key was absent.
        var flip: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> flip = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("flipYAxis", "flip_y_axis", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return GpsParams(
            flip ?: throw Util.missingProperty("flipYAxis", "flip_y_axis", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GpsParams?) {
        // Null is rejected rather than written as JSON null, and callers who need null output must
        // wrap this adapter with nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("flip_y_axis")
        booleanAdapter.toJson(writer, value_.flipYAxis)
        writer.endObject()
    }
}
