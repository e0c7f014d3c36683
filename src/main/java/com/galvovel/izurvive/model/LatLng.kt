/*
 * Holds one coordinate as a latitude and longitude pair of doubles.
 */
package com.galvovel.izurvive.model

data class LatLng(val lat: Double, val lng: Double)
