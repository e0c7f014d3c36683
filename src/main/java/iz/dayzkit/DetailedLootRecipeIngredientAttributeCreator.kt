/*
 * Rebuilds a DetailedLootRecipeIngredientItem.Attribute from a parcel by reading one
 * LootArticleAttribute through its CREATOR at the current parcel position and wrapping it.
 */
package iz.dayzkit

import android.os.Parcel
import android.os.Parcelable

class DetailedLootRecipeIngredientAttributeCreator : Parcelable.Creator<DetailedLootRecipeIngredientItem.Attribute> {
    override fun createFromParcel(parcel: Parcel) =
        DetailedLootRecipeIngredientItem.Attribute(LootArticleAttribute.CREATOR.createFromParcel(parcel))
    
    override fun newArray(size: Int): Array<DetailedLootRecipeIngredientItem.Attribute?> {
        return arrayOfNulls(size)
    }
}
