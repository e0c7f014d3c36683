/*
 * Holds one ingredient requirement: a list of item names, a quantity and an important flag,
 * parcelled in that field order.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LootRecipeIngredient(
    val ingredients: List<String>,
    val quantity: Int,
    val important: Boolean
) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes. The boolean travels as an int, and any nonzero
     * value comes back as true.
     */
    private constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!,
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(ingredients)
        parcel.writeInt(quantity)
        parcel.writeInt(if (important) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LootRecipeIngredient> {
        override fun createFromParcel(parcel: Parcel): LootRecipeIngredient {
            return LootRecipeIngredient(parcel)
        }

        override fun newArray(size: Int): Array<LootRecipeIngredient?> {
            return arrayOfNulls(size)
        }
    }
}
