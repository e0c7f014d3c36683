package com.galvovel.izurvive.ui.settings

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.bumptech.glide.g_2
import com.galvovel.izurvive.model.Theme
import data.PreferenceFloat
import kotlinx.coroutines.flow.map
import storage.PreferenceFlow
import storage.PreferenceStorage

class SettingsViewModel(
    private val preferenceStorage: PreferenceStorage,
) : ViewModel() {
    val preferenceFlow = (preferenceStorage as PreferenceFlow).changes()
    /**
     * Computed on each access; preferenceStorage must be a PreferenceFlow, otherwise the cast
     * throws ClassCastException.
     */
    private val prefs: SharedPreferences
        get() = (preferenceStorage as PreferenceFlow).prefs
    val lootIconScale = com.bumptech.glide.d.e(PreferenceFloat(prefs, true, "pref_loot_icon_scale", 1.0f, null))
    val lootIconScaleMin = 0.5f
    /**
     * Loot icons can range from half to double size.
     */
    val lootIconScaleMax = 2.0f
    val markerScale = com.bumptech.glide.d.e(PreferenceFloat(prefs, true, "pref_marker_scale", 1.0f, null))
    val markerScaleMin = 0.5f
    /**
     * Unlike loot icons, markers top out at 1.0, so they can shrink but never grow.
     */
    val markerScaleMax = 1.0f
    val onlineTiles = g_2.r(prefs, "pref_online_tiles")

    // Stored theme key mapped back to its Theme
    val themeSetting = g_2.s(prefs, "pref_theme", Theme.SYSTEM.storageKey, true)
        .map { key -> Theme.values().firstOrNull { it.storageKey == key } ?: Theme.SYSTEM }
    val themes = Theme.values().toList()
    val keepScreenOn = g_2.r(prefs, "pref_keep_screen_on")
    val crashReporting = g_2.r(prefs, "pref_crash_reporting")
    val appVersion = "9.6.0"
}
