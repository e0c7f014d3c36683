/*
 * Holds a list of city name locations with one enabled flag.
 */
package com.galvovel.izurvive.model

data class CityNameLocations(
    val cityNameLocations: List<CityNameLocation>,
    val enabled: Boolean
)
