/*
 * Names a loot preset and holds its optional item list. Moshi reads it from JSON, and Android
 * components pass it between them as a Parcelable. Its parcel layout is the name, a 0/1 null flag
 * for the list, the count, then each item as LootCargoItem writes itself.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LootPreset(
    val name: String,
    val items: List<LootCargoItem>?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        val itemsAux = items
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

    companion object CREATOR : Parcelable.Creator<LootPreset> {
        override fun createFromParcel(parcel: Parcel): LootPreset {
            return LootPreset(
                parcel.readString()!!,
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

        override fun newArray(size: Int): Array<LootPreset?> {
            return arrayOfNulls(size)
        }
    }
}
