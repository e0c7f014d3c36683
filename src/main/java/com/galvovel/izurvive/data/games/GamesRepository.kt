/*
 * Passes game list requests straight through to GamesDataSource, unchanged.
 */
package com.galvovel.izurvive.data.games

import com.galvovel.izurvive.model.GameItem

class GamesRepository(
    private val gamesDataSource: GamesDataSource
) {
    fun getGameItems(): List<GameItem> = gamesDataSource.getGameItems()
}
