/*
 * Parcelable pairing of a list of ingredient items with one integer quantity.
 */
package iz.dayzkit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DetailedLootRecipeIngredient(
    val ingredients: ArrayList<DetailedLootRecipeIngredientItem>,
    val quantity: Int
): Parcelable
