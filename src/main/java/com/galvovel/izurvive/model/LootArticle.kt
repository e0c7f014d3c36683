/*
 * LootArticle is one loot item's record: Moshi builds it from JSON, and it travels between Android
 * components as a Parcelable with a hand-written encoding. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order, because a Parcel
 * stores only raw values and no field names. Nullable scalars and nullable lists of ints or
 * objects are written as a 0/1 presence flag, then the value or a size followed by the elements.
 * Nested LootResource, LootArticleNutrition and LootCargo entries are written by their own
 * writeToParcel and read back by their creators.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

/**
 * Moshi's generated adapter maps each constructor parameter to the JSON key of the same name;
 * parameters without a question mark must be present and non-null in the JSON, or parsing fails.
 */
@JsonClass(generateAdapter = true)
data class LootArticle(
    val name: String,
    val baseName: String?,
    val displayName: String?,
    val displayDescription: String?,
    val variantDisplayName: String?,
    val wikiCategory: String,
    val wikiSubcategory: String,
    val categories: List<String>,
    val usages: List<String>,
    val tags: List<String>,
    val tiers: List<Int>,
    val filterObjects: List<String>?,
    val crafted: Boolean,
    val deloot: Boolean,
    val dispatches: List<String>?,
    val filterable: Boolean,
    val subcategorySortOrder: Int?,

    // Attachments / Magazine fields
    val magazines: List<String>?,
    val chamberableFrom: List<String>?,
    val attachments: List<String>?,

    // Ammo Boxes
    val ammoItems: List<String>?,

    val inventorySlots: List<String>?,
    val resources: List<LootResource>?,
    val weight: Int?,
    val itemSize: List<Int>?,
    val itemsCargoSize: List<Int>?,

    val repairKitType: Int?,
    val repairableWithKits: List<Int>?,

    val nutritions: List<LootArticleNutrition>?,

    // Fields for animals and farming.
    val plantType: String?,
    val cropsType: String?,
    val cropsCount: Int?,
    val skinningResults: List<LootResource>?,
    val trappedBy: List<String>?,

    val spawnCargos: List<LootCargo>?,
    val spawnAttachments: List<LootCargo>?,
    val infectedSpawnCargos: List<LootCargo>?,
    val infectedSpawnAttachments: List<LootCargo>?,
) : Parcelable {

    /**
     * Appends the variant name in parentheses only when variantDisplayName is non-null, so
     * "Jacket" with variant "Green" gives "Jacket (Green)", and "Jacket" with no variant gives
     * "Jacket".
     */
    val fullDisplayName: String
        get() = "$displayName${variantDisplayName?.let { " ($it)" } ?: ""}"

    /**
     * Returns 0 because the parcel holds only strings, ints and nested plain records, with no file
     * descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Every write here has a matching read at the same position in createFromParcel, so adding,
     * removing or reordering a field means changing both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(baseName)
        writeString(displayName)
        writeString(displayDescription)
        writeString(variantDisplayName)
        writeString(wikiCategory)
        writeString(wikiSubcategory)
        writeStringList(categories)
        writeStringList(usages)
        writeStringList(tags)
        // A non-null Int list is written as its length followed by each element; the reader
        // rebuilds it with List(readInt()) { readInt() }.
        writeInt(tiers.size)
        tiers.forEach { tier -> writeInt(tier) }
        // writeStringList records a null list itself, and createStringArrayList returns null for
        // it, so nullable string lists need no separate presence flag.
        writeStringList(filterObjects)
        // Booleans are stored as ints 1 or 0 and read back as "!= 0".
        writeInt(if (crafted) 1 else 0)
        writeInt(if (deloot) 1 else 0)
        writeStringList(dispatches)
        writeInt(if (filterable) 1 else 0)
        // A nullable Int becomes a single 0 when null, or a 1 followed by the value, so a sort
        // order of 5 is written as the ints 1, 5.
        if (subcategorySortOrder == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(subcategorySortOrder)
        }

        // Attachments / Magazine fields
        writeStringList(magazines)
        writeStringList(chamberableFrom)
        writeStringList(attachments)

        // Ammo Boxes
        writeStringList(ammoItems)

        writeStringList(inventorySlots)
        // A nullable object list is written as a presence flag, the size, then each element's own
        // record, so two resources produce 1, 2 and then two LootResource records.
        if (resources == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(resources.size)
            // Each element writes into the same dest with the same flags, so its fields sit inline
            // between this article's fields.
            resources.forEach { it.writeToParcel(dest, flags) }
        }
        if (weight == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(weight)
        }
        // itemSize and itemsCargoSize use the flag-plus-length form, so a null list and an empty
        // list stay distinct: null is 0, and empty is 1, 0.
        if (itemSize == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(itemSize.size)
            itemSize.forEach { writeInt(it) }
        }
        if (itemsCargoSize == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(itemsCargoSize.size)
            itemsCargoSize.forEach { writeInt(it) }
        }

        if (repairKitType == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(repairKitType)
        }
        if (repairableWithKits == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(repairableWithKits.size)
            repairableWithKits.forEach { writeInt(it) }
        }

        // Nutrition entries are read back through LootArticleNutrition.CREATOR, so that class's
        // write and read order must also agree.
        if (nutritions == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(nutritions.size)
            nutritions.forEach { it.writeToParcel(dest, flags) }
        }

        // writeString handles null directly, so plantType and cropsType need no presence flag.
        writeString(plantType)
        writeString(cropsType)
        if (cropsCount == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(cropsCount)
        }
        if (skinningResults == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(skinningResults.size)
            skinningResults.forEach { it.writeToParcel(dest, flags) }
        }

        writeStringList(trappedBy)

        // Each of the four spawn lists is read back with LootCargo.CREATOR in this same order:
        // cargos, attachments, infected cargos, infected attachments.
        if (spawnCargos == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(spawnCargos.size)
            spawnCargos.forEach { it.writeToParcel(dest, flags) }
        }
        if (spawnAttachments == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(spawnAttachments.size)
            spawnAttachments.forEach { it.writeToParcel(dest, flags) }
        }
        if (infectedSpawnCargos == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(infectedSpawnCargos.size)
            infectedSpawnCargos.forEach { it.writeToParcel(dest, flags) }
        }
        if (infectedSpawnAttachments == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(infectedSpawnAttachments.size)
            infectedSpawnAttachments.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LootArticle> = object : Parcelable.Creator<LootArticle> {
            // Kotlin evaluates arguments in the order they are written at the call site, so the
            // order of these named arguments is the read order and must follow writeToParcel line
            // by line.
            override fun createFromParcel(parcel: Parcel): LootArticle {
                // The !! on name, wikiCategory, wikiSubcategory and the three required string
                // lists throws if the parcel gives null there, for example when its field order
                // does not match the writer.
                return LootArticle(
                    name = parcel.readString()!!,
                    baseName = parcel.readString(),
                    displayName = parcel.readString(),
                    displayDescription = parcel.readString(),
                    variantDisplayName = parcel.readString(),
                    wikiCategory = parcel.readString()!!,
                    wikiSubcategory = parcel.readString()!!,
                    categories = parcel.createStringArrayList()!!,
                    usages = parcel.createStringArrayList()!!,
                    tags = parcel.createStringArrayList()!!,
                    tiers = List(parcel.readInt()) { parcel.readInt() },
                    filterObjects = parcel.createStringArrayList(),
                    crafted = parcel.readInt() != 0,
                    deloot = parcel.readInt() != 0,
                    dispatches = parcel.createStringArrayList(),
                    filterable = parcel.readInt() != 0,
                    subcategorySortOrder = if (parcel.readInt() == 0) null else parcel.readInt(),

                    // Attachments / Magazine fields
                    magazines = parcel.createStringArrayList(),
                    chamberableFrom = parcel.createStringArrayList(),
                    attachments = parcel.createStringArrayList(),

                    // Ammo Boxes
                    ammoItems = parcel.createStringArrayList(),

                    inventorySlots = parcel.createStringArrayList(),
                    resources = if (parcel.readInt() == 0) null
                    else List(parcel.readInt()) { parcelableCreator<LootResource>().createFromParcel(parcel) },
                    weight = if (parcel.readInt() == 0) null else parcel.readInt(),
                    itemSize = if (parcel.readInt() == 0) null
                    else List(parcel.readInt()) { parcel.readInt() },
                    itemsCargoSize = if (parcel.readInt() == 0) null
                    else List(parcel.readInt()) { parcel.readInt() },
                    repairKitType = if (parcel.readInt() == 0) null else parcel.readInt(),
                    repairableWithKits = if (parcel.readInt() == 0) null
                    else List(parcel.readInt()) { parcel.readInt() },

                    nutritions = if (parcel.readInt() == 0) null
                    else List(parcel.readInt()) { LootArticleNutrition.CREATOR.createFromParcel(parcel) },

                    plantType = parcel.readString(),
                    cropsType = parcel.readString(),
                    cropsCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    skinningResults = if (parcel.readInt() == 0) null
                    else List(parcel.readInt()) { parcelableCreator<LootResource>().createFromParcel(parcel) },

                    trappedBy = parcel.createStringArrayList(),

                    spawnCargos = if (parcel.readInt() == 0) null
                    else List(parcel.readInt()) { LootCargo.CREATOR.createFromParcel(parcel) },
                    spawnAttachments = if (parcel.readInt() == 0) null
                    else List(parcel.readInt()) { LootCargo.CREATOR.createFromParcel(parcel) },
                    infectedSpawnCargos = if (parcel.readInt() == 0) null
                    else List(parcel.readInt()) { LootCargo.CREATOR.createFromParcel(parcel) },
                    infectedSpawnAttachments = if (parcel.readInt() == 0) null
                    else List(parcel.readInt()) { LootCargo.CREATOR.createFromParcel(parcel) },
                )
            }

            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // requires.
            override fun newArray(size: Int): Array<LootArticle?> = arrayOfNulls(size)
        }
    }
}
