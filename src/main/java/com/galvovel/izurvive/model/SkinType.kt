/*
 * Wraps a skin's integer id and derives from it the drawable resource name and the display-name
 * string resource for a map marker skin. Ids that the when branches do not list fall back to
 * DEFAULT's name and string, so any int gives a usable skin. Only the id goes into a Parcel.
 * Because this is a data class, two instances with the same id are equal, and that includes the
 * predefined companion constants.
 */
package com.galvovel.izurvive.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.galvovel.izurvive.R

data class SkinType(
    val id: Int
) : Parcelable {

    /**
     * This is a resource name string, not a resource id. PREMIUM (id 2) gives
     * "marker_skin_premium", and an unknown id such as 99 gives "marker_skin_default".
     */
    val drawableResourceName: String
        get() = "marker_skin_${resourceName}"

    /**
     * Each id constant needs a branch here and in nameResId. A skin missing from either one
     * quietly shows the default art or text.
     */
    private val resourceName: String
        get() = when (id) {
            // DEFAULT's own id matches this first branch, so the else fallback below resolves in
            // one step and does not recurse.
            DEFAULT_ID -> "default"
            PREMIUM_LEGACY_ID -> "premium_legacy"
            PREMIUM_ID -> "premium"
            CHRISTMAS_SANTA_CLAUS_ID -> "christmas_santa_claus"
            SNIPER_ID -> "sniper"
            MEDIC_ID -> "medic"
            DRIVER_ID -> "driver"
            FARMER_ID -> "farmer"
            HELICOPTER_ID -> "helicopter"
            PILOT_ID -> "pilot"
            SURVIVOR_ID -> "survivor"
            HERO_ID -> "hero"
            BANDIT_ID -> "bandit"
            ZOMBIE_ID -> "zombie"
            RANK_1_ID -> "rank_1"
            RANK_2_ID -> "rank_2"
            RANK_3_ID -> "rank_3"
            RANK_4_ID -> "rank_4"
            RANK_5_ID -> "rank_5"
            RANK_6_ID -> "rank_6"
            RANK_7_ID -> "rank_7"
            RANK_8_ID -> "rank_8"
            RANK_9_ID -> "rank_9"
            RANK_10_ID -> "rank_10"
            else -> DEFAULT.resourceName
        }

    /**
     * The skin's display name, one string per skin named like its drawable.
     */
    @get:StringRes
    val nameResId: Int
        get() = when (id) {
            // Mirrors resourceName branch for branch. Id 23 gives R.string.marker_skin_rank_10,
            // while an unknown id falls back to DEFAULT's string.
            DEFAULT_ID -> R.string.marker_skin_default
            PREMIUM_LEGACY_ID -> R.string.marker_skin_premium_legacy
            PREMIUM_ID -> R.string.marker_skin_premium
            CHRISTMAS_SANTA_CLAUS_ID -> R.string.marker_skin_christmas_santa_claus
            SNIPER_ID -> R.string.marker_skin_sniper
            MEDIC_ID -> R.string.marker_skin_medic
            DRIVER_ID -> R.string.marker_skin_driver
            FARMER_ID -> R.string.marker_skin_farmer
            HELICOPTER_ID -> R.string.marker_skin_helicopter
            PILOT_ID -> R.string.marker_skin_pilot
            SURVIVOR_ID -> R.string.marker_skin_survivor
            HERO_ID -> R.string.marker_skin_hero
            BANDIT_ID -> R.string.marker_skin_bandit
            ZOMBIE_ID -> R.string.marker_skin_zombie
            RANK_1_ID -> R.string.marker_skin_rank_1
            RANK_2_ID -> R.string.marker_skin_rank_2
            RANK_3_ID -> R.string.marker_skin_rank_3
            RANK_4_ID -> R.string.marker_skin_rank_4
            RANK_5_ID -> R.string.marker_skin_rank_5
            RANK_6_ID -> R.string.marker_skin_rank_6
            RANK_7_ID -> R.string.marker_skin_rank_7
            RANK_8_ID -> R.string.marker_skin_rank_8
            RANK_9_ID -> R.string.marker_skin_rank_9
            RANK_10_ID -> R.string.marker_skin_rank_10
            else -> DEFAULT.nameResId
        }

    /**
     * Only the id is written, and every other property is recomputed from it after reading.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Serves as the Parcelable creator and also holds the predefined skins and their ids.
     */
    companion object CREATOR : Parcelable.Creator<SkinType> {

        @JvmField
        val DEFAULT = SkinType(DEFAULT_ID)
        @JvmField
        val PREMIUM_LEGACY = SkinType(PREMIUM_LEGACY_ID)
        @JvmField
        val PREMIUM = SkinType(PREMIUM_ID)
        @JvmField
        val CHRISTMAS_SANTA_CLAUS = SkinType(CHRISTMAS_SANTA_CLAUS_ID)

        @JvmField
        val SNIPER = SkinType(SNIPER_ID)
        @JvmField
        val MEDIC = SkinType(MEDIC_ID)
        @JvmField
        val DRIVER = SkinType(DRIVER_ID)
        @JvmField
        val FARMER = SkinType(FARMER_ID)
        @JvmField
        val HELICOPTER = SkinType(HELICOPTER_ID)
        @JvmField
        val PILOT = SkinType(PILOT_ID)
        @JvmField
        val SURVIVOR = SkinType(SURVIVOR_ID)
        @JvmField
        val HERO = SkinType(HERO_ID)
        @JvmField
        val BANDIT = SkinType(BANDIT_ID)
        @JvmField
        val ZOMBIE = SkinType(ZOMBIE_ID)

        @JvmField
        val RANK_1 = SkinType(RANK_1_ID)
        @JvmField
        val RANK_2 = SkinType(RANK_2_ID)
        @JvmField
        val RANK_3 = SkinType(RANK_3_ID)
        @JvmField
        val RANK_4 = SkinType(RANK_4_ID)
        @JvmField
        val RANK_5 = SkinType(RANK_5_ID)
        @JvmField
        val RANK_6 = SkinType(RANK_6_ID)
        @JvmField
        val RANK_7 = SkinType(RANK_7_ID)
        @JvmField
        val RANK_8 = SkinType(RANK_8_ID)
        @JvmField
        val RANK_9 = SkinType(RANK_9_ID)
        @JvmField
        val RANK_10 = SkinType(RANK_10_ID)

        /**
         * These ints are what goes into a Parcel, so renumbering one changes which skin a written
         * id reads back as.
         */
        private const val DEFAULT_ID = 0
        private const val PREMIUM_LEGACY_ID = 1
        private const val PREMIUM_ID = 2
        private const val CHRISTMAS_SANTA_CLAUS_ID = 3
        private const val SNIPER_ID = 4
        private const val MEDIC_ID = 5
        private const val DRIVER_ID = 6
        private const val FARMER_ID = 7
        private const val HELICOPTER_ID = 8
        private const val PILOT_ID = 9
        private const val SURVIVOR_ID = 10
        private const val HERO_ID = 11
        private const val BANDIT_ID = 12
        private const val ZOMBIE_ID = 13

        /**
         * Ranks are numbered in a row, so RANK_n_ID equals 13 + n. For example, RANK_4_ID is 17.
         */
        private const val RANK_1_ID = 14
        private const val RANK_2_ID = 15
        private const val RANK_3_ID = 16
        private const val RANK_4_ID = 17
        private const val RANK_5_ID = 18
        private const val RANK_6_ID = 19
        private const val RANK_7_ID = 20
        private const val RANK_8_ID = 21
        private const val RANK_9_ID = 22
        private const val RANK_10_ID = 23

        /**
         * The int is not checked against the known ids, so an unknown value becomes a SkinType
         * that uses the default fallbacks.
         */
        override fun createFromParcel(parcel: Parcel): SkinType {
            return SkinType(parcel.readInt())
        }

        override fun newArray(size: Int): Array<SkinType?> {
            return arrayOfNulls(size)
        }
    }
}
