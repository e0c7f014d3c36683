/*
 * Pairs a base name with a list of ingredient names; the class is marked for JSON adapter
 * generation and written to a Parcel as the name string followed by the string list.
 */
package iz.dayzkit

import android.os.Parcel
import android.os.Parcelable
import jl.ParcelCreator
import xk.JsonClass

@JsonClass(generateAdapter = true)
data class LootRecipeIngredientBase(
    val name: String,
    val ingredients: List<String>
) : Parcelable {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<LootRecipeIngredientBase> =
            ParcelCreator(3) as Parcelable.Creator<LootRecipeIngredientBase>
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeStringList(ingredients)
    }

    override fun describeContents() = 0
}
