/*
 * Converts LootArticle objects to and from JSON objects through Moshi, one property per key. The
 * constructor asks the given Moshi once for a child adapter per value type, and every fromJson and
 * toJson call reuses those fields. fromJson matches each key to its position in options and keeps
 * the value in a local. It skips keys it does not know, and once the object closes it checks that
 * all required properties arrived before building the LootArticle. toJson writes every property in
 * one fixed order, optional ones included, and accepts only a non-null article.
 */
package iz.dayzkit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.util2.Utils
import xk.j0_2

class LootArticleJsonAdapter(moshi: Moshi) : JsonAdapter<LootArticle>() {
    /**
     * Positions in this list are the numbers the when in fromJson switches on, so inserting,
     * removing or reordering a key means renumbering the branches to match. For example, "tiers"
     * is index 10 and "infectedSpawnAttachments" is 37.
     */
    val options: JsonReader.Options = JsonReader.Options.of("name", "baseName", "displayName", "displayDescription", "variantDisplayName", "wikiCategory", "wikiSubcategory", "categories", "usages", "tags", "tiers", "filterObjects", "crafted", "deloot", "dispatches", "filterable", "subcategorySortOrder", "magazines", "chamberableFrom", "attachments", "ammoItems", "inventorySlots", "resources", "weight", "itemSize", "itemsCargoSize", "repairKitType", "repairableWithKits", "nutritions", "plantType", "cropsType", "cropsCount", "skinningResults", "trappedBy", "spawnCargos", "spawnAttachments", "infectedSpawnCargos", "infectedSpawnAttachments")
    /**
     * Used for the required strings name, wikiCategory and wikiSubcategory. fromJson throws itself
     * whenever this adapter hands back null, which is what keeps those properties non-null.
     */
    val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Shared by the optional strings baseName, displayName, displayDescription,
     * variantDisplayName, plantType and cropsType. An absent key and a JSON null both leave the
     * property null.
     */
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "baseName")
    val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(j0_2.g(String::class.java), emptySet(), "categories")
    /**
     * The element type is boxed Int, so a list such as [1, null, 3] keeps its null entry as an
     * element. The list itself is still required.
     */
    val tierListAdapter: JsonAdapter<List<Int?>> = moshi.adapter(j0_2.g(Int::class.javaObjectType), emptySet(), "tiers")
    /**
     * Same element type as stringListAdapter but typed nullable. It serves the eight optional
     * string lists: filterObjects, dispatches, magazines, chamberableFrom, attachments, ammoItems,
     * inventorySlots and trappedBy.
     */
    val nullableStringListAdapter: JsonAdapter<List<String>?> = moshi.adapter(j0_2.g(String::class.java), emptySet(), "filterObjects")
    /**
     * Requested for the primitive boolean type and used for the three required flags crafted,
     * deloot and filterable.
     */
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(java.lang.Boolean.TYPE, emptySet(), "crafted")
    /**
     * Boxed Int type, shared by subcategorySortOrder, weight, repairKitType and cropsCount. A JSON
     * null or a missing key leaves these null.
     */
    val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "subcategorySortOrder")
    /**
     * Serves both resources and skinningResults. Neither is checked for null, so either may be
     * absent.
     */
    val resourceListAdapter: JsonAdapter<List<LootResource>> = moshi.adapter(j0_2.g(LootResource::class.java), emptySet(), "resources")
    /**
     * Built the same way as tierListAdapter but kept as its own field. It serves the optional
     * lists itemSize, itemsCargoSize and repairableWithKits.
     */
    val intListAdapter: JsonAdapter<List<Int?>> = moshi.adapter(j0_2.g(Int::class.javaObjectType), emptySet(), "itemSize")
    val nutritionListAdapter: JsonAdapter<List<LootArticleNutrition>> = moshi.adapter(j0_2.g(LootArticleNutrition::class.java), emptySet(), "nutritions")
    /**
     * One adapter for all four cargo lists, spawn and infected alike, each of them optional.
     */
    val cargoListAdapter: JsonAdapter<List<LootCargo>> = moshi.adapter(j0_2.g(LootCargo::class.java), emptySet(), "spawnCargos")

    /**
     * Every property starts as null, so after the loop a null means either an absent key or, for
     * optional properties, an explicit JSON null; the two cases cannot be told apart. A repeated
     * key is accepted and its later value overwrites the earlier one. Required properties are
     * checked twice: once as soon as a JSON null is read (unexpectedNull), and once after the
     * object closes for keys that never came (missingProperty).
     */
    override fun fromJson(reader: JsonReader): LootArticle {
        reader.beginObject()
        var name: String? = null
        var baseName: String? = null
        var displayName: String? = null
        var displayDescription: String? = null
        var variantDisplayName: String? = null
        var wikiCategory: String? = null
        var wikiSubcategory: String? = null
        var categories: List<String>? = null
        var usages: List<String>? = null
        var tags: List<String>? = null
        var tiers: List<Int?>? = null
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
        var itemSize: List<Int?>? = null
        var itemsCargoSize: List<Int?>? = null
        var repairKitType: Int? = null
        var repairableWithKits: List<Int?>? = null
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
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 without consuming the name. For
            // {"tiers":[2,3],"extra":{}} it returns 10 and then -1, so tiers is read and the whole
            // nested value of extra is skipped.
            when (reader.selectName(options)) {
                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed here, however deeply the value
                    // nests, or the next hasNext and selectName would land inside the unknown
                    // entry.
                    reader.skipValue()
                }
                0 -> {
                    name = nameAdapter.fromJson(reader)
                    // A JSON null for a required key throws immediately instead of waiting for the
                    // missing-property check. The error then carries the reader's path at the
                    // point where the null appeared.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                1 -> baseName = nullableStringAdapter.fromJson(reader)
                2 -> displayName = nullableStringAdapter.fromJson(reader)
                3 -> displayDescription = nullableStringAdapter.fromJson(reader)
                4 -> variantDisplayName = nullableStringAdapter.fromJson(reader)
                5 -> {
                    wikiCategory = nameAdapter.fromJson(reader)
                    if (wikiCategory == null) {
                        throw Util.unexpectedNull("wikiCategory", "wikiCategory", reader)
                    }
                }
                6 -> {
                    wikiSubcategory = nameAdapter.fromJson(reader)
                    if (wikiSubcategory == null) {
                        throw Util.unexpectedNull("wikiSubcategory", "wikiSubcategory", reader)
                    }
                }
                7 -> {
                    categories = stringListAdapter.fromJson(reader)
                    if (categories == null) {
                        throw Util.unexpectedNull("categories", "categories", reader)
                    }
                }
                8 -> {
                    usages = stringListAdapter.fromJson(reader)
                    if (usages == null) {
                        throw Util.unexpectedNull("usages", "usages", reader)
                    }
                }
                9 -> {
                    tags = stringListAdapter.fromJson(reader)
                    if (tags == null) {
                        throw Util.unexpectedNull("tags", "tags", reader)
                    }
                }
                10 -> {
                    tiers = tierListAdapter.fromJson(reader)
                    if (tiers == null) {
                        throw Util.unexpectedNull("tiers", "tiers", reader)
                    }
                }
                // Optional list: a JSON null leaves filterObjects null and raises no error, unlike
                // the required lists above.
                11 -> filterObjects = nullableStringListAdapter.fromJson(reader)
                12 -> {
                    // Read into a Boolean? local so that a flag that never arrived stays distinct
                    // from false. Its absence is caught after endObject.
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
                14 -> dispatches = nullableStringListAdapter.fromJson(reader)
                15 -> {
                    filterable = booleanAdapter.fromJson(reader)
                    if (filterable == null) {
                        throw Util.unexpectedNull("filterable", "filterable", reader)
                    }
                }
                16 -> subcategorySortOrder = nullableIntAdapter.fromJson(reader)
                17 -> magazines = nullableStringListAdapter.fromJson(reader)
                18 -> chamberableFrom = nullableStringListAdapter.fromJson(reader)
                19 -> attachments = nullableStringListAdapter.fromJson(reader)
                20 -> ammoItems = nullableStringListAdapter.fromJson(reader)
                21 -> inventorySlots = nullableStringListAdapter.fromJson(reader)
                22 -> resources = resourceListAdapter.fromJson(reader)
                23 -> weight = nullableIntAdapter.fromJson(reader)
                // itemSize, itemsCargoSize and repairableWithKits are optional, and their lists
                // may hold null entries.
                24 -> itemSize = intListAdapter.fromJson(reader)
                25 -> itemsCargoSize = intListAdapter.fromJson(reader)
                26 -> repairKitType = nullableIntAdapter.fromJson(reader)
                27 -> repairableWithKits = intListAdapter.fromJson(reader)
                28 -> nutritions = nutritionListAdapter.fromJson(reader)
                29 -> plantType = nullableStringAdapter.fromJson(reader)
                30 -> cropsType = nullableStringAdapter.fromJson(reader)
                31 -> cropsCount = nullableIntAdapter.fromJson(reader)
                32 -> skinningResults = resourceListAdapter.fromJson(reader)
                33 -> trappedBy = nullableStringListAdapter.fromJson(reader)
                // These four lists stay null when absent. A present but empty array gives an empty
                // list, not null.
                34 -> spawnCargos = cargoListAdapter.fromJson(reader)
                35 -> spawnAttachments = cargoListAdapter.fromJson(reader)
                36 -> infectedSpawnCargos = cargoListAdapter.fromJson(reader)
                37 -> infectedSpawnAttachments = cargoListAdapter.fromJson(reader)
            }
        }
        // The required checks come after the closing brace is consumed, so every key has had its
        // chance to appear, whatever order the keys came in.
        reader.endObject()
        // Worked case: an object with every required key except tiers gets through the loop,
        // passes the name, wikiCategory, wikiSubcategory, categories, usages and tags checks, then
        // throws missingProperty for tiers.
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        if (wikiCategory == null) {
            throw Util.missingProperty("wikiCategory", "wikiCategory", reader)
        }
        if (wikiSubcategory == null) {
            throw Util.missingProperty("wikiSubcategory", "wikiSubcategory", reader)
        }
        if (categories == null) {
            throw Util.missingProperty("categories", "categories", reader)
        }
        if (usages == null) {
            throw Util.missingProperty("usages", "usages", reader)
        }
        if (tags == null) {
            throw Util.missingProperty("tags", "tags", reader)
        }
        if (tiers == null) {
            throw Util.missingProperty("tiers", "tiers", reader)
        }
        // The flags are copied into non-null locals so the constructor receives plain Boolean
        // values. A missing crafted throws; it never falls back to false.
        val tmpCrafted: Boolean
        if (crafted != null) {
            tmpCrafted = crafted
        } else {
            throw Util.missingProperty("crafted", "crafted", reader)
        }
        val tmpDeloot: Boolean
        if (deloot != null) {
            tmpDeloot = deloot
        } else {
            throw Util.missingProperty("deloot", "deloot", reader)
        }
        val tmpFilterable: Boolean
        if (filterable != null) {
            tmpFilterable = filterable
        } else {
            throw Util.missingProperty("filterable", "filterable", reader)
        }
        // Optional properties that never appeared reach the constructor as null.
        return LootArticle(
            name = name,
            baseName = baseName,
            displayName = displayName,
            displayDescription = displayDescription,
            variantDisplayName = variantDisplayName,
            wikiCategory = wikiCategory,
            wikiSubcategory = wikiSubcategory,
            categories = categories,
            usages = usages,
            tags = tags,
            tiers = tiers,
            filterObjects = filterObjects,
            crafted = tmpCrafted,
            deloot = tmpDeloot,
            dispatches = dispatches,
            filterable = tmpFilterable,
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
            infectedSpawnAttachments = infectedSpawnAttachments,
        )
    }

    /**
     * Output key order is fixed by these calls, while fromJson accepts any order. A
     * read-then-write round trip may therefore reorder keys, and it drops the unknown keys that
     * fromJson skipped.
     */
    override fun toJson(writer: JsonWriter, value: LootArticle?) {
        // This adapter handles only non-null articles. A nullSafe() wrapper deals with null before
        // this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("baseName")
        // Optional properties are written even when null. Whether that name and its null then
        // appear in the output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.baseName)
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value.displayName)
        writer.name("displayDescription")
        nullableStringAdapter.toJson(writer, value.displayDescription)
        writer.name("variantDisplayName")
        nullableStringAdapter.toJson(writer, value.variantDisplayName)
        writer.name("wikiCategory")
        nameAdapter.toJson(writer, value.wikiCategory)
        writer.name("wikiSubcategory")
        nameAdapter.toJson(writer, value.wikiSubcategory)
        writer.name("categories")
        stringListAdapter.toJson(writer, value.categories)
        writer.name("usages")
        stringListAdapter.toJson(writer, value.usages)
        writer.name("tags")
        stringListAdapter.toJson(writer, value.tags)
        writer.name("tiers")
        tierListAdapter.toJson(writer, value.tiers)
        writer.name("filterObjects")
        nullableStringListAdapter.toJson(writer, value.filterObjects)
        writer.name("crafted")
        booleanAdapter.toJson(writer, value.crafted)
        writer.name("deloot")
        booleanAdapter.toJson(writer, value.deloot)
        writer.name("dispatches")
        nullableStringListAdapter.toJson(writer, value.dispatches)
        writer.name("filterable")
        booleanAdapter.toJson(writer, value.filterable)
        writer.name("subcategorySortOrder")
        nullableIntAdapter.toJson(writer, value.subcategorySortOrder)
        writer.name("magazines")
        nullableStringListAdapter.toJson(writer, value.magazines)
        writer.name("chamberableFrom")
        nullableStringListAdapter.toJson(writer, value.chamberableFrom)
        writer.name("attachments")
        nullableStringListAdapter.toJson(writer, value.attachments)
        writer.name("ammoItems")
        nullableStringListAdapter.toJson(writer, value.ammoItems)
        writer.name("inventorySlots")
        nullableStringListAdapter.toJson(writer, value.inventorySlots)
        writer.name("resources")
        resourceListAdapter.toJson(writer, value.resources)
        writer.name("weight")
        nullableIntAdapter.toJson(writer, value.weight)
        writer.name("itemSize")
        intListAdapter.toJson(writer, value.itemSize)
        writer.name("itemsCargoSize")
        intListAdapter.toJson(writer, value.itemsCargoSize)
        writer.name("repairKitType")
        nullableIntAdapter.toJson(writer, value.repairKitType)
        writer.name("repairableWithKits")
        intListAdapter.toJson(writer, value.repairableWithKits)
        writer.name("nutritions")
        nutritionListAdapter.toJson(writer, value.nutritions)
        writer.name("plantType")
        nullableStringAdapter.toJson(writer, value.plantType)
        writer.name("cropsType")
        nullableStringAdapter.toJson(writer, value.cropsType)
        writer.name("cropsCount")
        nullableIntAdapter.toJson(writer, value.cropsCount)
        writer.name("skinningResults")
        resourceListAdapter.toJson(writer, value.skinningResults)
        writer.name("trappedBy")
        nullableStringListAdapter.toJson(writer, value.trappedBy)
        writer.name("spawnCargos")
        cargoListAdapter.toJson(writer, value.spawnCargos)
        writer.name("spawnAttachments")
        cargoListAdapter.toJson(writer, value.spawnAttachments)
        writer.name("infectedSpawnCargos")
        cargoListAdapter.toJson(writer, value.infectedSpawnCargos)
        writer.name("infectedSpawnAttachments")
        cargoListAdapter.toJson(writer, value.infectedSpawnAttachments)
        writer.endObject()
    }

    override fun toString(): String {
        // The numeric argument matches the label's length: 20 for GeneratedJsonAdapter, plus 2 for
        // the parentheses and 11 for LootArticle, 33 in all.
        return Utils.concatWithCapacity(33, "GeneratedJsonAdapter(LootArticle)")
    }

}
