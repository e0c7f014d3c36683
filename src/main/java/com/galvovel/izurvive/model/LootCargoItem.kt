/*
 * Describes one item by name, with an optional chance that defaults to 1f and a display name that
 * defaults to the name. The JSON adapter skips displayName, but the parcel carries it, so a
 * parceled copy keeps a display name that differs from the name.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LootCargoItem(val name: String, val chance: Float? = 1f, @Transient val displayName: String = name): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // Flag 0 marks a null chance, so the reader knows no float follows.
        if (chance == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeFloat(chance)
        }
        dest.writeString(displayName)
    }

    companion object CREATOR : Parcelable.Creator<LootCargoItem> {
        override fun createFromParcel(parcel: Parcel): LootCargoItem {
            return LootCargoItem(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LootCargoItem?> {
            return arrayOfNulls(size)
        }
    }
}
