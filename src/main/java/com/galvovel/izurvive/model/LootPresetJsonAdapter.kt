/*
 * Converts LootPreset to and from JSON objects with the keys "name" and "items", skipping any
 * other key. The name is required and the items are optional. Parsing walks the object once,
 * keeping the last value seen for each key, and then builds the preset.
 */
package com.galvovel.izurvive.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LootPresetJsonAdapter(moshi: Moshi) : JsonAdapter<LootPreset>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "items")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val nullableListOfLootCargoItemAdapter: JsonAdapter<List<LootCargoItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LootCargoItem::class.java),
        emptySet(), "items")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("LootPreset").append(')') }

    override fun fromJson(reader: JsonReader): LootPreset {
        var name: String? = null
        var items: List<LootCargoItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null name throws here, naming the JSON path, while items may be
                    // null or absent and then stays null.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                }
                1 -> items = nullableListOfLootCargoItemAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return LootPreset(
            name = name ?: throw Util.missingProperty("name", "name", reader)
        ,
            items = items
        )
    }

    override fun toJson(writer: JsonWriter, value_: LootPreset?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        // Items are written through the list adapter, which hands each element to the
        // LootCargoItem adapter, so displayName is not written.
        stringAdapter.toJson(writer, value_.name)
        writer.name("items")
        nullableListOfLootCargoItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
