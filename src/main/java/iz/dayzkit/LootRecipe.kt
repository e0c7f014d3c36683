/*
 * Describes a recipe by its name, an optional display name and three required lists of results,
 * ingredients and ingredient bases; it can be written to an Android Parcel.
 */
package iz.dayzkit

import android.os.Parcel
import android.os.Parcelable
import jl.ParcelCreator
import xk.JsonClass

@JsonClass(generateAdapter = true)
data class LootRecipe(
    val name: String,
    val displayName: String?,
    val results: List<LootRecipeResult>,
    val ingredients: List<LootRecipeIngredient>,
    val ingredientBases: List<LootRecipeIngredientBase>
) : Parcelable {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<LootRecipe> = ParcelCreator(1) as Parcelable.Creator<LootRecipe>
    }

    /**
     * Each list is written as its size followed by its elements, using each element's own
     * writeToParcel, in the order results, ingredients, ingredientBases. displayName may be null
     * and is passed to writeString as it is. A reader must take the three counts and element runs
     * in the same order.
     */
    override fun writeToParcel(dst: Parcel, flags: Int) {
        dst.writeString(name)
        dst.writeString(displayName)
        dst.writeInt(results.size)
        results.forEach { it.writeToParcel(dst, flags) }
        dst.writeInt(ingredients.size)
        ingredients.forEach { it.writeToParcel(dst, flags) }
        dst.writeInt(ingredientBases.size)
        ingredientBases.forEach { it.writeToParcel(dst, flags) }
    }

    override fun describeContents() = 0
}
