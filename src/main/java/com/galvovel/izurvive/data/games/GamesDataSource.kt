/*
 * Builds the fixed catalogue of game entries, each with a localized title from string resources, a
 * thumbnail drawable, an optional app package name and a web link. It then reorders the catalogue
 * so that the entry whose package matches the running app comes first.
 */
package com.galvovel.izurvive.data.games

import android.content.Context
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.GameItem

class GamesDataSource(private val context: Context) {

    /**
     * The list is rebuilt, and its titles re-read from resources, on every call. In the sort,
     * Boolean false orders before true. So when item1 matches the app's package and item2 does
     * not, compareValues(false, true) is negative and item1 goes first. When neither matches, the
     * result is 0, and the stable sort keeps the declared order. For example, running as
     * com.galvovel.h1z1map puts the H1Z1 entry at the front and leaves the other six in their
     * listed order.
     */
    fun getGameItems(): List<GameItem> {
        return arrayOf(
            GameItem(
                title = context.getString(R.string.game_dayz_arma3),
                thumbnailResource = R.drawable.ic_app_logo_dayz,
                packageName = "com.galvovel.izurvive",
                link = "https://www.survivalmap.example/?nodonate=true"
            ),
            GameItem(
                title = context.getString(R.string.game_h1z1),
                thumbnailResource = R.drawable.ic_app_logo_h1z1,
                packageName = "com.galvovel.h1z1map",
                link = "https://h1z1.gamemaps.example/?nodonate=true"
            ),
            GameItem(
                title = context.getString(R.string.game_conanexiles),
                thumbnailResource = R.drawable.ic_app_logo_conanexiles,
                packageName = "com.galvovel.ginfo.conanexiles",
                link = "https://conanexiles.gamemaps.example/?nodonate=true"
            ),
            GameItem(
                title = context.getString(R.string.game_pubattlegrounds),
                thumbnailResource = R.drawable.ic_app_logo_pubg,
                packageName = "com.galvovel.ginfo.pubg",
                link = "https://pubattlegrounds.gamemaps.example/?nodonate=true"
            ),
            GameItem(
                title = context.getString(R.string.game_overwatch),
                thumbnailResource = R.drawable.ic_app_logo_overwatch,
                packageName = "com.galvovel.ginfo.overwatch",
                link = "https://overwatch.gamemaps.example/?nodonate=true"
            ),
            GameItem(
                title = context.getString(R.string.game_fortnite),
                thumbnailResource = -1,
                packageName = null,
                link = "https://fortnite.gamemaps.example/?nodonate=true"
            ),
            GameItem(
                title = context.getString(R.string.game_citadel),
                thumbnailResource = -1,
                packageName = null,
                link = "https://citadel.gamemaps.example/?nodonate=true"
            )
        ).toList().sortedWith { item1, item2 -> compareValues(context.packageName == item2.packageName, context.packageName == item1.packageName) }
    }
}
