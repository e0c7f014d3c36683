/*
 * Relates a map's bounds to a fixed projection range, deriving a linear scale and offset for each
 * axis from the bounds and map coverage. The same object is built from JSON by the generated
 * adapter and is passed between Android components as a Parcelable.
 */
package com.galvovel.izurvive.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationParams(
    @param:Json(name = "switch_axis") val switchAxis: Boolean,
    @param:Json(name = "bounds") val bounds: LocationBounds,
    @param:Json(name = "map_coverage") val mapCoverage: Double = 1.0,
    @param:Json(name = "gps") val gpsParams: GpsParams?,
) : Parcelable {

    fun supportsGps(): Boolean = gpsParams != null

    /**
     * Bounds span over projection span, divided by coverage: minX 0, maxX 15360 and coverage 1.0
     * give 15360 / 40075016.68, about 0.000383. Lazy values are computed on first access and are
     * neither parcelled nor part of equals.
     */
    val kx: Double by lazy {
        ((bounds.maxX - bounds.minX) / (PROJECTION_X_MAX - PROJECTION_X_MIN)) / mapCoverage
    }
    val ky: Double by lazy {
        ((bounds.maxY - bounds.minY) / (PROJECTION_Y_MAX - PROJECTION_Y_MIN)) / mapCoverage
    }
    /**
     * With that example, kx times -20037508.34 is -7680, so dx is 7680, which maps the projection
     * minimum onto bounds.minX.
     */
    val dx: Double by lazy { bounds.minX - (kx * PROJECTION_X_MIN) }
    val dy: Double by lazy { bounds.minY - (ky * PROJECTION_Y_MIN) }
    /**
     * Reciprocal of kx, about 2609 in the example above.
     */
    val pixelToMeterRatio: Double by lazy { 1 / kx }

    /**
     * The write order must match createFromParcel exactly: axis flag, bounds, coverage, then a 0/1
     * presence marker ahead of the optional GPS data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (switchAxis) 1 else 0)
        bounds.writeToParcel(dest, flags)
        dest.writeDouble(mapCoverage)
        if (gpsParams == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            gpsParams.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationParams> = object : Parcelable.Creator<LocationParams> {
            override fun createFromParcel(parcel: Parcel): LocationParams =
                LocationParams(
                    switchAxis = parcel.readInt() != 0,
                    bounds = LocationBounds.CREATOR.createFromParcel(parcel),
                    mapCoverage = parcel.readDouble(),
                    gpsParams = if (parcel.readInt() == 0) null
                    else GpsParams.CREATOR.createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<LocationParams?> =
                arrayOfNulls(size)
        }

        private const val PROJECTION_X_MIN: Double = -(20037508.34)
        private const val PROJECTION_X_MAX: Double = (20037508.34)
        private const val PROJECTION_Y_MIN: Double = -(20037508.34)
        private const val PROJECTION_Y_MAX: Double = (20037508.34)
    }
}
