/*
 * Holds a named loot preset whose item list may be absent; the class is marked for JSON adapter
 * generation and can be written to an Android Parcel.
 */
package iz.dayzkit

import android.os.Parcel
import android.os.Parcelable
import jl.ParcelCreator
import xk.JsonClass

@JsonClass(generateAdapter = true)
data class LootPreset(
    val name: String,
    val items: List<LootCargoItem>?
) : Parcelable {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<LootPreset> = ParcelCreator(0) as Parcelable.Creator<LootPreset>
    }

    /**
     * Layout: the name, then a 0 for null items and nothing more, or else a 1, the item count and
     * each item in list order. Two items, for example, write the name, 1, 2 and then two item
     * records. Reading must consume fields in this same order.
     */
    override fun writeToParcel(dst: Parcel, flags: Int) {
        dst.writeString(name)
        if (items == null) {
            dst.writeInt(0)
            return
        }
        dst.writeInt(1)
        dst.writeInt(items.size)
        items.forEach { it.writeToParcel(dst, flags) }
    }

    override fun describeContents() = 0
}
