/*
 * Lists two map imagery kinds, read by Moshi from the JSON strings topographic and satellite, and
 * parcels each by its constant name.
 */
package com.galvovel.izurvive.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

enum class TopographyType: Parcelable {
    @Json(name = "topographic")
    TOPOGRAPHIC,

    @Json(name = "satellite")
    SATELLITE;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<TopographyType> {
        /**
         * The !! throws on a null string, and valueOf throws for any name that is not a constant.
         */
        override fun createFromParcel(parcel: Parcel) = TopographyType.valueOf(parcel.readString()!!)

        override fun newArray(i: Int) = arrayOfNulls<TopographyType>(i)
    }
}
