/*
 * Converts LootRecipe to and from JSON. Each list goes through an adapter built from its element
 * type, so nested results, ingredients and ingredient bases are parsed by the adapters the Moshi
 * instance returns for those types. Every key except "displayName" is required and must not be
 * null. fromJson reads the object once into nullable locals, skips unknown keys, and checks
 * presence only after endObject. toJson writes the five keys in declaration order.
 */
package iz.dayzkit

import xk.JsonAdapter
import xk.JsonReader
import xk.JsonWriter
import xk.Moshi
import xk.Options
import xk.j0_2
import zk.Util

@Suppress("DEPRECATION", "ArrayInDataClass", "RedundantExplicitType", "LocalVariableName",
    "RedundantVisibilityModifier", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "RemoveRedundantQualifierName", "UNCHECKED_CAST", "REDUNDANT_PROJECTION", "RedundantRequireNotNullCall")
public class LootRecipeJsonAdapter(moshi: Moshi) : JsonAdapter<LootRecipe>() {
  /**
   * The order matters: selectName returns positions in this list, and the branches in fromJson
   * match them by the indices 0 to 4.
   */
  private val options: Options = Options.of("name", "displayName", "results", "ingredients",
      "ingredientBases")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val displayNameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "displayName")

  private val resultsAdapter: JsonAdapter<List<LootRecipeResult>> =
      moshi.adapter(j0_2.g(LootRecipeResult::class.java), emptySet(), "results")

  private val ingredientsAdapter: JsonAdapter<List<LootRecipeIngredient>> =
      moshi.adapter(j0_2.g(LootRecipeIngredient::class.java), emptySet(),
      "ingredients")

  private val ingredientBasesAdapter: JsonAdapter<List<LootRecipeIngredientBase>> =
      moshi.adapter(j0_2.g(LootRecipeIngredientBase::class.java), emptySet(),
      "ingredientBases")

  /**
   * Capacity 32 is the exact result length: 21 + 10 + 1.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("LootRecipe").append(')') }

  override fun fromJson(reader: JsonReader): LootRecipe {
    var name: String? = null
    var displayName: String? = null
    var results: List<LootRecipeResult>? = null
    var ingredients: List<LootRecipeIngredient>? = null
    var ingredientBases: List<LootRecipeIngredientBase>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required key whose value is JSON null fails here at once; only displayName accepts
        // null.
        0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // An absent key and an explicit null both leave displayName null, so the two cannot be
        // told apart after parsing.
        1 -> displayName = displayNameAdapter.fromJson(reader)
        2 -> results = resultsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
            "results", reader)
        3 -> ingredients = ingredientsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("ingredients", "ingredients", reader)
        4 -> ingredientBases = ingredientBasesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("ingredientBases", "ingredientBases", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in argument order, so an object lacking both "name" and "results"
    // reports "name". Empty arrays are accepted, e.g. "results":[] yields an empty list.
    return LootRecipe(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        displayName = displayName,
        results = results ?: throw Util.missingProperty("results", "results", reader),
        ingredients = ingredients ?: throw Util.missingProperty("ingredients", "ingredients",
            reader),
        ingredientBases = ingredientBases ?: throw Util.missingProperty("ingredientBases",
            "ingredientBases", reader)
    )
  }

  /**
   * A null value is rejected. displayName is written even when it is null, by passing it to its
   * nullable adapter.
   */
  override fun toJson(writer: JsonWriter, value_: LootRecipe?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("displayName")
    displayNameAdapter.toJson(writer, value_.displayName)
    writer.name("results")
    resultsAdapter.toJson(writer, value_.results)
    writer.name("ingredients")
    ingredientsAdapter.toJson(writer, value_.ingredients)
    writer.name("ingredientBases")
    ingredientBasesAdapter.toJson(writer, value_.ingredientBases)
    writer.endObject()
  }
}
