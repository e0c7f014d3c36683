/*
 * Describes one cargo item by name and optional chance, with a displayName that defaults to the
 * name. It supports equality, hashing, text output and writing to Android parcels.
 */
package iz.dayzkit

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import app.parcel.TypedParcelCreator
import text.StringFieldAppender

@JsonClass(generateAdapter = true)
class LootCargoItem(
    val name: String,
    val chance: Float? = 1f,
    @Transient val displayName: String = name,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LootCargoItem) return false

        if (name != other.name) return false
        if (chance != other.chance) return false
        if (displayName != other.displayName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (chance?.hashCode() ?: 0)
        result = 31 * result + displayName.hashCode()
        return result
    }

    override fun toString(): String {
        return StringFieldAppender.finish(
            StringBuilder("LootCargoItem(name=").append(name).append(", chance=").append(chance)
                .append(", displayName="), displayName, ")"
        )
    }

    /**
     * Writes name, then either a 1 followed by chance or a lone 0 when chance is null, then
     * displayName. A reader must follow this exact order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        if (chance != null) {
            parcel.writeInt(1)
            parcel.writeFloat(chance)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(displayName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LootCargoItem> = TypedParcelCreator<LootCargoItem>(29)
    }
}
