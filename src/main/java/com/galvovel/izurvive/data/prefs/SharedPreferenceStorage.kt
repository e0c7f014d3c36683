/*
 * Stores PreferenceStorage settings in the app's default SharedPreferences. Each property reads
 * and writes through a preference delegate object. Each observe method reads the same key with the
 * same default straight from prefs. The loot icon style goes through two lambdas that turn the
 * enum into an integer code for storage and back again.
 */
package com.galvovel.izurvive.data.prefs

import android.content.Context
import android.preference.PreferenceManager
import com.galvovel.izurvive.data.BooleanPreference
import com.galvovel.izurvive.data.EnumPreference
import com.galvovel.izurvive.data.FloatPreference
import com.galvovel.izurvive.data.StringPreference
import com.galvovel.izurvive.data.observeBooleanChanges
import com.galvovel.izurvive.data.observeEnum
import com.galvovel.izurvive.data.observeFloat
import com.galvovel.izurvive.data.observeStringChanges
import com.galvovel.izurvive.model.LootIconStyle
import com.galvovel.izurvive.model.Theme

class SharedPreferenceStorage(context: Context) : PreferenceStorage {
    /**
     * The delegates and the observe methods all use this single instance.
     */
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * The default is the storage key of Theme.SYSTEM, so the stored value is a key string, not a
     * Theme.
     */
    private val themePreference = StringPreference(prefs, "pref_theme", Theme.SYSTEM.storageKey)
    private val keepScreenOnPreference = BooleanPreference(prefs, "pref_keep_screen_on", true)
    private val crashReportingPreference = BooleanPreference(prefs, "pref_crash_reporting", true)

    // Loot icon styles are stored as integer codes; unknown codes fall back to DETAILED
    private val toLootIconStyleMapping: (Int) -> LootIconStyle = { code ->
        when (code) {
            0 -> LootIconStyle.DETAILED
            1 -> LootIconStyle.SIMPLE
            else -> LootIconStyle.DETAILED
        }
    }
    /**
     * This is the inverse of the mapping above, and the codes are persisted, so they must not
     * change. For example, SIMPLE stores 1, which reads back as SIMPLE, while a stored 7 reads as
     * DETAILED. Because this when covers every enum value, adding a style will not compile until
     * it has a code.
     */
    private val fromLootIconStyleMapping: (LootIconStyle) -> Int = { style ->
        when (style) {
            LootIconStyle.DETAILED -> 0
            LootIconStyle.SIMPLE -> 1
        }
    }

    /**
     * The mappings are passed writer first, then reader.
     */
    private val lootIconStylePreference = EnumPreference(
        prefs,
        "pref_loot_icon_style",
        LootIconStyle.DETAILED,
        fromLootIconStyleMapping,
        toLootIconStyleMapping
    )
    private val lootIconScalePreference = FloatPreference(prefs, "pref_loot_icon_scale", 1.0f)

    /**
     * Reads and writes go through themePreference's getValue and setValue.
     */
    override var selectedTheme: String? by themePreference
    /**
     * This key and default repeat the ones in themePreference and must change together with them,
     * or observers and the property will disagree.
     */
    override fun observeSelectedTheme(emitInitial: Boolean)
        = prefs.observeStringChanges("pref_theme", Theme.SYSTEM.storageKey, emitInitial)

    override var keepScreenOnEnabled: Boolean by keepScreenOnPreference
    override fun observeKeepScreenOnEnabled(emitInitial: Boolean)
        = prefs.observeBooleanChanges("pref_keep_screen_on", true, emitInitial)

    override var crashReportingEnabled: Boolean by crashReportingPreference
    override fun observeCrashReportingEnabled(emitInitial: Boolean)
        = prefs.observeBooleanChanges("pref_crash_reporting", true, emitInitial)

    override var lootIconScale: Float by lootIconScalePreference
    override fun observeLootIconScale(emitInitial: Boolean)
        = prefs.observeFloat("pref_loot_icon_scale", 1.0f, emitInitial)

    override var lootIconStyle: LootIconStyle by lootIconStylePreference
    /**
     * This uses the same key, default and mappings as lootIconStylePreference, so a stored code
     * decodes the same way on both paths.
     */
    override fun observeLootIconStyle(emitInitial: Boolean)
        = prefs.observeEnum(
            "pref_loot_icon_style",
            LootIconStyle.DETAILED,
            emitInitial,
            fromLootIconStyleMapping,
            toLootIconStyleMapping
        )

    companion object
}
