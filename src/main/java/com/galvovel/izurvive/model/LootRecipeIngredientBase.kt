/*
 * Holds a named base and the list of item names that belong to it, parcelled as the name followed
 * by the string list.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LootRecipeIngredientBase(
    val name: String,
    val ingredients: List<String>
) : Parcelable {

    /**
     * The !! assertions throw if the parcel holds a null string or list where writeToParcel wrote
     * the non-null properties.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeStringList(ingredients)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LootRecipeIngredientBase> {
        override fun createFromParcel(parcel: Parcel): LootRecipeIngredientBase {
            return LootRecipeIngredientBase(parcel)
        }

        override fun newArray(size: Int): Array<LootRecipeIngredientBase?> {
            return arrayOfNulls(size)
        }
    }
}
