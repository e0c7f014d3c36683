/*
 * Parcelable recipe: name, optional display name, result attributes and ingredient entries, each
 * entry carrying its own quantity.
 */
package iz.dayzkit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DetailedLootRecipe(
    val name: String,
    val displayName: String?,
    val results: ArrayList<LootArticleAttribute>,
    val ingredients: ArrayList<DetailedLootRecipeIngredient>
): Parcelable
