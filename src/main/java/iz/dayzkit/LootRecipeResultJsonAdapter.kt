/*
 * Reads and writes LootRecipeResult as a JSON object with the keys name, quantity, inheritsFrom
 * and inheritances. fromJson collects values into locals while it scans the keys and skips unknown
 * ones, then builds the result; only name is required. toJson writes all four keys in a fixed
 * order through per-field adapters created once from the Moshi instance.
 */
package iz.dayzkit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import app.util2.Utils

import xk.j0_2

class LootRecipeResultJsonAdapter(moshi: Moshi) : JsonAdapter<LootRecipeResult>() {
	/**
	 * Index order here must match the branch numbers in fromJson: 0 name, 1 quantity, 2
	 * inheritsFrom, 3 inheritances.
	 */
	val options: JsonReader.Options = JsonReader.Options.of("name", "quantity", "inheritsFrom", "inheritances")
    
    val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null decodes to a null quantity
     * instead of failing as a primitive int would.
     */
    val quantityAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "quantity")
    val inheritsFromAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "inheritsFrom")
    val inheritancesAdapter: JsonAdapter<List<List<String>>?> = moshi.adapter(j0_2.g(j0_2.g(String::class.java)), emptySet(), "inheritances")
        
    override fun toString() = Utils.concatWithCapacity(38, "GeneratedJsonAdapter(LootRecipeResult)")
    
    override fun fromJson(reader: JsonReader): LootRecipeResult {
        var name: String? = null
        var quantity: Int? = null
        var inheritsFrom: String? = null
        var inheritances: List<List<String>>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for name throws at once, while a missing name is
                    // caught after the loop; if a key repeats, its last value wins.
                    name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> quantity = quantityAdapter.fromJson(reader)
                2 -> inheritsFrom = inheritsFromAdapter.fromJson(reader)
                3 -> inheritances = inheritancesAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        
        // Optional fields that never appeared stay null.
        return LootRecipeResult(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            quantity = quantity,
            inheritsFrom = inheritsFrom,
            inheritances = inheritances)
    }
    
    override fun toJson(writer: JsonWriter, value_: LootRecipeResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("quantity")
        quantityAdapter.toJson(writer, value_.quantity)
        writer.name("inheritsFrom")
        inheritsFromAdapter.toJson(writer, value_.inheritsFrom)
        writer.name("inheritances")
        inheritancesAdapter.toJson(writer, value_.inheritances)
        writer.endObject()
    }
}
