/*
 * Converts LootArticleNutrition to and from a JSON object with Moshi. fromJson matches each key
 * against the four-entry options table, decodes stage with the string adapter and the three
 * amounts with one shared float adapter, and ignores unknown keys. It throws as soon as energy,
 * water or stomach reads as null, and again after the loop if any of them never appeared. toJson
 * writes the same four keys in the same order.
 */
package com.galvovel.izurvive.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class LootArticleNutritionJsonAdapter(moshi: Moshi) : JsonAdapter<LootArticleNutrition>() {
      /**
       * The index order must match the when branches: stage is 0, energy 1, water 2 and stomach 3.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("stage", "energy",
          "water", "stomach")

      private val nullableStringAdapter: JsonAdapter<String?> =
          moshi.adapter(String::class.java, emptySet(), "stage")

      private val floatAdapter: JsonAdapter<Float> =
          moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "energy")

      /**
       * The capacity of 42 is the exact length: 21 for the prefix, 20 for LootArticleNutrition and
       * 1 for the closing parenthesis.
       */
      override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(").append("LootArticleNutrition").append(')') }

      override fun fromJson(reader: JsonReader): LootArticleNutrition {
          var stage: String? = null
          var energy: Float? = null
          var water: Float? = null
          var stomach: Float? = null
          reader.beginObject()
          while (reader.hasNext()) {
            when (reader.selectName(options)) {
              0 -> stage = nullableStringAdapter.fromJson(reader)
              1 -> {
                  // A JSON null for a present key throws unexpectedNull here. A key that never
                  // appears is caught by missingProperty after the loop.
                  energy = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("energy",
                      "energy", reader)
              }
              2 -> {
                  water = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("water",
                      "water", reader)
              }
              3 -> {
                  stomach = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stomach",
                      "stomach", reader)
              }
              -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
              }
            }
          }
          reader.endObject()
          return LootArticleNutrition(
              stage = stage,
              energy = energy ?: throw Util.missingProperty("energy", "energy", reader),
              water = water ?: throw Util.missingProperty("water", "water", reader),
              stomach = stomach ?: throw Util.missingProperty("stomach", "stomach", reader)
          )
      }

      override fun toJson(writer: JsonWriter, value_: LootArticleNutrition?) {
          if (value_ == null) {
            // Null is refused; nullSafe() must wrap this adapter to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
          }
          writer.beginObject()
          writer.name("stage")
          nullableStringAdapter.toJson(writer, value_.stage)
          writer.name("energy")
          floatAdapter.toJson(writer, value_.energy)
          writer.name("water")
          floatAdapter.toJson(writer, value_.water)
          writer.name("stomach")
          floatAdapter.toJson(writer, value_.stomach)
          writer.endObject()
      }
    }
