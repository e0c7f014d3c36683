/*
 * Holds one loot article attribute (its names, base, variants, display texts, and optional chance
 * and quantity values) and lets it pass between Android components as a Parcelable. writeToParcel
 * flattens the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order, so the two must change together.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable

data class LootArticleAttribute(
    val name: String,
    val baseName: String?,
    val isBase: Boolean,
    val variants: List<String>?,
    val displayName: String,
    val variantDisplayName: String?,
    val chance: Float? = null,
    val quantity: Int? = null,
    val minQuantity: Int? = null,
    val maxQuantity: Int? = null
) : Parcelable {


    /**
     * Adds the variant in parentheses when there is one: displayName "Rifle" with
     * variantDisplayName "Black" gives "Rifle (Black)", and a null variant gives just "Rifle".
     */
    val fullDisplayName: String
        get() = displayName + (variantDisplayName?.let { " ($it)" } ?: "")

    // Nullable numbers are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.createStringArrayList(),
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(baseName)
        parcel.writeInt(if (isBase) 1 else 0)
        // A null variants list is written as a length marker that createStringArrayList reads back
        // as null, so an absent list stays absent after the round trip.
        parcel.writeStringList(variants)
        parcel.writeString(displayName)
        parcel.writeString(variantDisplayName)
        // The flag is written before the value, so the constructor can check the flag and read no
        // value for a null field.
        if (chance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(chance)
        }
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
        if (minQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minQuantity)
        }
        if (maxQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxQuantity)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LootArticleAttribute> {
        override fun createFromParcel(parcel: Parcel): LootArticleAttribute {
            return LootArticleAttribute(parcel)
        }

        override fun newArray(size: Int): Array<LootArticleAttribute?> {
            return arrayOfNulls(size)
        }
    }
}
