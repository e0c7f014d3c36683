/*
 * Restores the singleton None argument from a parcel.
 */
package com.galvovel.izurvive.ui.map

import android.os.Parcel
import android.os.Parcelable

class NoneCreator : Parcelable.Creator<MapFragment.NavigationArgument.None> {
    override fun createFromParcel(source: Parcel): MapFragment.NavigationArgument.None {
        // Reads one int so the parcel position stays in step. The value is discarded and the same
        // None object is returned.
        source.readInt()
        return MapFragment.NavigationArgument.None
    }
    override fun newArray(size: Int): Array<MapFragment.NavigationArgument.None?> {
        return arrayOfNulls(size)
    }
}
