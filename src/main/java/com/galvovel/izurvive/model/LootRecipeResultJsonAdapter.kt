/*
 * Converts LootRecipeResult to and from a JSON object with the keys name, quantity, inheritsFrom
 * and inheritances. Each value goes to a per-type adapter that is taken from the Moshi instance
 * once, at construction. fromJson matches keys through the options table, gathers values into
 * locals and then builds the object, so name is the only key whose absence or null value stops the
 * read. toJson writes all four keys in a fixed order.
 */
package com.galvovel.izurvive.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```
 * // Moshi uses this code to read and write instances of `LootRecipeResult` to and from JSON.
 * ```
 */
internal class LootRecipeResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LootRecipeResult>() {
    /**
     * Each key's position here is its branch number in fromJson's when, so reordering these
     * strings must be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
            "quantity", "inheritsFrom", "inheritances")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "quantity")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "inheritsFrom")

    /**
     * Nested parameterized type, so inheritances is read as an array of string arrays, e.g.
     * [["a","b"],["c"]].
     */
    private val nullableListOfListOfStringAdapter: JsonAdapter<List<List<String>>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, String::class.java)),
            emptySet(), "inheritances")

    override fun toString(): String = "GeneratedJsonAdapter(LootRecipeResult)"

    override fun fromJson(reader: JsonReader): LootRecipeResult {
        // Locals start null so a key that never appears can be detected after the loop; a repeated
        // key simply overwrites the earlier value.
        var name: String? = null
        var quantity: Int? = null
        var inheritsFrom: String? = null
        var inheritances: List<List<String>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for name is rejected here, separately from the missing-key
                // check after the loop.
                0 -> name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                // Absent and explicit null both leave quantity null, so the two cases can't be
                // told apart afterwards.
                1 -> quantity = nullableIntAdapter.fromJson(reader)
                2 -> inheritsFrom = nullableStringAdapter.fromJson(reader)
                3 -> inheritances = nullableListOfListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value keeps the reader on the next key, so extra input fields
                    // are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only name is enforced: {"quantity":2} fails with a missing-property error, while
        // {"name":"x"} yields quantity, inheritsFrom and inheritances all null.
        return LootRecipeResult(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                quantity = quantity,
                inheritsFrom = inheritsFrom,
                inheritances = inheritances
        )
    }

    override fun toJson(writer: JsonWriter, value_: LootRecipeResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("quantity")
        nullableIntAdapter.toJson(writer, value_.quantity)
        writer.name("inheritsFrom")
        nullableStringAdapter.toJson(writer, value_.inheritsFrom)
        writer.name("inheritances")
        nullableListOfListOfStringAdapter.toJson(writer, value_.inheritances)
        writer.endObject()
    }
}
