/*
 * Converts LootCargoItem to and from a JSON object with the keys "name" and "chance", passing each
 * value to a per-field adapter that the Moshi instance supplies at construction. fromJson reads
 * the object in one pass and records in a bit mask whether "chance" was seen. It then calls either
 * the plain constructor or a defaults constructor found by reflection. toJson writes both keys in
 * a fixed order.
 */
package iz.dayzkit

import java.lang.reflect.Constructor
import xk.JsonAdapter
import xk.JsonReader
import xk.JsonWriter
import xk.Moshi
import xk.Options
import zk.Util

@Suppress("DEPRECATION", "ArrayInDataClass", "RedundantExplicitType", "LocalVariableName",
    "RedundantVisibilityModifier", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "RemoveRedundantQualifierName", "UNCHECKED_CAST", "REDUNDANT_PROJECTION", "RedundantRequireNotNullCall")
public class LootCargoItemJsonAdapter(moshi: Moshi) : JsonAdapter<LootCargoItem>() {
  private val options: Options = Options.of("name", "chance")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val chanceAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "chance")

  @Volatile
  private var constructorRef: Constructor<LootCargoItem>? = null

  /**
   * Capacity 35 is the exact result length: 21 for "GeneratedJsonAdapter(", 13 for "LootCargoItem"
   * and 1 for ")".
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LootCargoItem").append(')') }

  override fun fromJson(reader: JsonReader): LootCargoItem {
    var name: String? = null
    var chance: Float? = null
    // Every bit starts set. Bit 1 (value 2) stands for "chance" and is cleared as soon as that key
    // is read, even when its value is null. No other bit is cleared here.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A "name" that is present but null fails at once; an absent "name" fails only after the
        // object is closed. If a key repeats, the later value overwrites the earlier one.
        0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> {
          chance = chanceAdapter.fromJson(reader)
          // Clears the bit of "chance" so its default is not used.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: when "chance" was read, -1 and 0xfffffffd gives 0xfffffffd, so the plain
    // constructor gets chance as read, possibly null. Without that key the mask stays -1 and the
    // branch below runs instead.
    return if (mask0 == 0xfffffffd.toInt()) {
      LootCargoItem(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        chance = chance
      )
    } else {
      // Looks up the constructor that takes name, chance, a String, an Int and the marker type.
      // newInstance passes null for the String and the marker, and passes mask0 with its bits
      // still set for the parameters that were not read.
      val localConstructor: Constructor<LootCargoItem> = this.constructorRef ?:
          LootCargoItem::class.java.getDeclaredConstructor(String::class.java, Float::class.javaObjectType,
          String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          chance,
          null,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LootCargoItem?) {
    // A null value is rejected instead of being written as JSON null; callers that need null
    // output must wrap the adapter as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("chance")
    chanceAdapter.toJson(writer, value_.chance)
    writer.endObject()
  }
}
