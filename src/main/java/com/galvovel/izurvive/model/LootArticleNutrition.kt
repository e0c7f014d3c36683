/*
 * Holds one nutrition entry, made of a nullable stage and three float amounts, that Moshi can
 * decode and Android can pass between components in a Parcel.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LootArticleNutrition(
    val stage: String?,
    val energy: Float,
    val water: Float,
    val stomach: Float
) : Parcelable {
    /**
     * The write order must match the read order in createFromParcel. writeString accepts a null
     * stage.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stage)
        dest.writeFloat(energy)
        dest.writeFloat(water)
        dest.writeFloat(stomach)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LootArticleNutrition> {
        override fun createFromParcel(parcel: Parcel) = LootArticleNutrition(
            parcel.readString(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat()
        )

        override fun newArray(size: Int): Array<LootArticleNutrition?> = arrayOfNulls(size)
    }
}
