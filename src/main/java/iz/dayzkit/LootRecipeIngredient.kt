/*
 * Holds one ingredient slot of a recipe: a list of accepted names, a quantity and an importance
 * flag, with hand-written Parcel output, toString and hashCode.
 */
package iz.dayzkit

import android.os.Parcel
import android.os.Parcelable
import jl.ParcelCreator
import xk.JsonClass

@JsonClass(generateAdapter = true)
data class LootRecipeIngredient(
    val quantity: Int,
    val ingredients: List<String>,
    val important: Boolean
) : Parcelable {

    /**
     * Writes ingredients before quantity, which differs from the constructor order; important is
     * written as 1 or 0.
     */
    override fun writeToParcel(dst: Parcel, flags: Int) {
        with(dst) {
            writeStringList(ingredients)
            writeInt(quantity)
            writeInt(if (important) 1 else 0)
        }
    }

    override fun describeContents() = 0

    override fun toString(): String =
        "LootRecipeIngredient(ingredients=$ingredients, quantity=$quantity, important=$important)"

    /**
     * Combines all three properties. Example: an empty list (hash 1), quantity 2 and important
     * true give (1*31+2)*31 + 1231 = 2254.
     */
    override fun hashCode(): Int =
        (ingredients.hashCode() * 31 + quantity) * 31 + important.hashCode()

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<LootRecipeIngredient> =
            ParcelCreator(2) as Parcelable.Creator<LootRecipeIngredient>
    }
}
