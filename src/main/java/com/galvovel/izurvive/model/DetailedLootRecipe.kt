/*
 * Carries a named recipe with its result attributes and detailed ingredients and writes them to a
 * Parcel. Each list is sent as a count followed by that many entries, results first, and Creator
 * reads them back in exactly that order.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable

data class DetailedLootRecipe(
    val name: String,
    val displayName: String?,
    val results: List<LootArticleAttribute>,
    val ingredients: List<DetailedLootRecipeIngredient>
) : Parcelable {
    class Creator : Parcelable.Creator<DetailedLootRecipe> {
        override fun createFromParcel(parcel: Parcel): DetailedLootRecipe {
            // The writer always sends a name, so a null here throws, while displayName may be
            // null.
            val name = parcel.readString()!!
            val displayName = parcel.readString()
            val resultCount = parcel.readInt()
            val results = ArrayList<LootArticleAttribute>(resultCount)
            var ingredientIndex = 0
            var resultIndex = 0
            while (resultIndex != resultCount) {
                results.add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
                resultIndex++
            }
            // The ingredient count sits right after the last result, so the result loop must
            // consume every result before this read or all later fields shift.
            val ingredientCount = parcel.readInt()
            val ingredients = ArrayList<DetailedLootRecipeIngredient>(ingredientCount)
            while (ingredientIndex != ingredientCount) {
                ingredients.add(DetailedLootRecipeIngredient.CREATOR.createFromParcel(parcel))
                ingredientIndex++
            }
            return DetailedLootRecipe(name, displayName, results, ingredients)
        }

        override fun newArray(size: Int): Array<DetailedLootRecipe?> {
            return arrayOfNulls<DetailedLootRecipe>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.displayName)
        // For two results and one ingredient the layout is name, displayName, 2, r1, r2, 1, i1.
        dest.writeInt(results.size)
        val resultIterator = results.iterator()
        while (resultIterator.hasNext()) {
            resultIterator.next().writeToParcel(dest, flags)
        }
        dest.writeInt(ingredients.size)
        val ingredientIterator = ingredients.iterator()
        while (ingredientIterator.hasNext()) {
            ingredientIterator.next().writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<DetailedLootRecipe> by DetailedLootRecipe.Creator()
}
