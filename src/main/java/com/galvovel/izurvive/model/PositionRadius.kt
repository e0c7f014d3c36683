/*
 * Pairs a map point with a radius held as a float.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

data class PositionRadius(
    val position: GeoPoint,
    val radius: Float
)
