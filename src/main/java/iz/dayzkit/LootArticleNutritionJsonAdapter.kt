/*
 * Reads and writes LootArticleNutrition as a JSON object with the keys stage, energy, water and
 * stomach. fromJson gathers each value in a nullable local and skips unknown keys. Once the object
 * closes it requires all three floats, while stage stays optional. toJson writes the four keys in
 * a fixed order. The two child adapters are obtained from Moshi once, in the constructor, and
 * reused on every call.
 */
package iz.dayzkit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.util2.Utils

class LootArticleNutritionJsonAdapter(moshi: Moshi) : JsonAdapter<LootArticleNutrition>() {
    val options: JsonReader.Options = JsonReader.Options.of("stage", "energy", "water", "stomach")
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "stage")
    /**
     * Requested for the primitive float type and shared by energy, water and stomach.
     */
    val floatAdapter: JsonAdapter<Float> = moshi.adapter(java.lang.Float.TYPE, emptySet(), "energy")

    /**
     * Example: {"stage":"raw","energy":50,"water":10} fills stage, energy and water, then fails
     * after endObject with missingProperty for stomach. {"stomach":null} fails inside the loop
     * with unexpectedNull instead. A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): LootArticleNutrition {
        reader.beginObject()
        var stage: String? = null
        var energy: Float? = null
        var water: Float? = null
        var stomach: Float? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An absent stage and a JSON null stage both give null.
                0 -> stage = stringAdapter.fromJson(reader)
                1 -> {
                    energy = floatAdapter.fromJson(reader)
                    if (energy == null) {
                        throw Util.unexpectedNull("energy", "energy", reader)
                    }
                }
                2 -> {
                    water = floatAdapter.fromJson(reader)
                    if (water == null) {
                        throw Util.unexpectedNull("water", "water", reader)
                    }
                }
                3 -> {
                    stomach = floatAdapter.fromJson(reader)
                    if (stomach == null) {
                        throw Util.unexpectedNull("stomach", "stomach", reader)
                    }
                }
            }
        }
        reader.endObject()
        if (energy == null) {
            throw Util.missingProperty("energy", "energy", reader)
        }
        if (water == null) {
            throw Util.missingProperty("water", "water", reader)
        }
        if (stomach == null) {
            throw Util.missingProperty("stomach", "stomach", reader)
        }
        return LootArticleNutrition(
            stage = stage,
            energy = energy,
            water = water,
            stomach = stomach,
        )
    }

    /**
     * Writes stage even when it is null, then the three floats. A null article throws rather than
     * becoming JSON null.
     */
    override fun toJson(writer: JsonWriter, value: LootArticleNutrition?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stage")
        stringAdapter.toJson(writer, value.stage)
        writer.name("energy")
        floatAdapter.toJson(writer, value.energy)
        writer.name("water")
        floatAdapter.toJson(writer, value.water)
        writer.name("stomach")
        floatAdapter.toJson(writer, value.stomach)
        writer.endObject()
    }

    override fun toString(): String {
        // The numeric argument equals the label's length, 42 characters.
        return Utils.concatWithCapacity(42, "GeneratedJsonAdapter(LootArticleNutrition)")
    }

}
