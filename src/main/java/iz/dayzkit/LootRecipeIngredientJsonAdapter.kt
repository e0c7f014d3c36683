/*
 * Converts LootRecipeIngredient to and from a JSON object with three required keys: the string
 * array "ingredients", the integer "quantity" and the boolean "important". Quantity and important
 * use adapters for the primitive types, so a JSON null for either is reported as an unexpected
 * null and never reaches the constructor. The keys may arrive in any order; toJson writes them as
 * ingredients, quantity, important.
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
public class LootRecipeIngredientJsonAdapter(moshi: Moshi) :
    JsonAdapter<LootRecipeIngredient>() {
  /**
   * selectName returns the key's position in this list, and the branches below match on it: 0 is
   * ingredients, 1 is quantity, 2 is important and -1 is any other key.
   */
  private val options: Options = Options.of("ingredients", "quantity", "important")

  private val ingredientsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(j0_2.g(String::class.java), emptySet(), "ingredients")

  private val quantityAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "quantity")

  private val importantAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "important")

  /**
   * Capacity 42 is the exact result length: 21 + 20 + 1.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("LootRecipeIngredient").append(')') }

  override fun fromJson(reader: JsonReader): LootRecipeIngredient {
    var ingredients: List<String>? = null
    // These are boxed so that null can mean "not yet seen" until the object ends.
    var quantity: Int? = null
    var important: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ingredients = ingredientsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("ingredients", "ingredients", reader)
        1 -> quantity = quantityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
            "quantity", reader)
        2 -> important = importantAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("important", "important", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any local still null here was absent, and missingProperty names it. For example,
    // {"ingredients":["a"],"quantity":1} fails on "important".
    return LootRecipeIngredient(
        ingredients = ingredients ?: throw Util.missingProperty("ingredients", "ingredients",
            reader),
        quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
        important = important ?: throw Util.missingProperty("important", "important", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LootRecipeIngredient?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ingredients")
    ingredientsAdapter.toJson(writer, value_.ingredients)
    writer.name("quantity")
    quantityAdapter.toJson(writer, value_.quantity)
    writer.name("important")
    importantAdapter.toJson(writer, value_.important)
    writer.endObject()
  }
}
