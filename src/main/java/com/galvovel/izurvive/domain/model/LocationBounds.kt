/*
 * Rectangular integer bounds read from the JSON keys x_min, x_max, y_min and y_max, and made
 * Parcelable by writing the four ints in constructor order.
 */
package com.galvovel.izurvive.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationBounds(
    @Json(name = "x_min") val minX: Int,
    @Json(name = "x_max") val maxX: Int,
    @Json(name = "y_min") val minY: Int,
    @Json(name = "y_max") val maxY: Int
) : Parcelable {
    /**
     * Width along x only: for example, minX 100 and maxX 400 give 300. The y bounds are ignored,
     * and a maxX below minX gives a negative size.
     */
    val size: Int get() = maxX - minX

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(minX)
        dest.writeInt(maxX)
        dest.writeInt(minY)
        dest.writeInt(maxY)
    }

    companion object CREATOR : Parcelable.Creator<LocationBounds> {
        override fun createFromParcel(parcel: Parcel): LocationBounds = LocationBounds(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<LocationBounds?> = arrayOfNulls(size)
    }
}
