/*
 * Parcelable, JSON-mapped root holding the item, preset and recipe lists, each of which must be
 * non-null.
 */
package com.galvovel.izurvive.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class LootWiki(
    val items: List<LootArticle>,
    val presets: List<LootPreset>,
    val recipes: List<LootRecipe>
) : Parcelable
