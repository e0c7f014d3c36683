/*
 * Keeps the last used group, marker type, skin and color in one SharedPreferences instance taken
 * from the context. Each value is a delegated property that reads from and writes to that
 * instance.
 */
package app.group

import android.content.Context
import android.content.SharedPreferences

import app.binding.BanItemBinding
import cursor.PrefsCursor
import app.settings.MappedPreference
import app.storage.StringPreference

import com.galvovel.izurvive.model.PositionMarkerType
import com.galvovel.izurvive.model.SkinType

class LastUsedPreferences(context: Context) {
    private val preferences: SharedPreferences = pl.f_2.g0(context)

    var lastUsedGroup: Long? by PrefsCursor(
        preferences,
        "pref_last_used_group_id",
        -1L,
        -1L
    )

    /**
     * The marker type is stored as its API int through toApiInt, read back with fromApiInt, and
     * defaults to PLAYER.
     */
    var lastUsedPositionMarkerType: PositionMarkerType by MappedPreference(
        preferences,
        "pref_last_used_position_marker_type",
        PositionMarkerType.PLAYER,
        { PositionMarkerType.toApiInt(it) },
        { PositionMarkerType.fromApiInt(it) }
    )
    /**
     * The skin is stored by its id, rebuilt with the SkinType constructor, and defaults to
     * DEFAULT.
     */
    var lastUsedPositionMarkerSkinType: SkinType by BanItemBinding(
        preferences,
        SkinType.DEFAULT,
        { it.id },
        ::SkinType,
        15
    )

    var lastUsedColor: String? by StringPreference(preferences, "pref_last_used_marker_color", null, 14)
}
