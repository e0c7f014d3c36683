/*
 * Immutable value pairing a game's title, drawable thumbnail id, nullable package name and link.
 */
package com.galvovel.izurvive.model

import androidx.annotation.DrawableRes

data class GameItem(
    val title: String,
    @DrawableRes val thumbnailResource: Int,
    val packageName: String?,
    val link: String
)
