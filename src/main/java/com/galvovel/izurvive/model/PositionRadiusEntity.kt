/*
 * Pairs a map point with a float radius named meterRadius.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

data class PositionRadiusEntity(
    val position: GeoPoint,
    val meterRadius: Float
)
