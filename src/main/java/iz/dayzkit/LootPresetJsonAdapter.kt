/*
 * Converts LootPreset to and from JSON with a required "name" and an optional "items" list.
 * fromJson fills nullable locals while scanning keys, skips unknown keys, and builds the preset
 * once the object is closed. toJson writes name and then items.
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
public class LootPresetJsonAdapter(moshi: Moshi) : JsonAdapter<LootPreset>() {
  private val options: Options = Options.of("name", "items")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val itemsAdapter: JsonAdapter<List<LootCargoItem>?> =
      moshi.adapter(j0_2.g(LootCargoItem::class.java), emptySet(), "items")

  /**
   * Capacity 32 is the exact result length: 21 + 10 + 1.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("LootPreset").append(')') }

  override fun fromJson(reader: JsonReader): LootPreset {
    var name: String? = null
    var items: List<LootCargoItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A "name" given as JSON null fails here through unexpectedNull. A repeated key replaces
        // the earlier value.
        0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> items = itemsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent "name" fails here through missingProperty. "items" that is absent or null stays
    // null with no error, e.g. {"name":"a"} yields LootPreset("a", null).
    return LootPreset(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        items = items
    )
  }

  override fun toJson(writer: JsonWriter, value_: LootPreset?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("items")
    itemsAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
