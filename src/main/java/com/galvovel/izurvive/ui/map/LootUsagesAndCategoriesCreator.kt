/*
 * Reads a LootUsagesAndCategories argument from a parcel in a fixed order: the usages list, then
 * the categories list, then a count-prefixed run of integer IDs.
 */
package com.galvovel.izurvive.ui.map

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class LootUsagesAndCategoriesCreator : Parcelable.Creator<MapFragment.NavigationArgument.LootUsagesAndCategories> {
    override fun createFromParcel(source: Parcel): MapFragment.NavigationArgument.LootUsagesAndCategories {
        val lootUsages = source.createStringArrayList()
        val lootCategories = source.createStringArrayList()
        // This count sizes the list and bounds the loop, and a count of 0 gives an empty list. A
        // negative count makes the ArrayList constructor throw.
        val markerIdsSize = source.readInt()
        val locationIds = ArrayList<Int>(markerIdsSize)
        for (i in 0 until markerIdsSize) {
            locationIds.add(source.readInt())
        }
        return MapFragment.NavigationArgument.LootUsagesAndCategories(lootUsages, lootCategories, locationIds)
    }

    override fun newArray(size: Int): Array<MapFragment.NavigationArgument.LootUsagesAndCategories?> {
        return arrayOfNulls(size)
    }
}
