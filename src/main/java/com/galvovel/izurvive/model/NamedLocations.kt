/*
 * Holds a list of named locations alongside an enabled flag.
 */
package com.galvovel.izurvive.model

data class NamedLocations(
    val locations: List<NamedLocation>,
    val enabled: Boolean
)
