/*
 * Backs the settings screen: each preference is exposed as an observed value and written back
 * through a setter. Loot icon style is read through preferenceStorage, and the other preferences
 * through the raw SharedPreferences behind it. Writes go through preferenceStorage's properties,
 * except marker scale and online tiles, which are written to their raw keys directly. Observers
 * and setters must share a key, for example "pref_marker_scale", for a change to reach the
 * observed value.
 */
package com.galvovel.izurvive.ui.settings

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.galvovel.izurvive.data.observeBoolean
import com.galvovel.izurvive.data.observeFloat
import com.galvovel.izurvive.data.observeString
import com.galvovel.izurvive.data.prefs.PreferenceStorage
import com.galvovel.izurvive.data.prefs.SharedPreferenceStorage
import com.galvovel.izurvive.model.LootIconStyle
import com.galvovel.izurvive.model.Theme
import com.galvovel.izurvive.ui.CoreApp
import kotlinx.coroutines.flow.map

class SettingsViewModel(
    private val preferenceStorage: PreferenceStorage,
) : ViewModel() {
    /**
     * Computed on each access; preferenceStorage must be a SharedPreferenceStorage, otherwise the
     * cast throws ClassCastException.
     */
    private val prefs: SharedPreferences
        get() = (preferenceStorage as SharedPreferenceStorage).prefs
    /**
     * prefs is read here during construction, so the cast in its getter already runs when the view
     * model is built.
     */
    val lootIconScale = prefs.observeFloat("pref_loot_icon_scale", 1.0f, true)
    /**
     * Slider bounds only; setLootIconScale stores any value without clamping.
     */
    val lootIconScaleMin = 0.5f
    val lootIconScaleMax = 2.0f
    val lootIconsDetailed = preferenceStorage.observeLootIconStyle(true).map { it == LootIconStyle.DETAILED }
    val markerScale = prefs.observeFloat("pref_marker_scale", 1.0f, true)
    val markerScaleMin = 0.5f
    /**
     * Marker scale tops out at 1.0, below loot icons' 2.0, and setMarkerScale does not clamp
     * either.
     */
    val markerScaleMax = 1.0f
    val onlineTiles = prefs.observeBoolean("pref_online_tiles", false, true)

    // Stored theme key mapped back to its Theme
    val selectedTheme = prefs.observeString("pref_theme", Theme.SYSTEM.storageKey, true)
        .map { key -> Theme.values().firstOrNull { it.storageKey == key } ?: Theme.SYSTEM }
        .asLiveData()
    /**
     * Holds a fixed list of every Theme in enum declaration order; the list never changes.
     */
    val themes: LiveData<List<Theme>> = MutableLiveData(Theme.values().toList())
    val keepScreenOn = prefs.observeBoolean("pref_keep_screen_on", true, true)
    val crashReporting = prefs.observeBoolean("pref_crash_reporting", true, true)
    val appVersion = "9.6.0"

    /**
     * Stores the theme and applies its night mode at once.
     */
    fun setTheme(theme: Theme) {
        preferenceStorage.selectedTheme = theme.storageKey
        // Applied right after storing, so the night mode changes without waiting for the observed
        // preference.
        CoreApp.applyNightMode(theme)
    }

    fun setLootIconsDetailed(detailed: Boolean) {
        preferenceStorage.lootIconStyle = if (detailed) LootIconStyle.DETAILED else LootIconStyle.SIMPLE
    }

    fun setLootIconScale(scale: Float) {
        preferenceStorage.lootIconScale = scale
    }

    fun setMarkerScale(scale: Float) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putFloat("pref_marker_scale", scale).apply()
    }

    fun setOnlineTilesEnabled(enabled: Boolean) {
        prefs.edit().putBoolean("pref_online_tiles", enabled).apply()
    }

    fun setKeepScreenOn(enabled: Boolean) {
        preferenceStorage.keepScreenOnEnabled = enabled
    }

    fun setCrashReportingEnabled(enabled: Boolean) {
        preferenceStorage.crashReportingEnabled = enabled
    }
}
