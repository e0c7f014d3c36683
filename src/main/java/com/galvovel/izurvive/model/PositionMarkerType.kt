/*
 * Lists the kinds of position marker and maps each one to a drawable, a string resource, a parcel
 * form and an integer code for the API. Parcelling goes by constant name, while the API uses the
 * fixed codes 1 to 5.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable
import com.galvovel.izurvive.R

enum class PositionMarkerType: Parcelable {

    PLAYER,
    TENT,
    VEHICLE,
    MEETING,
    HOUSE;

    fun getDrawableResId(): Int {
        return when(this) {
            PLAYER -> R.drawable.marker_type_player
            TENT -> R.drawable.marker_type_tent
            VEHICLE -> R.drawable.marker_type_vehicle
            MEETING -> R.drawable.marker_type_meeting
            HOUSE -> R.drawable.marker_type_house
        }
    }

    fun getNameResId(): Int {
        return when(this) {
            PLAYER -> R.string.marker_type_player
            TENT -> R.string.marker_type_tent
            VEHICLE -> R.string.marker_type_vehicle
            MEETING -> R.string.marker_type_meeting
            HOUSE -> R.string.marker_type_house
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the constant's name rather than its ordinal, so reordering the constants leaves
     * parcelled values valid, but renaming a constant breaks them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PositionMarkerType> = object : Parcelable.Creator<PositionMarkerType> {
            override fun createFromParcel(parcel: Parcel): PositionMarkerType {
                // valueOf throws IllegalArgumentException if the name matches no constant.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PositionMarkerType?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Unknown codes, such as 0 or 6, fall back to PLAYER instead of failing.
         */
        fun fromApiInt(type: Int): PositionMarkerType {
            return when (type) {
                1 -> PLAYER
                2 -> TENT
                3 -> VEHICLE
                4 -> MEETING
                5 -> HOUSE
                else -> PLAYER
            }
        }

        /**
         * Null maps to 1, the same code as PLAYER, so fromApiInt(toApiInt(null)) returns PLAYER.
         */
        fun toApiInt(type: PositionMarkerType?): Int {
            return when(type) {
                PLAYER -> 1
                TENT -> 2
                VEHICLE -> 3
                MEETING -> 4
                HOUSE -> 5
                else -> 1
            }
        }
    }
}
