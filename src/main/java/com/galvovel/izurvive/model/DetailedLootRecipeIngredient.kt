/*
 * Groups alternative ingredient items with the quantity a recipe needs and parcels them as a
 * count, then the items, then the quantity.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable

data class DetailedLootRecipeIngredient(
    val ingredients: List<DetailedLootRecipeIngredientItem>,
    val quantity: Int
) : Parcelable {
    class Creator : Parcelable.Creator<DetailedLootRecipeIngredient> {
        override fun createFromParcel(parcel: Parcel): DetailedLootRecipeIngredient {
            val count = parcel.readInt()
            val ingredients = ArrayList<DetailedLootRecipeIngredientItem?>(count)
            var i = 0
            while (i != count) {
                // readParcelable restores whichever subclass writeParcelable recorded, Attribute
                // or Base, resolving it through this class's class loader.
                ingredients.add(
                    parcel.readParcelable<DetailedLootRecipeIngredientItem>(
                        DetailedLootRecipeIngredient::class.java.classLoader
                    )
                )
                i++
            }
            // readParcelable yields nullable items, so the list is cast to non-null; the writer
            // takes its items from a non-null list.
            @Suppress("UNCHECKED_CAST")
            return DetailedLootRecipeIngredient(ingredients as List<DetailedLootRecipeIngredientItem>, parcel.readInt())
        }

        override fun newArray(size: Int): Array<DetailedLootRecipeIngredient?> {
            return arrayOfNulls<DetailedLootRecipeIngredient>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.ingredients.size)
        val it = this.ingredients.iterator()
        while (it.hasNext()) {
            // Unlike the other models here, each item is written together with its class name,
            // which lets the reader pick the right sealed variant.
            dest.writeParcelable(it.next(), flags)
        }
        dest.writeInt(this.quantity)
    }

    companion object CREATOR : Parcelable.Creator<DetailedLootRecipeIngredient> by DetailedLootRecipeIngredient.Creator()
}
