/*
 * Reads a DetailedLootRecipeIngredientItem.Base from a parcel in a fixed order: category string,
 * display name, attribute count, then that many attributes read through
 * LootArticleAttribute.CREATOR.
 */
package iz.dayzkit

import android.os.Parcel
import android.os.Parcelable

class DetailedLootRecipeIngredientBaseCreator : Parcelable.Creator<DetailedLootRecipeIngredientItem.Base> {
    override fun createFromParcel(parcel: Parcel): DetailedLootRecipeIngredientItem.Base {
		// Both strings must be non-null in the parcel; a null makes the !! assertion throw
		// NullPointerException.
		val category = parcel.readString()!!
		val displayName = parcel.readString()!!
		val size = parcel.readInt()
		// The count also sets the list capacity, so a negative count throws
		// IllegalArgumentException, while zero gives an empty list.
		val attributes = ArrayList<LootArticleAttribute>(size)
		repeat(size) {
			attributes.add(LootArticleAttribute.CREATOR.createFromParcel(parcel))
		}
		return DetailedLootRecipeIngredientItem.Base(
			name = category,
			displayName = displayName,
			ingredients = attributes)
    }
    
    override fun newArray(size: Int): Array<DetailedLootRecipeIngredientItem.Base?> {
        return arrayOfNulls(size)
    }
}
