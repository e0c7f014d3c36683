/*
 * Holds one named animal spot as a GeoPoint plus a Float radius.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

data class AnimalLootObject(val name: String, val position: GeoPoint, val radius: Float)
