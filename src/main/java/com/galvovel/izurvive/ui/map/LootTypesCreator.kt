/*
 * Restores a LootTypes navigation argument from a parcel whose only content is one string list.
 */
package com.galvovel.izurvive.ui.map

import android.os.Parcel
import android.os.Parcelable

class LootTypesCreator : Parcelable.Creator<MapFragment.NavigationArgument.LootTypes> {
    override fun createFromParcel(source: Parcel): MapFragment.NavigationArgument.LootTypes {
        return MapFragment.NavigationArgument.LootTypes(
            source.createStringArrayList()
        )
    }

    override fun newArray(size: Int): Array<MapFragment.NavigationArgument.LootTypes?> {
        return arrayOfNulls(size)
    }
}
