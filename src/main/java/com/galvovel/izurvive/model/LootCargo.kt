/*
 * Holds a loot cargo's preset name and its optional item list. Moshi reads it from JSON through
 * LootCargoJsonAdapter, as the annotation asks, and Android components pass it between them as a
 * Parcelable. createFromParcel must read the fields in the same order that writeToParcel writes
 * them.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LootCargo(
    val preset: String?,
    val items: List<LootCargoItem>?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(preset)
        val itemsAux = items
        // A 0/1 flag tells a null list apart from an empty one, so a list of two items is written
        // as 1, 2, then each item's own fields.
        if (itemsAux == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(itemsAux.size)
            itemsAux.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<LootCargo> {
        override fun createFromParcel(parcel: Parcel): LootCargo {
            return LootCargo(
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    buildList(count) {
                        repeat(count) { add(LootCargoItem.createFromParcel(parcel)) }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<LootCargo?> {
            return arrayOfNulls(size)
        }
    }
}
