/*
 * Wraps the list of MapVersion entries read from the key maps.
 */
package com.galvovel.izurvive.domain.model

data class MapVersionResult(
    val maps:List<MapVersion>
)
