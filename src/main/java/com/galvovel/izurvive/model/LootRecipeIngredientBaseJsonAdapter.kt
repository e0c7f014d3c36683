/*
 * Converts LootRecipeIngredientBase to and from a JSON object with the keys name and ingredients,
 * handing each value to an adapter taken from the Moshi instance at construction. fromJson
 * collects fields in any key order into nullable locals and builds the object only after the
 * closing brace. Missing keys and explicitly null keys are both rejected.
 */
package com.galvovel.izurvive.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LootRecipeIngredientBaseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LootRecipeIngredientBase>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "ingredients")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "ingredients")

    override fun fromJson(reader: JsonReader): LootRecipeIngredientBase {
        reader.beginObject()
        var name: String? = null
        var ingredients: List<String>? = null
        while (reader.hasNext()) {
            // selectName gives the key's index in options, 0 for name and 1 for ingredients, or -1
            // for any other key. If a key repeats, the later value wins.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)

                1 -> ingredients = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ingredients", "ingredients", reader)

                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    // On -1 the name is still unread, so it is skipped before its value. For
                    // example, {"name":"a","ingredients":[],"x":1} yields name a and an empty
                    // list.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LootRecipeIngredientBase(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            ingredients = ingredients ?: throw Util.missingProperty("ingredients", "ingredients", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LootRecipeIngredientBase?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("ingredients")
        listOfStringAdapter.toJson(writer, value.ingredients)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LootRecipeIngredientBase)"
}
