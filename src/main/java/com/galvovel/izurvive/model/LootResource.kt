/*
 * Parcelable, JSON-mapped resource entry with a required name and optional exact, minimum and
 * maximum quantities.
 */
package com.galvovel.izurvive.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class LootResource(
    val name: String,
    val quantity: Int?,
    val minQuantity: Int?,
    val maxQuantity: Int?
) : Parcelable
