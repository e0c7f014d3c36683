/*
 * Holds two metre-to-seconds factors, one for running and one for sprinting, read from snake_case
 * JSON keys by Moshi and writable to an Android Parcel.
 */
package com.galvovel.izurvive.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameParams(
    @Json(name = "factor_meter_to_seconds_running") val factorMeterToSecondsRunning: Double,
    @Json(name = "factor_meter_to_seconds_sprinting") val factorMeterToSecondsSprinting: Double
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel, which is running first and
     * then sprinting.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(factorMeterToSecondsRunning)
        dest.writeDouble(factorMeterToSecondsSprinting)
    }

    companion object CREATOR : Parcelable.Creator<GameParams> {
        override fun createFromParcel(parcel: Parcel): GameParams = GameParams(
            parcel.readDouble(),
            parcel.readDouble()
        )

        override fun newArray(size: Int): Array<GameParams?> = arrayOfNulls(size)
    }
}
