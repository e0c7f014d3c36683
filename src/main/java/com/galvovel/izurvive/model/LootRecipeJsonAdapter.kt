/*
 * Converts LootRecipe to and from a JSON object with five keys. At construction it fetches from
 * Moshi a string adapter, a nullable string adapter and list adapters for results, ingredients and
 * ingredientBases. fromJson walks the object once, storing each recognised key in a nullable
 * local, then checks the required fields after endObject. toJson writes all five keys in a fixed
 * order. The list adapters handle each element through the adapter Moshi resolves for that element
 * type.
 */
package com.galvovel.izurvive.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LootRecipeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LootRecipe>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "displayName", "results", "ingredients", "ingredientBases")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Looked up for the same String type as stringAdapter; only the handling of a null result
     * differs, since displayName is the one optional field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "displayName")
    private val listOfLootRecipeResultAdapter: JsonAdapter<List<LootRecipeResult>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LootRecipeResult::class.java), emptySet(), "results")
    private val listOfLootRecipeIngredientAdapter: JsonAdapter<List<LootRecipeIngredient>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LootRecipeIngredient::class.java), emptySet(), "ingredients")
    private val listOfLootRecipeIngredientBaseAdapter: JsonAdapter<List<LootRecipeIngredientBase>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LootRecipeIngredientBase::class.java), emptySet(), "ingredientBases")

    override fun fromJson(reader: JsonReader): LootRecipe {
        reader.beginObject()
        var name: String? = null
        var displayName: String? = null
        var results: List<LootRecipeResult>? = null
        var ingredients: List<LootRecipeIngredient>? = null
        var ingredientBases: List<LootRecipeIngredientBase>? = null
        while (reader.hasNext()) {
            // Indexes 0 to 4 match the key order in options, and -1 means a key outside that list.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)

                // nullable, so null is accepted
                1 -> displayName = nullableStringAdapter.fromJson(reader)

                // A list key present with a JSON null throws unexpectedNull at once, while an
                // absent key fails only after the whole object is read.
                2 -> results = listOfLootRecipeResultAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("results", "results", reader)

                3 -> ingredients = listOfLootRecipeIngredientAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ingredients", "ingredients", reader)

                4 -> ingredientBases = listOfLootRecipeIngredientBaseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ingredientBases", "ingredientBases", reader)

                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // displayName stays null when its key is absent or null. For example,
        // {"name":"r","results":[],"ingredients":[],"ingredientBases":[]} gives name r,
        // displayName null and three empty lists.
        return LootRecipe(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            displayName = displayName, // might be null
            results = results ?: throw Util.missingProperty("results", "results", reader),
            ingredients = ingredients ?: throw Util.missingProperty("ingredients", "ingredients", reader),
            ingredientBases = ingredientBases ?: throw Util.missingProperty("ingredientBases", "ingredientBases", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LootRecipe?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("displayName")
        // A null displayName is handed to the writer as null, and whether the key then appears
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.displayName)

        writer.name("results")
        listOfLootRecipeResultAdapter.toJson(writer, value.results)

        writer.name("ingredients")
        listOfLootRecipeIngredientAdapter.toJson(writer, value.ingredients)

        writer.name("ingredientBases")
        listOfLootRecipeIngredientBaseAdapter.toJson(writer, value.ingredientBases)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LootRecipe)"
}
