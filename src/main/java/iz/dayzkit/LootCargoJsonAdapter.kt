/*
 * Converts LootCargo to and from a JSON object with two optional keys, "preset" and "items". The
 * items list goes through an adapter built from LootCargoItem, so each element is parsed by
 * whatever adapter the Moshi instance provides for that type. Unknown keys are skipped and never
 * stored.
 */
package iz.dayzkit

import xk.JsonAdapter
import xk.JsonReader
import xk.JsonWriter
import xk.Moshi
import xk.Options
import xk.j0_2

@Suppress("DEPRECATION", "ArrayInDataClass", "RedundantExplicitType", "LocalVariableName",
    "RedundantVisibilityModifier", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "RemoveRedundantQualifierName", "UNCHECKED_CAST", "REDUNDANT_PROJECTION", "RedundantRequireNotNullCall")
public class LootCargoJsonAdapter(moshi: Moshi) : JsonAdapter<LootCargo>() {
  private val options: Options = Options.of("preset", "items")

  private val presetAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "preset")

  private val itemsAdapter: JsonAdapter<List<LootCargoItem>?> =
      moshi.adapter(j0_2.g(LootCargoItem::class.java), emptySet(), "items")

  /**
   * Capacity 31 is the exact result length: 21 + 9 + 1.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("LootCargo").append(')') }

  /**
   * Neither key is required. An absent key or an explicit JSON null leaves the field null, so "{}"
   * yields LootCargo(null, null). If a key repeats, the last value wins.
   */
  override fun fromJson(reader: JsonReader): LootCargo {
    var preset: String? = null
    var items: List<LootCargoItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> preset = presetAdapter.fromJson(reader)
        1 -> items = itemsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LootCargo(
        preset = preset,
        items = items
    )
  }

  /**
   * Both names are emitted in a fixed order; a null field is handed to its nullable adapter here
   * rather than skipped.
   */
  override fun toJson(writer: JsonWriter, value_: LootCargo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("preset")
    presetAdapter.toJson(writer, value_.preset)
    writer.name("items")
    itemsAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
