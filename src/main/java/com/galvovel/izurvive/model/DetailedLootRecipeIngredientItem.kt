/*
 * Models one recipe ingredient either as a single loot attribute or as a named base grouping
 * several attributes, and both expose a shared name, base name and display name. Neither variant
 * writes a type tag, so each must be written with writeParcelable, as DetailedLootRecipeIngredient
 * does, for the reader to know which Creator to use.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable

sealed class DetailedLootRecipeIngredientItem(
    open val name: String,
    open val baseName: String?,
    open val displayName: String?
) : Parcelable {
    /**
     * Takes name, baseName and the full display name from the wrapped attribute, so these fields
     * always match it.
     */
    data class Attribute(
        val ingredient: LootArticleAttribute
    ) : DetailedLootRecipeIngredientItem(ingredient.name, ingredient.baseName, ingredient.fullDisplayName) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The parcel layout is exactly that of the wrapped attribute, and the Creator rebuilds
            // it by reading one attribute.
            ingredient.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<Attribute> by Attribute.Creator()

        class Creator : Parcelable.Creator<Attribute> {
            override fun createFromParcel(parcel: Parcel): Attribute {
                return Attribute(LootArticleAttribute.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Attribute?> {
                return arrayOfNulls<Attribute>(size)
            }
        }
    }

    /**
     * A base has no base name of its own, so baseName is always null, and its display name is
     * required.
     */
    data class Base(
        override val name: String,
        override val displayName: String,
        val ingredients: List<LootArticleAttribute>

    ) : DetailedLootRecipeIngredientItem(name, null, displayName) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(displayName)
            dest.writeInt(ingredients.size)
            ingredients.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<Base> by Base.Creator()

        class Creator : Parcelable.Creator<Base> {
            override fun createFromParcel(parcel: Parcel): Base {
                val name = parcel.readString()!!
                // displayName is non-null in Base, so a null string here throws.
                val displayName = parcel.readString()!!
                val count = parcel.readInt()
                val ingredients = ArrayList<LootArticleAttribute>(count)
                var i = 0
                while (i != count) {
                    ingredients.add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                    i++
                }

                return Base(name, displayName, ingredients)
            }

            override fun newArray(size: Int): Array<Base?> {
                return arrayOfNulls<Base>(size)
            }
        }
    }
}
