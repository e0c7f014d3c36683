/*
 * Reads and writes LootResource as JSON with the keys name, quantity, minQuantity and maxQuantity,
 * where only name is required. fromJson scans the keys into locals and builds the object after the
 * loop; toJson writes the keys in declaration order.
 */
package iz.dayzkit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import app.util2.Utils

class LootResourceJsonAdapter(moshi: Moshi) : JsonAdapter<LootResource>() {
	/**
	 * Positions in this list are the branch numbers used in fromJson.
	 */
	val options: JsonReader.Options = JsonReader.Options.of("name", "quantity", "minQuantity", "maxQuantity")
    
    val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * One boxed Int adapter serves quantity, minQuantity and maxQuantity because all three have
     * the type Int?; a JSON null maps to null.
     */
    val quantityAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "quantity")
        
    override fun toString() = Utils.concatWithCapacity(34, "GeneratedJsonAdapter(LootResource)")
    
    override fun fromJson(reader: JsonReader): LootResource {
        var name: String? = null
        var quantity: Int? = null
        var minQuantity: Int? = null
        var maxQuantity: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null name throws immediately, and an absent name throws
                    // missingProperty when the object is built.
                    name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> quantity = quantityAdapter.fromJson(reader)
                2 -> minQuantity = quantityAdapter.fromJson(reader)
                3 -> maxQuantity = quantityAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        
        return LootResource(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            quantity = quantity,
            minQuantity = minQuantity,
            maxQuantity = maxQuantity)
    }
    
    override fun toJson(writer: JsonWriter, value_: LootResource?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are still handed to their adapter; whether such a key shows up in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("quantity")
        quantityAdapter.toJson(writer, value_.quantity)
        writer.name("minQuantity")
        quantityAdapter.toJson(writer, value_.minQuantity)
        writer.name("maxQuantity")
        quantityAdapter.toJson(writer, value_.maxQuantity)
        writer.endObject()
    }
}
