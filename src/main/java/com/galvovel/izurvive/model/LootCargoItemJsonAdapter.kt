/*
 * Converts LootCargoItem to and from JSON objects with the keys "name" and "chance". displayName
 * is never read or written, so a parsed item's displayName equals its name. fromJson first
 * collects the fields, then either calls the constructor directly or calls Kotlin's defaults
 * constructor, depending on whether "chance" appeared.
 */
package com.galvovel.izurvive.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LootCargoItemJsonAdapter(moshi: Moshi) : JsonAdapter<LootCargoItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "chance")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
        emptySet(), "chance")

    @Volatile
    private var constructorRef: Constructor<LootCargoItem>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LootCargoItem").append(')') }

    override fun fromJson(reader: JsonReader): LootCargoItem {
        var name: String? = null
        var chance: Float? = null
        // Bit 1 cleared when "chance" was read; otherwise the defaults constructor fills it in
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null name throws at once, while a missing name throws only after the
                // whole object has been read.
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                }
                1 -> {
                    chance = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Clearing bit 1 from -1 gives -3, so this branch runs only when "chance" was present,
        // even as null. A JSON null chance then stays null rather than becoming 1f.
        if (mask0 == -3) {
            return LootCargoItem(
                name = name ?: throw Util.missingProperty("name", "name", reader)
            ,
                chance = chance
            )
        }
        // The defaults constructor is looked up once by reflection and then cached. The field is
        // volatile so other threads see the cached value, and a race between threads just repeats
        // the lookup.
        val localConstructor: Constructor<LootCargoItem>? = constructorRef
        val constructor = if (localConstructor == null) {
            val newConstructor =
                LootCargoItem::class.java.getDeclaredConstructor(String::class.java, Float::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = newConstructor
            newConstructor
        } else {
            localConstructor
        }
        // Mask -1 keeps bits 1 and 2 set, so the null chance and null displayName passed here are
        // replaced by their defaults. For example, {"name":"a"} yields chance 1f and displayName
        // "a".
        return constructor.newInstance(
            name ?: throw Util.missingProperty("name", "name", reader)
            , chance, null, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: LootCargoItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("chance")
        nullableFloatAdapter.toJson(writer, value_.chance)
        writer.endObject()
    }
}
