/*
 * Converts LootRecipeIngredientBase to and from a JSON object in which both "name" and the string
 * array "ingredients" are required. fromJson accepts the keys in any order into nullable locals
 * and skips unknown keys. It checks for missing keys only after endObject. toJson writes name and
 * then ingredients.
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
public class LootRecipeIngredientBaseJsonAdapter(moshi: Moshi) :
    JsonAdapter<LootRecipeIngredientBase>() {
  private val options: Options = Options.of("name", "ingredients")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val ingredientsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(j0_2.g(String::class.java), emptySet(), "ingredients")

  /**
   * Capacity 46 is the exact result length: 21 + 24 + 1.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("LootRecipeIngredientBase").append(')') }

  override fun fromJson(reader: JsonReader): LootRecipeIngredientBase {
    var name: String? = null
    var ingredients: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with JSON null fails here through unexpectedNull, which names the field. A
        // repeated key replaces the earlier value.
        0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> ingredients = ingredientsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ingredients",
            "ingredients", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key never seen fails here through missingProperty. For example, {"name":"x"} throws for
    // "ingredients", while {"name":"x","ingredients":[]} yields an empty list.
    return LootRecipeIngredientBase(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        ingredients = ingredients ?: throw Util.missingProperty("ingredients", "ingredients", reader)
    )
  }

  /**
   * A null value is rejected instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: LootRecipeIngredientBase?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("ingredients")
    ingredientsAdapter.toJson(writer, value_.ingredients)
    writer.endObject()
  }
}
