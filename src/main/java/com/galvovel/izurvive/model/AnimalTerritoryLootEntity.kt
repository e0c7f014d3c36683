/*
 * Holds one named animal territory at a GeoPoint with a Float r.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

data class AnimalTerritoryLootEntity(val name: String, val position: GeoPoint, val r: Float)
