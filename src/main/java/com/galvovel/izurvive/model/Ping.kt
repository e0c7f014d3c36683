/*
 * Carries a group id, a mapNotaId and one GeoPoint, parcelable for Bundle transport.
 */
package com.galvovel.izurvive.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import org.osmdroid.util.GeoPoint

@Parcelize
data class Ping(
    val groupId: Long,
    val mapNotaId: Long,
    val coordinate: GeoPoint
): Parcelable
