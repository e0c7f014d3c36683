/*
 * Reads and writes GameParams as a JSON object with two snake_case number keys, handing each
 * number to a Moshi Double adapter. fromJson walks the object once and matches keys against a
 * fixed options table. It fails if either key is missing or null, and skips unknown keys. toJson
 * writes both keys in a fixed order and rejects a null value.
 */
package com.galvovel.izurvive.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** JSON adapter for [GameParams]. */
class GameParamsJsonAdapter(moshi: Moshi) : JsonAdapter<GameParams>() {

    /**
     * The index in this list is what selectName returns, so the order must match the 0 and 1
     * branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "factor_meter_to_seconds_running",
        "factor_meter_to_seconds_sprinting"
    )
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "factorMeterToSecondsRunning")

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(GameParams)") }

    override fun fromJson(reader: JsonReader): GameParams {
        // Nullable holders tell a key never seen apart from one that was present, and a repeated
        // key overwrites the earlier value.
        var running: Double? = null
        var sprinting: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> running = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "factorMeterToSecondsRunning",
                        "factor_meter_to_seconds_running",
                        reader
                    )
                1 -> sprinting = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "factorMeterToSecondsSprinting",
                        "factor_meter_to_seconds_sprinting",
                        reader
                    )
                -1 -> {
                    // selectName returned -1 for an unlisted key, so both the name and its value
                    // must be consumed before the next hasNext check.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return GameParams(
            running ?: throw Util.missingProperty(
                "factorMeterToSecondsRunning",
                "factor_meter_to_seconds_running",
                reader
            ),
            sprinting ?: throw Util.missingProperty(
                "factorMeterToSecondsSprinting",
                "factor_meter_to_seconds_sprinting",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: GameParams?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("factor_meter_to_seconds_running")
        doubleAdapter.toJson(writer, value_.factorMeterToSecondsRunning)
        writer.name("factor_meter_to_seconds_sprinting")
        doubleAdapter.toJson(writer, value_.factorMeterToSecondsSprinting)
        writer.endObject()
    }
}
