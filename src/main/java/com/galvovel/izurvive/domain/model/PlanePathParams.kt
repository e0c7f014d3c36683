/*
 * Carries likely and possible plane path lengths; Parcelize supplies parceling and Moshi uses
 * PlanePathParamsJsonAdapter.
 */
package com.galvovel.izurvive.domain.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PlanePathParams(
    val lengthLikely:Double,
    val lengthPossible:Double
): Parcelable
