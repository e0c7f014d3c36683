/*
 * Carries a map variation id, a position, a zoom level and a mark flag, and implements Parcelable
 * by hand so Android can pass it in a Bundle or an Intent.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable

data class LocationAction(
    val mapVariationId: Long,
    val lat: Double,
    val lng: Double,
    val zoom: Int,
    val markLocation: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields go out in a fixed order that createFromParcel must read back in exactly the same
     * order, and the Boolean is written as an Int, 1 for true and 0 for false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(mapVariationId)
        dest.writeDouble(lat)
        dest.writeDouble(lng)
        dest.writeInt(zoom)
        dest.writeInt(if (markLocation) 1 else 0)
    }

    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationAction> {
            // Reads the fields in writeToParcel's order, and any nonzero Int becomes true for
            // markLocation.
            override fun createFromParcel(parcel: Parcel) = LocationAction(
                mapVariationId = parcel.readLong(),
                lat = parcel.readDouble(),
                lng = parcel.readDouble(),
                zoom = parcel.readInt(),
                markLocation = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<LocationAction>(size)
        }
    }
}
