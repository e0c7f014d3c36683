/*
 * Exposes app settings as properties backed by the default SharedPreferences: each delegate reads
 * and writes one key in prefs, so assigning a property persists it. The theme is stored as a
 * string defaulting to Theme.SYSTEM's storage key. The loot icon style is stored by enum name
 * through a converter pair that lootIconStyleFlow also uses, so observers see the same values,
 * defaulting to DETAILED.
 */
package app.loot2

import android.content.Context
import app.enums.EnumPreferenceDelegate
import app.platform.defaultPreferences
import app.preference.PreferenceDelegate
import app.prefs.enumFlow
import com.google.android.gms.internal.ads.rk_2
import com.galvovel.izurvive.model.LootIconStyle
import com.galvovel.izurvive.model.Theme
import kotlinx.coroutines.flow.Flow

class AppSettings(context: Context) : SettingsSource {

    internal val prefs = context.defaultPreferences()

    override var selectedTheme: String by PreferenceDelegate(prefs, "pref_theme", Theme.SYSTEM.storageKey, 14)
    override var keepScreenOnEnabled: Boolean by rk_2(prefs, "pref_keep_screen_on", 1)
    override var crashReportingEnabled: Boolean by rk_2(prefs, "pref_crash_reporting", 1)

    /**
     * valueOf throws IllegalArgumentException for any string that is not an exact constant name.
     */
    private val lootIconStyleToEnum: (String) -> LootIconStyle = { LootIconStyle.valueOf(it) }
    private val lootIconStyleFromEnum: (LootIconStyle) -> String = { it.name }

    override var cityNameScale: Float by rk_2(prefs, "pref_city_name_scale", 2)
    override var lootIconStyle: LootIconStyle by EnumPreferenceDelegate(
        prefs,
        "pref_loot_icon_style",
        LootIconStyle.DETAILED,
        lootIconStyleFromEnum,
        lootIconStyleToEnum
    )
    override var lootIconScale: Float by rk_2(prefs, "pref_loot_icon_scale", 2)
    override var markerScale: Float by rk_2(prefs, "pref_marker_scale", 2)
    override var onlineTilesEnabled: Boolean by rk_2(prefs, "pref_online_tiles", 1)

    override fun lootIconStyleFlow(): Flow<LootIconStyle> =
        prefs.enumFlow(LootIconStyle.DETAILED, lootIconStyleFromEnum, lootIconStyleToEnum)
}
