/*
 * Reads and writes PlanePathParams as a JSON object whose keys lengthLikely and lengthPossible are
 * both required doubles. fromJson fills two nullable locals while scanning keys and skips unknown
 * ones. After the closing brace it throws if either key was absent. toJson writes both keys in
 * order through the single Double adapter.
 */
package com.galvovel.izurvive.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlanePathParamsJsonAdapter(moshi: Moshi) : JsonAdapter<PlanePathParams>() {
    /**
     * Index 0 selects lengthLikely and index 1 selects lengthPossible in the when inside fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "lengthLikely", "lengthPossible"
    )
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java,
        emptySet(), "lengthLikely"
    )

    /**
     * A capacity of 37 equals the 21-character prefix plus 15 characters of PlanePathParams plus
     * the closing parenthesis.
     */
    override fun toString(): String  = buildString(37) {
        append("GeneratedJsonAdapter(").append("PlanePathParams")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PlanePathParams {
        reader.beginObject()
        var lengthLikely: Double? = null
        var lengthPossible: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // JSON do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null for either key throws at once. A repeated key keeps its
                    // last value.
                    lengthLikely = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lengthLikely", "lengthLikely", reader
                    )
                }

                1 -> {
                    lengthPossible = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lengthPossible", "lengthPossible", reader
                    )
                }
            }
        }
        reader.endObject()
        // Both values are required. For example, an object holding only lengthLikely 1.5 throws
        // missingProperty for lengthPossible.
        return PlanePathParams(
            lengthLikely = lengthLikely ?: throw Util.missingProperty(
                "lengthLikely", "lengthLikely", reader
            ),
            lengthPossible = lengthPossible ?: throw Util.missingProperty(
                "lengthPossible", "lengthPossible", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: PlanePathParams?) {
        // Null is rejected rather than written as JSON null; wrap this adapter with nullSafe() to
        // allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lengthLikely")
        doubleAdapter.toJson(writer, value.lengthLikely)
        writer.name("lengthPossible")
        doubleAdapter.toJson(writer, value.lengthPossible)
        writer.endObject()
    }
}
