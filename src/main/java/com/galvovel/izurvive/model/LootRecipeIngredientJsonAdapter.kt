/*
 * Converts LootRecipeIngredient to and from a JSON object with the keys ingredients, quantity and
 * important, using list, int and boolean adapters from Moshi. Reading accepts the keys in any
 * order and skips unknown ones. Writing always emits all three keys in that fixed order.
 */
package com.galvovel.izurvive.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LootRecipeIngredientJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LootRecipeIngredient>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("ingredients", "quantity", "important")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "ingredients"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "quantity")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "important")

    override fun fromJson(reader: JsonReader): LootRecipeIngredient {
        reader.beginObject()
        var ingredients: List<String>? = null
        var quantity: Int? = null
        var important: Boolean? = null
        while (reader.hasNext()) {
            // Indexes 0, 1 and 2 follow the order of names in options, so reordering that list
            // without the branches would assign values to the wrong fields.
            when (reader.selectName(options)) {
                0 -> ingredients = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ingredients", "ingredients", reader)

                // A null from the int adapter is rejected here rather than stored, because
                // quantity is a non-null Int.
                1 -> quantity = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("quantity", "quantity", reader)

                2 -> important = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("important", "important", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each absent key throws a missing-property error naming it. For example,
        // {"ingredients":["a"],"quantity":2} fails on important.
        return LootRecipeIngredient(
            ingredients ?: throw Util.missingProperty("ingredients", "ingredients", reader), quantity
                ?: throw Util.missingProperty("quantity", "quantity", reader), important
                ?: throw Util.missingProperty("important", "important", reader)
        )
    }

    /**
     * A null value is refused with NullPointerException, so nullSafe() on this adapter is needed
     * to write nulls.
     */
    override fun toJson(writer: JsonWriter, value: LootRecipeIngredient?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ingredients")
        listOfStringAdapter.toJson(writer, value.ingredients)
        writer.name("quantity")
        intAdapter.toJson(writer, value.quantity)
        writer.name("important")
        booleanAdapter.toJson(writer, value.important)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LootRecipeIngredient)"
}
