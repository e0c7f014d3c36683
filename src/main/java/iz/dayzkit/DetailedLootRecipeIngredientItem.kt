/*
 * Closed set of two ingredient item kinds, so a when over this type needs only Base and Attribute
 * branches.
 */
package iz.dayzkit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class DetailedLootRecipeIngredientItem: Parcelable {
    @Parcelize
    data class Base(
        val name: String,
        val displayName: String,
        val ingredients: ArrayList<LootArticleAttribute>
    ): DetailedLootRecipeIngredientItem()

    @Parcelize
    data class Attribute(
        val ingredient: LootArticleAttribute
    ) : DetailedLootRecipeIngredientItem()
}
