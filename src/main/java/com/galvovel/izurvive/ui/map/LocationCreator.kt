/*
 * Rebuilds a MapFragment.NavigationArgument.Location from a parcel by handing the whole read to
 * LocationAction.CREATOR and wrapping the action it returns.
 */
package com.galvovel.izurvive.ui.map

import android.os.Parcel
import android.os.Parcelable

import com.galvovel.izurvive.model.LocationAction

class LocationCreator : Parcelable.Creator<MapFragment.NavigationArgument.Location> {
    override fun createFromParcel(source: Parcel): MapFragment.NavigationArgument.Location {
        return MapFragment.NavigationArgument.Location(
            LocationAction.CREATOR.createFromParcel(source)
        )
    }
    override fun newArray(size: Int): Array<MapFragment.NavigationArgument.Location?> {
        // Slots start as null, which matches the nullable element type.
        return arrayOfNulls(size)
    }
}
