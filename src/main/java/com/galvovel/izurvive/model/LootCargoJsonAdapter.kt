/*
 * Converts LootCargo to and from JSON objects with the keys "preset" and "items". Both are
 * optional: a missing or null key leaves the property null, and unknown keys are skipped. The item
 * list goes through the list adapter that Moshi builds for LootCargoItem, so each element is
 * handled by that type's own adapter.
 */
package com.galvovel.izurvive.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LootCargoJsonAdapter(moshi: Moshi) : JsonAdapter<LootCargo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("preset", "items")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "preset")

    private val nullableListOfLootCargoItemAdapter: JsonAdapter<List<LootCargoItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LootCargoItem::class.java),
        emptySet(), "items")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("LootCargo").append(')') }

    override fun fromJson(reader: JsonReader): LootCargo {
        var preset: String? = null
        var items: List<LootCargoItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key, whose name
            // and value are then both skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> preset = nullableStringAdapter.fromJson(reader)
                1 -> items = nullableListOfLootCargoItemAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return LootCargo(
            preset = preset,
            items = items
        )
    }

    override fun toJson(writer: JsonWriter, value_: LootCargo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, in the order of options, and null properties are passed on
        // to the nullable adapters rather than dropped here.
        writer.beginObject()
        writer.name("preset")
        nullableStringAdapter.toJson(writer, value_.preset)
        writer.name("items")
        nullableListOfLootCargoItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
