/*
 * Holds the energy, water and stomach values for an optional stage and writes them into Android
 * parcels. Its @JsonClass annotation lets Moshi use LootArticleNutritionJsonAdapter for it.
 */
package iz.dayzkit

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import app.parcel.TypedParcelCreator

@JsonClass(generateAdapter = true)
class LootArticleNutrition(val stage: String?, val energy: Float, val water: Float, val stomach: Float) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes stage, energy, water and stomach in that order. Whatever reads the parcel must read
     * them back in the same order, and stage may be written as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stage)
        dest.writeFloat(energy)
        dest.writeFloat(water)
        dest.writeFloat(stomach)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LootArticleNutrition) return false

        if (stage != other.stage) return false
        if (energy.compareTo(other.energy) != 0) return false
        if (water.compareTo(other.water) != 0) return false
        if (stomach.compareTo(other.stomach) != 0) return false

        return true
    }

    /**
     * Starts from stage's hash, or 0 when stage is null, then for each float multiplies the
     * running result by 31 and adds that float's hashCode.
     */
    override fun hashCode(): Int {
        var result = stage?.hashCode() ?: 0
        result = 31 * result + energy.hashCode()
        result = 31 * result + water.hashCode()
        result = 31 * result + stomach.hashCode()
        return result
    }

    override fun toString(): String {
        return "LootArticleNutrition(stage=$stage, energy=$energy, water=$water, stomach=$stomach)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LootArticleNutrition> = TypedParcelCreator<LootArticleNutrition>(27)
    }
}
