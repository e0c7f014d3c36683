/*
 * Stores loot visibility switches at three levels (global, per category, and per category and
 * type), each in its own SharedPreferences file, and exposes each switch as a Flow through
 * observeBoolean. Each observe method reads the same key that its matching setter writes.
 */
package com.galvovel.izurvive.data.loot

import android.content.Context
import com.galvovel.izurvive.data.observeBoolean
import java.util.Locale
import kotlinx.coroutines.flow.Flow

class LootStateStorage(context: Context) {

    private val globalPrefs = context.getSharedPreferences("preference_loot_global", Context.MODE_PRIVATE)
    private val categoryPrefs = context.getSharedPreferences("loot_preference", Context.MODE_PRIVATE)
    private val typePrefs = context.getSharedPreferences("loot_type_preference", Context.MODE_PRIVATE)

    fun observeGlobal() = globalPrefs.observeBoolean(PREFERENCE_NAME_LOOT_GLOBAL, true, true)

    fun setGlobal(isEnabled: Boolean) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        globalPrefs.edit()
            .putBoolean(PREFERENCE_NAME_LOOT_GLOBAL, isEnabled)
            .apply()
    }

    /**
     * Category keys are uppercased with the English locale, so landmark and Landmark share one
     * flag.
     */
    fun observeCategory(lootCategory: String) = categoryPrefs.observeBoolean(lootCategory.uppercase(Locale.ENGLISH), true, true)

    fun setCategory(lootCategory: String, isEnabled: Boolean) {
        categoryPrefs.edit()
            .putBoolean(lootCategory.uppercase(Locale.ENGLISH), isEnabled)
            .apply()
    }

    /**
     * The key joins both parts uppercased; for example, Landmark and Tower give LANDMARK_TOWER,
     * the same key setType writes.
     */
    fun observeType(lootCategory: String, lootType: String): Flow<Boolean> {
        val key = "${lootCategory.uppercase(Locale.ENGLISH)}_${lootType.uppercase(Locale.ENGLISH)}"
        return typePrefs.observeBoolean(key, true, true)
    }

    fun setType(lootCategory: String, lootType: String, isEnabled: Boolean) {
        val key = "${lootCategory.uppercase(Locale.ENGLISH)}_${lootType.uppercase(Locale.ENGLISH)}"
        typePrefs.edit()
            .putBoolean(key, isEnabled)
            .apply()
    }

    companion object {
        private const val PREFERENCE_NAME_LOOT_GLOBAL = "preference_name_loot_global"
    }
}
