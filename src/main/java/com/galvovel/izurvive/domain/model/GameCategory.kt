/*
 * Lists game categories, each carrying its Moshi JSON name on the constant, and maps each one to a
 * localized display string. The enum is made Parcelable by writing only its constant name.
 */
package com.galvovel.izurvive.domain.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.galvovel.izurvive.R
import com.squareup.moshi.Json

enum class GameCategory : Parcelable {
    @Json(name = "dayz_standalone") DAYZ_STANDALONE,
    @Json(name = "dayz_workshop") DAYZ_WORKSHOP,
    @Json(name = "dayz_mod") DAYZ_MOD,
    @Json(name = "arma3") ARMA3,
    @Json(name = "reforger") REFORGER;

    fun getDisplayName(context: Context): String {
        val resId = when (this) {
            DAYZ_STANDALONE -> R.string.map_type_standalone
            DAYZ_WORKSHOP-> R.string.map_type_workshop
            DAYZ_MOD -> R.string.map_type_mod
            ARMA3 -> R.string.map_type_arma
            REFORGER -> R.string.map_type_reforger
        }
        return context.getString(resId)
    }

    override fun describeContents(): Int = 0
    /**
     * Only the constant name is stored, so renaming a constant changes what createFromParcel can
     * read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    companion object CREATOR : Parcelable.Creator<GameCategory> {
        /**
         * Reads back the name written by writeToParcel, and throws if the string is null or does
         * not exactly match a constant name.
         */
        override fun createFromParcel(parcel: Parcel): GameCategory =
            valueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<GameCategory?> = arrayOfNulls(size)
    }
}
