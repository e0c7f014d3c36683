/*
 * Converts LootWiki to and from a JSON object with three array keys, items, presets and recipes.
 * Each array is handled by a list adapter that Moshi builds from the element type at construction.
 * fromJson accepts the keys in any order and requires all three, so a null or missing array stops
 * the whole read, while an empty array is accepted. toJson writes the three arrays in a fixed
 * order, handing each element to its element adapter.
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
 * // Moshi uses this code to read and write instances of `LootWiki` to and from JSON.
 * ```
 */
internal class LootWikiJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LootWiki>() {
    /**
     * Indices 0, 1 and 2 here line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "presets", "recipes")

    /**
     * Parsing of each LootArticle is passed to whatever adapter Moshi holds for that type, and an
     * exception there propagates out of fromJson.
     */
    private val listOfLootArticleAdapter: JsonAdapter<List<LootArticle>> = moshi.adapter(Types.newParameterizedType(List::class.java, LootArticle::class.java), emptySet(), "items")

    private val listOfLootPresetAdapter: JsonAdapter<List<LootPreset>> = moshi.adapter(Types.newParameterizedType(List::class.java, LootPreset::class.java),
            emptySet(), "presets")

    private val listOfLootRecipeAdapter: JsonAdapter<List<LootRecipe>> = moshi.adapter(Types.newParameterizedType(List::class.java, LootRecipe::class.java),
            emptySet(), "recipes")

    override fun toString(): String = "GeneratedJsonAdapter(LootWiki)"

    override fun fromJson(reader: JsonReader): LootWiki {
        var items: List<LootArticle>? = null
        var presets: List<LootPreset>? = null
        var recipes: List<LootRecipe>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null array fails here with an unexpected-null error, while [] is
                // fine and yields an empty list.
                0 -> items = listOfLootArticleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("items", "items", reader)
                1 -> presets = listOfLootPresetAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("presets", 
                            "presets", 
                            reader)
                2 -> recipes = listOfLootRecipeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("recipes", 
                            "recipes", 
                            reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown top-level key is skipped together with its whole value, however
                    // deeply nested.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in the order items, presets, recipes, so
        // {"items":[],"presets":[]} fails naming recipes, and only the first absent key is
        // reported.
        return LootWiki(
                items = items ?: throw Util.missingProperty("items", "items", reader),
                presets = presets ?: throw Util.missingProperty("presets", "presets", reader),
                recipes = recipes ?: throw Util.missingProperty("recipes", "recipes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LootWiki?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfLootArticleAdapter.toJson(writer, value_.items)
        writer.name("presets")
        listOfLootPresetAdapter.toJson(writer, value_.presets)
        writer.name("recipes")
        listOfLootRecipeAdapter.toJson(writer, value_.recipes)
        writer.endObject()
    }
}
