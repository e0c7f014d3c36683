/*
 * Converts LocationBounds to and from a JSON object keyed x_min, x_max, y_min and y_max, passing
 * each number through one shared Int adapter. Writing emits the four keys in a fixed order, while
 * reading accepts them in any order, ignores unknown keys and builds the bounds only after the
 * object closes.
 */
package com.galvovel.izurvive.domain.model

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class LocationBoundsJsonAdapter(moshi: Moshi) : JsonAdapter<LocationBounds>() {
    /**
     * Positions in this list are the indices selectName returns in fromJson, so reordering the
     * names means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("x_min", "x_max", "y_min", "y_max")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "minX")

    override fun toJson(writer: JsonWriter, value_: LocationBounds?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("x_min")
        intAdapter.toJson(writer, value_.minX)
        writer.name("x_max")
        intAdapter.toJson(writer, value_.maxX)
        writer.name("y_min")
        intAdapter.toJson(writer, value_.minY)
        writer.name("y_max")
        intAdapter.toJson(writer, value_.maxY)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(36) { append("GeneratedJsonAdapter(LocationBounds)") }

    override fun fromJson(reader: JsonReader): LocationBounds {
        reader.beginObject()
        // Null marks a key not seen yet; a repeated key overwrites the earlier value.
        var minX: Int? = null
        var maxX: Int? = null
        var minY: Int? = null
        var maxY: Int? = null
        while (reader.hasNext()) {
            // An unlisted key yields -1, and its name and whole value, even a nested object, are
            // skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails at once with unexpectedNull, which is a different
                // error from the missingProperty raised later for an absent key.
                0 -> minX = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("minX", "x_min", reader)
                1 -> maxX = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("maxX", "x_max", reader)
                2 -> minY = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("minY", "y_min", reader)
                3 -> maxY = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("maxY", "y_max", reader)
            }
        }
        reader.endObject()
        // Absent keys throw only after the whole object has been consumed; {"x_min":0} fails
        // naming maxX/x_max, the first absent one in argument order.
        return LocationBounds(
            minX = minX ?: throw Util.missingProperty("minX", "x_min", reader),
            maxX = maxX ?: throw Util.missingProperty("maxX", "x_max", reader),
            minY = minY ?: throw Util.missingProperty("minY", "y_min", reader),
            maxY = maxY ?: throw Util.missingProperty("maxY", "y_max", reader)
        )
    }
}
