/*
 * Parcelable, JSON-mapped recipe result holding a required name and an optional quantity, parent
 * name and nested inheritance lists.
 */
package com.galvovel.izurvive.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class LootRecipeResult(
    val name: String,
    val quantity: Int?,
    val inheritsFrom: String?,
    val inheritances: List<List<String>>?
) : Parcelable
