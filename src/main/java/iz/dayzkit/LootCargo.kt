/*
 * Pairs an optional preset name with an optional list of LootCargoItem entries. When writing to an
 * Android parcel it hands each entry to that entry's own writeToParcel.
 */
package iz.dayzkit

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import app.parcel.TypedParcelCreator

@JsonClass(generateAdapter = true)
class LootCargo(val preset: String?, val items: List<LootCargoItem>?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LootCargo) return false

        if (preset != other.preset) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = preset?.hashCode() ?: 0
        result = 31 * result + (items?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LootCargo(preset=$preset, items=$items)"
    }

    /**
     * Layout: preset, then either a 1, the item count and each item, or a single 0 when items is
     * null. An empty list writes 1 and then 0, so it stays distinct from null. Example: two items
     * give 1, 2, item, item.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(preset)
        if (items != null) {
            dest.writeInt(1)
            dest.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(dest, flags)
            }
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LootCargo> = TypedParcelCreator<LootCargo>(28)
    }
}
