/*
 * Holds one recipe: a name, an optional display name and three lists. Moshi reads it from JSON,
 * and Android passes it between components as a Parcelable. The private Parcel constructor reads
 * back exactly what writeToParcel writes, in the same order: name, displayName, then results,
 * ingredients and ingredientBases. A change to one side must be mirrored in the other.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class LootRecipe(
    val name: String,
    val displayName: String?,
    val results: List<LootRecipeResult>,
    val ingredients: List<LootRecipeIngredient>,
    val ingredientBases: List<LootRecipeIngredientBase>
) : Parcelable {

    // Each list is read as a count followed by that many entries
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        ArrayList<LootRecipeResult>().apply {
            // A count of zero or less makes repeat run no times and yields an empty list.
            repeat(parcel.readInt()) {
                add(parcelableCreator<LootRecipeResult>().createFromParcel(parcel))
            }
        },
        ArrayList<LootRecipeIngredient>().apply {
            repeat(parcel.readInt()) {
                add(LootRecipeIngredient.CREATOR.createFromParcel(parcel))
            }
        },
        ArrayList<LootRecipeIngredientBase>().apply {
            repeat(parcel.readInt()) {
                add(LootRecipeIngredientBase.CREATOR.createFromParcel(parcel))
            }
        }
    )

    /**
     * Each entry writes itself straight into this parcel after its list size, with no marker per
     * entry, so every entry's layout must match what its creator reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(displayName)
        parcel.writeInt(results.size)
        for (e in results) {
            e.writeToParcel(parcel, flags)
        }
        parcel.writeInt(ingredients.size)
        for (e in ingredients) {
            e.writeToParcel(parcel, flags)
        }
        parcel.writeInt(ingredientBases.size)
        for (e in ingredientBases) {
            e.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LootRecipe> {
        override fun createFromParcel(parcel: Parcel): LootRecipe {
            return LootRecipe(parcel)
        }

        override fun newArray(size: Int): Array<LootRecipe?> {
            return arrayOfNulls(size)
        }
    }
}
