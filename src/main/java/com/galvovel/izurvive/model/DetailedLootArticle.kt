/*
 * DetailedLootArticle groups one LootArticle with 24 lists of LootArticleAttribute, two optional
 * attributes and a list of DetailedLootRecipe, and flattens all of it into an Android Parcel.
 * writeToParcel writes the fields in constructor order, and Creator.createFromParcel reads them
 * back in that same order, passing each one positionally to the constructor. The format has no
 * field names or tags, so the write sequence and the read sequence must change together. The
 * companion CREATOR exposes the Creator so the framework can rebuild instances.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class, equals, hashCode and copy cover all 28 constructor properties, including every
 * list. The order of these parameters is the order the parcel format follows.
 */
data class DetailedLootArticle(
    val lootArticle: LootArticle,
    val magazines: List<LootArticleAttribute>,
    val magazineFor: List<LootArticleAttribute>,
    val chamberableFrom: List<LootArticleAttribute>,
    val ammunitionForWeapons: List<LootArticleAttribute>,
    val ammoItems: List<LootArticleAttribute>,
    val ammunitionForMagazines: List<LootArticleAttribute>,
    val attachments: List<LootArticleAttribute>,
    val inventorySlots: List<LootArticleAttribute>,
    val resources: List<LootArticleAttribute>,
    val resourceFrom: List<LootArticleAttribute>,
    val repairs: List<LootArticleAttribute>,
    val repairableWithKits: List<LootArticleAttribute>,
    val plantType: LootArticleAttribute?,
    val requiredSeeds: List<LootArticleAttribute>,
    val cropsType: LootArticleAttribute?,
    val cropFrom: List<LootArticleAttribute>,
    val skinningResults: List<LootArticleAttribute>,
    val fromSkinning: List<LootArticleAttribute>,
    val trappedBy: List<LootArticleAttribute>,
    val trapFor: List<LootArticleAttribute>,
    val spawnCargos: List<LootArticleAttribute>,
    val spawnCargoFrom: List<LootArticleAttribute>,
    val spawnAttachments: List<LootArticleAttribute>,
    val infectedSpawnCargos: List<LootArticleAttribute>,
    val infectedSpawnCargoFrom: List<LootArticleAttribute>,
    val infectedSpawnAttachments: List<LootArticleAttribute>,
    val recipes: List<DetailedLootRecipe>
) :
    Parcelable {

    // Each list is written as its size followed by the elements' own parcel data.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The base article goes first and has no presence flag because it is non-null. Creator
        // reads it first through LootArticle.CREATOR.
        lootArticle.writeToParcel(dest, flags)
        // For example, two magazines write the int 2 followed by two attribute records. An empty
        // list writes only 0 and no element data.
        dest.writeInt(magazines.size)
        magazines.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(magazineFor.size)
        magazineFor.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(chamberableFrom.size)
        chamberableFrom.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(ammunitionForWeapons.size)
        ammunitionForWeapons.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(ammoItems.size)
        ammoItems.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(ammunitionForMagazines.size)
        ammunitionForMagazines.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(attachments.size)
        attachments.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(inventorySlots.size)
        inventorySlots.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(resources.size)
        resources.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(resourceFrom.size)
        resourceFrom.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(repairs.size)
        repairs.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(repairableWithKits.size)
        repairableWithKits.forEach { it.writeToParcel(dest, flags) }
        // Nullable attributes get an int flag instead of a size. 0 means absent and 1 means an
        // attribute record follows. The reader treats any nonzero flag as present.
        if (plantType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The smart cast to non-null is allowed because plantType is a read-only val of this
            // class.
            plantType.writeToParcel(dest, flags)
        }
        dest.writeInt(requiredSeeds.size)
        requiredSeeds.forEach { it.writeToParcel(dest, flags) }
        // cropsType uses the same 0/1 flag scheme as plantType. It sits between requiredSeeds and
        // cropFrom, and the reader must consume it at that exact point.
        if (cropsType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cropsType.writeToParcel(dest, flags)
        }
        dest.writeInt(cropFrom.size)
        cropFrom.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(skinningResults.size)
        skinningResults.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(fromSkinning.size)
        fromSkinning.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(trappedBy.size)
        trappedBy.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(trapFor.size)
        trapFor.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(spawnCargos.size)
        spawnCargos.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(spawnCargoFrom.size)
        spawnCargoFrom.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(spawnAttachments.size)
        spawnAttachments.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(infectedSpawnCargos.size)
        infectedSpawnCargos.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(infectedSpawnCargoFrom.size)
        infectedSpawnCargoFrom.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(infectedSpawnAttachments.size)
        infectedSpawnAttachments.forEach { it.writeToParcel(dest, flags) }
        // Recipes come last. Each one delegates to DetailedLootRecipe's own writeToParcel, which
        // must stay symmetric with DetailedLootRecipe.CREATOR.
        dest.writeInt(recipes.size)
        recipes.forEach { it.writeToParcel(dest, flags) }
    }

    /**
     * Returning 0 reports that the parcel contains no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Creator turns parcel data back into instances. Every read here mirrors one write in
     * writeToParcel, so inserting, removing or reordering a field on only one side shifts every
     * later read onto the wrong bytes.
     */
    class Creator : Parcelable.Creator<DetailedLootArticle> {
        override fun createFromParcel(parcel: Parcel): DetailedLootArticle {
            // Kotlin evaluates constructor arguments left to right, so each argument expression
            // consumes the parcel in exactly the order the fields were written. The position of
            // each block therefore decides which property it fills.
            return DetailedLootArticle(
                LootArticle.CREATOR.createFromParcel(parcel),
                mutableListOf<LootArticleAttribute>().apply {
                    // The range end parcel.readInt() is evaluated once, before any element is
                    // read, so it consumes the size prefix first. With a prefix of 3, three
                    // attribute records follow. A prefix of 0 or below gives an empty range and
                    // reads nothing more.
                    for (i in 0 until parcel.readInt()) {
                        // The built lists are MutableList, but the properties expose them only as
                        // read-only List.
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<LootArticleAttribute>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<LootArticleAttribute>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<LootArticleAttribute>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<LootArticleAttribute>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<LootArticleAttribute>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<LootArticleAttribute>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<LootArticleAttribute>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<LootArticleAttribute>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<LootArticleAttribute>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<LootArticleAttribute>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<LootArticleAttribute>().apply {
                    for (i in 0 until parcel.readInt()) {
                        // This is the twelfth list, repairableWithKits. The argument after it
                        // reads plantType's flag and consumes an attribute record only when that
                        // flag is nonzero.
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null
                else LootArticleAttribute.CREATOR.createFromParcel(parcel),
                mutableListOf<LootArticleAttribute>().apply {
                    // This fills requiredSeeds, which follows the plantType flag. The next
                    // argument reads cropsType's flag in the same way.
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null
                else LootArticleAttribute.CREATOR.createFromParcel(parcel),
                mutableListOf<LootArticleAttribute>().apply {
                    // cropFrom starts the run of eleven attribute lists that writeToParcel emits
                    // after cropsType. These run from cropFrom through infectedSpawnAttachments,
                    // in declaration order.
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<LootArticleAttribute>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<LootArticleAttribute>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<LootArticleAttribute>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<LootArticleAttribute>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<LootArticleAttribute>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<LootArticleAttribute>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<LootArticleAttribute>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<LootArticleAttribute>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<LootArticleAttribute>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<LootArticleAttribute>().apply {
                    // This is infectedSpawnAttachments, the last attribute list. Only the recipe
                    // count and the recipe records remain in the parcel after it.
                    for (i in 0 until parcel.readInt()) {
                        add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<DetailedLootRecipe>().apply {
                    // The same size-prefix loop as the attribute lists, but each element is
                    // rebuilt through DetailedLootRecipe.CREATOR.
                    for (i in 0 until parcel.readInt()) {
                        add(DetailedLootRecipe.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        /**
         * This supplies a typed array of empty slots for the framework to fill when it unparcels
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<DetailedLootArticle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailedLootArticle> = Creator()
    }
}
