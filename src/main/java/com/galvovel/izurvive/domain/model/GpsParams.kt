/*
 * Wraps one JSON flag, flip_y_axis, telling whether the y axis is flipped, and stores it in a
 * Parcel as an int.
 */
package com.galvovel.izurvive.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GpsParams(
    @Json(name = "flip_y_axis") val flipYAxis: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stored as 1 or 0, and createFromParcel treats any nonzero int as true.
        dest.writeInt(if (flipYAxis) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<GpsParams> {
        override fun createFromParcel(parcel: Parcel): GpsParams =
            GpsParams(parcel.readInt() != 0)

        override fun newArray(size: Int): Array<GpsParams?> = arrayOfNulls(size)
    }
}
