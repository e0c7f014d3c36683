/*
 * Pairs a map coordinate with optional in-game and GPS positions.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

data class GeoLocation(
    override val coordinate : GeoPoint,
    val ingameLocation : PointD?,
    val gpsLocation : PointD?
) : Location
