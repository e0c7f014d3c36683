/*
 * Lets a loot recipe result, an attribute plus an optional quantity, pass through Android Parcels.
 * writeToParcel writes the attribute, then a presence flag and the quantity, and Creator reads
 * them back in the same order.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable

data class DetailedLootRecipeResult(
    val result: LootArticleAttribute,
    val quantity: Int?,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        result.writeToParcel(dest, flags)
        // A null quantity is written as the single flag 0. A value is written as flag 1 and then
        // the number, so 5 becomes 1, 5.
        quantity.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<DetailedLootRecipeResult> {
        /**
         * The reads mirror the write order: attribute first, then the flag, then the quantity only
         * when the flag is nonzero.
         */
        override fun createFromParcel(input: Parcel): DetailedLootRecipeResult =
            DetailedLootRecipeResult(
                LootArticleAttribute.CREATOR.createFromParcel(input),
                if (input.readInt() == 0) null else input.readInt())

        override fun newArray(size: Int): Array<DetailedLootRecipeResult?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailedLootRecipeResult> = Creator()
    }
}
