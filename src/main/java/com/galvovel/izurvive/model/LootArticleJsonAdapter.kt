/*
 * Converts LootArticle objects to and from JSON objects with Moshi. One options table maps the 38
 * JSON keys to indexes. fromJson reads each key, looks up its index and decodes the value with one
 * of the shared element adapters built in the constructor, keeping results in nullable locals
 * until the whole object is read. It then builds the LootArticle, throwing for any of the ten
 * required properties that never appeared. toJson walks the same properties in the same order and
 * writes each one under its key, so the key list, the when branches and the writer calls must stay
 * in step.
 */
package com.galvovel.izurvive.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class LootArticleJsonAdapter(moshi: Moshi) : JsonAdapter<LootArticle>() {
      /**
       * selectName returns the position of the matched key in this list, so the order here fixes
       * the branch numbers in fromJson: name is 0, tiers is 10 and infectedSpawnAttachments is 37.
       * Inserting or moving a key shifts every later index and sends values into the wrong locals.
       * A new key needs a new branch with the next number, 38.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("name",
          "baseName", "displayName", "displayDescription", "variantDisplayName",
          "wikiCategory", "wikiSubcategory", "categories", "usages", "tags",
          "tiers", "filterObjects", "crafted", "deloot", "dispatches",
          "filterable", "subcategorySortOrder", "magazines", "chamberableFrom",
          "attachments", "ammoItems", "inventorySlots", "resources", "weight",
          "itemSize", "itemsCargoSize", "repairKitType", "repairableWithKits",
          "nutritions", "plantType", "cropsType", "cropsCount", "skinningResults",
          "trappedBy", "spawnCargos", "spawnAttachments", "infectedSpawnCargos",
          "infectedSpawnAttachments")

      /**
       * Serves name, wikiCategory and wikiSubcategory. It comes from the same lookup as
       * nullableStringAdapter and differs only in its declared type, so fromJson still checks its
       * result for null. The trailing string is the first property that uses this adapter, not the
       * only one.
       */
      private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
          emptySet(), "name")

      /**
       * Serves the six optional text properties, from baseName through cropsType; a JSON null
       * passes straight into the local.
       */
      private val nullableStringAdapter: JsonAdapter<String?> =
          moshi.adapter(String::class.java, emptySet(), "baseName")

      private val listOfStringAdapter: JsonAdapter<List<String>> =
          moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
          emptySet(), "categories")

      /**
       * Elements are requested as the boxed Integer type because a List holds objects. Only the
       * required tiers list uses this adapter.
       */
      private val listOfIntAdapter: JsonAdapter<List<Int>> =
          moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
          emptySet(), "tiers")

      private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
          moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
          emptySet(), "filterObjects")

      /**
       * Requested as the primitive boolean type and shared by crafted, deloot and filterable,
       * which fromJson all treats as required and rejects when null.
       */
      private val booleanAdapter: JsonAdapter<Boolean> =
          moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "crafted")

      private val nullableIntAdapter: JsonAdapter<Int?> =
          moshi.adapter(Int::class.javaObjectType, emptySet(), "subcategorySortOrder")

      /**
       * Shared by resources and skinningResults. Element decoding is left to whatever adapter the
       * Moshi instance supplies for LootResource.
       */
      private val nullableListOfLootResourceAdapter: JsonAdapter<List<LootResource>?> =
          moshi.adapter(Types.newParameterizedType(List::class.java, LootResource::class.java),
          emptySet(), "resources")

      private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
          moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
          emptySet(), "itemSize")

      private val nullableListOfLootArticleNutritionAdapter:
          JsonAdapter<List<LootArticleNutrition>?> =
          moshi.adapter(Types.newParameterizedType(List::class.java,
          LootArticleNutrition::class.java), emptySet(), "nutritions")

      /**
       * Shared by spawnCargos, spawnAttachments, infectedSpawnCargos and infectedSpawnAttachments,
       * so all four accept the same element shape.
       */
      private val nullableListOfLootCargoAdapter:
          JsonAdapter<List<LootCargo>?> =
          moshi.adapter(Types.newParameterizedType(List::class.java, LootCargo::class.java),
          emptySet(), "spawnCargos")

      /**
       * The capacity of 33 matches the result's length exactly: 21 characters for the prefix with
       * its opening parenthesis, 11 for LootArticle and 1 for the closing parenthesis.
       */
      override fun toString(): String = buildString(33) {
          append("GeneratedJsonAdapter(").append("LootArticle").append(')') }

      /**
       * Reads exactly one JSON object from the reader's current position and leaves the reader
       * just past its closing brace. Keys may arrive in any order, and unknown keys are ignored.
       * If a key appears twice, the later value overwrites the earlier one, and a later null for a
       * required key still throws.
       */
      override fun fromJson(reader: JsonReader): LootArticle {
          // Every property starts as null so that, after the loop, null on a required property
          // means its key never arrived. This is why even crafted, deloot and filterable are held
          // as Boolean? here rather than Boolean.
          var `name`: String? = null
          var baseName: String? = null
          var displayName: String? = null
          var displayDescription: String? = null
          var variantDisplayName: String? = null
          var wikiCategory: String? = null
          var wikiSubcategory: String? = null
          var categories: List<String>? = null
          var usages: List<String>? = null
          var tags: List<String>? = null
          var tiers: List<Int>? = null
          var filterObjects: List<String>? = null
          var crafted: Boolean? = null
          var deloot: Boolean? = null
          var dispatches: List<String>? = null
          var filterable: Boolean? = null
          var subcategorySortOrder: Int? = null
          var magazines: List<String>? = null
          var chamberableFrom: List<String>? = null
          var attachments: List<String>? = null
          var ammoItems: List<String>? = null
          var inventorySlots: List<String>? = null
          var resources: List<LootResource>? = null
          var weight: Int? = null
          var itemSize: List<Int>? = null
          var itemsCargoSize: List<Int>? = null
          var repairKitType: Int? = null
          var repairableWithKits: List<Int>? = null
          var nutritions: List<LootArticleNutrition>? = null
          var plantType: String? = null
          var cropsType: String? = null
          var cropsCount: Int? = null
          var skinningResults: List<LootResource>? = null
          var trappedBy: List<String>? = null
          var spawnCargos: List<LootCargo>? = null
          var spawnAttachments: List<LootCargo>? = null
          var infectedSpawnCargos: List<LootCargo>? = null
          var infectedSpawnAttachments: List<LootCargo>? = null
          reader.beginObject()
          while (reader.hasNext()) {
            // A key that matches none of the options yields -1. The other branch numbers are
            // indexes into options, so each adapter call consumes the value that belongs to the
            // key just selected.
            when (reader.selectName(options)) {
              -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // Skipping both the name and its value keeps the reader aligned on the next key,
                // so extra fields in the input are tolerated instead of failing the parse.
                reader.skipValue()
              }
              0 -> {
                `name` = stringAdapter.fromJson(reader)
                // A key that is present with a JSON null is rejected here with unexpectedNull. A
                // key that is absent entirely is caught later by missingProperty. Both carry the
                // property name for the error message.
                if (`name` == null) {
                  throw Util.unexpectedNull("name", "name", reader)
                }
              }
              1 -> {
                baseName = nullableStringAdapter.fromJson(reader)
              }
              2 -> {
                displayName = nullableStringAdapter.fromJson(reader)
              }
              3 -> {
                displayDescription = nullableStringAdapter.fromJson(reader)
              }
              4 -> {
                variantDisplayName = nullableStringAdapter.fromJson(reader)
              }
              5 -> {
                wikiCategory = stringAdapter.fromJson(reader)
                if (wikiCategory == null) {
                  throw Util.unexpectedNull("wikiCategory", "wikiCategory", reader)
                }
              }
              6 -> {
                wikiSubcategory = stringAdapter.fromJson(reader)
                if (wikiSubcategory == null) {
                  throw Util.unexpectedNull("wikiSubcategory", "wikiSubcategory", reader)
                }
              }
              7 -> {
                categories = listOfStringAdapter.fromJson(reader)
                if (categories == null) {
                  throw Util.unexpectedNull("categories", "categories", reader)
                }
              }
              8 -> {
                usages = listOfStringAdapter.fromJson(reader)
                if (usages == null) {
                  throw Util.unexpectedNull("usages", "usages", reader)
                }
              }
              9 -> {
                tags = listOfStringAdapter.fromJson(reader)
                if (tags == null) {
                  throw Util.unexpectedNull("tags", "tags", reader)
                }
              }
              10 -> {
                tiers = listOfIntAdapter.fromJson(reader)
                if (tiers == null) {
                  throw Util.unexpectedNull("tiers", "tiers", reader)
                }
              }
              11 -> {
                filterObjects = nullableListOfStringAdapter.fromJson(reader)
              }
              12 -> {
                crafted = booleanAdapter.fromJson(reader)
                if (crafted == null) {
                  throw Util.unexpectedNull("crafted", "crafted", reader)
                }
              }
              13 -> {
                deloot = booleanAdapter.fromJson(reader)
                if (deloot == null) {
                  throw Util.unexpectedNull("deloot", "deloot", reader)
                }
              }
              14 -> {
                dispatches = nullableListOfStringAdapter.fromJson(reader)
              }
              15 -> {
                filterable = booleanAdapter.fromJson(reader)
                if (filterable == null) {
                  throw Util.unexpectedNull("filterable", "filterable", reader)
                }
              }
              16 -> {
                // Optional properties take whatever the adapter returns, so a JSON null and a
                // missing key both end as null in the LootArticle. The two cases cannot be told
                // apart afterwards.
                subcategorySortOrder = nullableIntAdapter.fromJson(reader)
              }
              17 -> {
                magazines = nullableListOfStringAdapter.fromJson(reader)
              }
              18 -> {
                chamberableFrom = nullableListOfStringAdapter.fromJson(reader)
              }
              19 -> {
                attachments = nullableListOfStringAdapter.fromJson(reader)
              }
              20 -> {
                ammoItems = nullableListOfStringAdapter.fromJson(reader)
              }
              21 -> {
                inventorySlots = nullableListOfStringAdapter.fromJson(reader)
              }
              22 -> {
                resources = nullableListOfLootResourceAdapter.fromJson(reader)
              }
              23 -> {
                weight = nullableIntAdapter.fromJson(reader)
              }
              24 -> {
                itemSize = nullableListOfIntAdapter.fromJson(reader)
              }
              25 -> {
                itemsCargoSize = nullableListOfIntAdapter.fromJson(reader)
              }
              26 -> {
                repairKitType = nullableIntAdapter.fromJson(reader)
              }
              27 -> {
                repairableWithKits = nullableListOfIntAdapter.fromJson(reader)
              }
              28 -> {
                nutritions = nullableListOfLootArticleNutritionAdapter.fromJson(reader)
              }
              29 -> {
                plantType = nullableStringAdapter.fromJson(reader)
              }
              30 -> {
                cropsType = nullableStringAdapter.fromJson(reader)
              }
              31 -> {
                cropsCount = nullableIntAdapter.fromJson(reader)
              }
              32 -> {
                skinningResults = nullableListOfLootResourceAdapter.fromJson(reader)
              }
              33 -> {
                trappedBy = nullableListOfStringAdapter.fromJson(reader)
              }
              34 -> {
                spawnCargos = nullableListOfLootCargoAdapter.fromJson(reader)
              }
              35 -> {
                spawnAttachments = nullableListOfLootCargoAdapter.fromJson(reader)
              }
              36 -> {
                infectedSpawnCargos = nullableListOfLootCargoAdapter.fromJson(reader)
              }
              37 -> {
                infectedSpawnAttachments = nullableListOfLootCargoAdapter.fromJson(reader)
              }
            }
          }
          // Consumes the closing brace before the required properties are checked, so the
          // missing-property errors below are raised only after the whole object has been read.
          reader.endObject()
          // Each required property uses ?: to throw missingProperty when its key never appeared.
          // For example, input that lacks only usages reaches this point and fails on usages. An
          // object missing several required keys reports only the first of them in this argument
          // order, starting with name.
          return LootArticle(
            `name` = `name` ?: throw Util.missingProperty("name", "name", reader),
            baseName = baseName,
            displayName = displayName,
            displayDescription = displayDescription,
            variantDisplayName = variantDisplayName,
            wikiCategory = wikiCategory ?: throw Util.missingProperty("wikiCategory",
                "wikiCategory", reader),
            wikiSubcategory = wikiSubcategory ?: throw Util.missingProperty("wikiSubcategory",
                "wikiSubcategory", reader),
            categories = categories ?: throw Util.missingProperty("categories", "categories",
                reader),
            usages = usages ?: throw Util.missingProperty("usages", "usages", reader),
            tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
            tiers = tiers ?: throw Util.missingProperty("tiers", "tiers", reader),
            filterObjects = filterObjects,
            crafted = crafted ?: throw Util.missingProperty("crafted", "crafted", reader),
            deloot = deloot ?: throw Util.missingProperty("deloot", "deloot", reader),
            dispatches = dispatches,
            filterable = filterable ?: throw Util.missingProperty("filterable", "filterable",
                reader),
            subcategorySortOrder = subcategorySortOrder,
            magazines = magazines,
            chamberableFrom = chamberableFrom,
            attachments = attachments,
            ammoItems = ammoItems,
            inventorySlots = inventorySlots,
            resources = resources,
            weight = weight,
            itemSize = itemSize,
            itemsCargoSize = itemsCargoSize,
            repairKitType = repairKitType,
            repairableWithKits = repairableWithKits,
            nutritions = nutritions,
            plantType = plantType,
            cropsType = cropsType,
            cropsCount = cropsCount,
            skinningResults = skinningResults,
            trappedBy = trappedBy,
            spawnCargos = spawnCargos,
            spawnAttachments = spawnAttachments,
            infectedSpawnCargos = infectedSpawnCargos,
            infectedSpawnAttachments = infectedSpawnAttachments
          )
      }

      /**
       * Writes every property of a non-null LootArticle as one JSON object, in the same order as
       * the options list. It reuses the adapters that fromJson reads with, so its output has the
       * shape fromJson expects.
       */
      override fun toJson(writer: JsonWriter, value_: LootArticle?) {
          if (value_ == null) {
            // Null is refused outright. Callers that need to write null must go through
            // nullSafe(), which handles null before this method runs.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
          }
          // All 38 names are written on every call, optional ones included. A null optional value
          // goes out as a JSON null, which the writer drops together with its name unless
          // serializeNulls is enabled.
          writer.beginObject()
          writer.name("name")
          stringAdapter.toJson(writer, value_.`name`)
          writer.name("baseName")
          nullableStringAdapter.toJson(writer, value_.baseName)
          writer.name("displayName")
          nullableStringAdapter.toJson(writer, value_.displayName)
          writer.name("displayDescription")
          nullableStringAdapter.toJson(writer, value_.displayDescription)
          writer.name("variantDisplayName")
          nullableStringAdapter.toJson(writer, value_.variantDisplayName)
          writer.name("wikiCategory")
          stringAdapter.toJson(writer, value_.wikiCategory)
          writer.name("wikiSubcategory")
          stringAdapter.toJson(writer, value_.wikiSubcategory)
          writer.name("categories")
          listOfStringAdapter.toJson(writer, value_.categories)
          writer.name("usages")
          listOfStringAdapter.toJson(writer, value_.usages)
          writer.name("tags")
          listOfStringAdapter.toJson(writer, value_.tags)
          writer.name("tiers")
          listOfIntAdapter.toJson(writer, value_.tiers)
          writer.name("filterObjects")
          nullableListOfStringAdapter.toJson(writer, value_.filterObjects)
          writer.name("crafted")
          booleanAdapter.toJson(writer, value_.crafted)
          writer.name("deloot")
          booleanAdapter.toJson(writer, value_.deloot)
          writer.name("dispatches")
          nullableListOfStringAdapter.toJson(writer, value_.dispatches)
          writer.name("filterable")
          booleanAdapter.toJson(writer, value_.filterable)
          writer.name("subcategorySortOrder")
          nullableIntAdapter.toJson(writer, value_.subcategorySortOrder)
          writer.name("magazines")
          nullableListOfStringAdapter.toJson(writer, value_.magazines)
          writer.name("chamberableFrom")
          nullableListOfStringAdapter.toJson(writer, value_.chamberableFrom)
          writer.name("attachments")
          nullableListOfStringAdapter.toJson(writer, value_.attachments)
          writer.name("ammoItems")
          nullableListOfStringAdapter.toJson(writer, value_.ammoItems)
          writer.name("inventorySlots")
          nullableListOfStringAdapter.toJson(writer, value_.inventorySlots)
          writer.name("resources")
          nullableListOfLootResourceAdapter.toJson(writer, value_.resources)
          writer.name("weight")
          nullableIntAdapter.toJson(writer, value_.weight)
          writer.name("itemSize")
          nullableListOfIntAdapter.toJson(writer, value_.itemSize)
          writer.name("itemsCargoSize")
          nullableListOfIntAdapter.toJson(writer, value_.itemsCargoSize)
          writer.name("repairKitType")
          nullableIntAdapter.toJson(writer, value_.repairKitType)
          writer.name("repairableWithKits")
          nullableListOfIntAdapter.toJson(writer, value_.repairableWithKits)
          writer.name("nutritions")
          nullableListOfLootArticleNutritionAdapter.toJson(writer, value_.nutritions)
          writer.name("plantType")
          nullableStringAdapter.toJson(writer, value_.plantType)
          writer.name("cropsType")
          nullableStringAdapter.toJson(writer, value_.cropsType)
          writer.name("cropsCount")
          nullableIntAdapter.toJson(writer, value_.cropsCount)
          writer.name("skinningResults")
          nullableListOfLootResourceAdapter.toJson(writer, value_.skinningResults)
          writer.name("trappedBy")
          nullableListOfStringAdapter.toJson(writer, value_.trappedBy)
          writer.name("spawnCargos")
          nullableListOfLootCargoAdapter.toJson(writer, value_.spawnCargos)
          writer.name("spawnAttachments")
          nullableListOfLootCargoAdapter.toJson(writer, value_.spawnAttachments)
          writer.name("infectedSpawnCargos")
          nullableListOfLootCargoAdapter.toJson(writer, value_.infectedSpawnCargos)
          writer.name("infectedSpawnAttachments")
          nullableListOfLootCargoAdapter.toJson(writer, value_.infectedSpawnAttachments)
          // Closes the object opened by beginObject. Every name written above must have been
          // followed by exactly one value for this to succeed.
          writer.endObject()
      }
    }
