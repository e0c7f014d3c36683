/*
 * Reads and writes LootWiki as a JSON object with three list keys: items, presets and recipes.
 * Each list goes through its own adapter, obtained from Moshi at construction. fromJson requires
 * all three keys and rejects null for any of them, while unknown keys are skipped. toJson writes
 * the lists in that same order.
 */
package iz.dayzkit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import app.util2.Utils

import xk.j0_2

class LootWikiJsonAdapter(moshi: Moshi) : JsonAdapter<LootWiki>() {
	/**
	 * List positions match branches 0 to 2 in fromJson.
	 */
	val options: JsonReader.Options = JsonReader.Options.of("items", "presets", "recipes")
    
    val itemsAdapter: JsonAdapter<List<LootArticle>> = moshi.adapter(j0_2.g(LootArticle::class.java), emptySet(), "items")
    val presetsAdapter: JsonAdapter<List<LootPreset>> = moshi.adapter(j0_2.g(LootPreset::class.java), emptySet(), "presets")
    val recipesAdapter: JsonAdapter<List<LootRecipe>> = moshi.adapter(j0_2.g(LootRecipe::class.java), emptySet(), "recipes")
        
    override fun toString() = Utils.concatWithCapacity(30, "GeneratedJsonAdapter(LootWiki)")
    
    override fun fromJson(reader: JsonReader): LootWiki {
        var items: List<LootArticle>? = null
        var presets: List<LootPreset>? = null
        var recipes: List<LootRecipe>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Every list here is required: a JSON null for any of them throws unexpectedNull
                // at once.
                0 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                1 -> presets = presetsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("presets", "presets", reader)
                2 -> recipes = recipesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recipes", "recipes", reader)
            }
        }
        reader.endObject()
        
        // An absent key leaves its local null and throws missingProperty here. The checks run in
        // the order items, presets, recipes, so only the first missing key is reported.
        return LootWiki(
            items = items ?: throw Util.missingProperty("items", "items", reader),
            presets = presets ?: throw Util.missingProperty("presets", "presets", reader),
            recipes = recipes ?: throw Util.missingProperty("recipes", "recipes", reader))
    }
    
    override fun toJson(writer: JsonWriter, value_: LootWiki?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.name("presets")
        presetsAdapter.toJson(writer, value_.presets)
        writer.name("recipes")
        recipesAdapter.toJson(writer, value_.recipes)
        writer.endObject()
    }
}
