/*
 * Reads and writes LootResource as a JSON object keyed name, quantity, minQuantity and
 * maxQuantity, using two adapters taken from Moshi at construction. One nullable Int adapter
 * serves all three quantity fields, so they share the same parsing and null handling. fromJson
 * collects values into locals and requires only name to be present and non-null. toJson writes the
 * four keys in a fixed order.
 */
package com.galvovel.izurvive.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * // Moshi uses this code to read and write instances of `LootResource` to and from JSON.
 * ```
 */
internal class LootResourceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LootResource>() {
    /**
     * Each key's position in this list is its branch number in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
            "quantity", "minQuantity", "maxQuantity")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "quantity")

    override fun toString(): String = "GeneratedJsonAdapter(LootResource)"

    override fun fromJson(reader: JsonReader): LootResource {
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        var name: String? = null
        var quantity: Int? = null
        var minQuantity: Int? = null
        var maxQuantity: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                1 -> quantity = nullableIntAdapter.fromJson(reader)
                // No relation between minQuantity, maxQuantity and quantity is checked; for
                // example, min 5 with max 2 is accepted as is.
                2 -> minQuantity = nullableIntAdapter.fromJson(reader)
                3 -> maxQuantity = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped, so they do not survive a read-then-write round
                    // trip.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LootResource(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                quantity = quantity,
                minQuantity = minQuantity,
                maxQuantity = maxQuantity
        )
    }

    override fun toJson(writer: JsonWriter, value_: LootResource?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("quantity")
        nullableIntAdapter.toJson(writer, value_.quantity)
        writer.name("minQuantity")
        nullableIntAdapter.toJson(writer, value_.minQuantity)
        writer.name("maxQuantity")
        nullableIntAdapter.toJson(writer, value_.maxQuantity)
        writer.endObject()
    }
}
