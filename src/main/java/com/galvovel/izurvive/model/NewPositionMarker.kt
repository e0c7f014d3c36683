/*
 * Holds a position marker with no id field; @Parcelize generates its Parcelable code so it can be
 * passed in a Bundle.
 */
package com.galvovel.izurvive.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import org.osmdroid.util.GeoPoint

@Parcelize
data class NewPositionMarker(
    val group: Group,
    val mapNotaId: Long,
    val name: String,
    val note: String?,
    val fillColor: String,
    val type: PositionMarkerType,
    val skinType: SkinType,
    val coordinate: GeoPoint,
) : Parcelable
