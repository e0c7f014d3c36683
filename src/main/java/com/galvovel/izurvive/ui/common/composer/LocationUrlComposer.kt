/*
 * Builds share links that point at a map position, one with a c= fragment and one with a location=
 * fragment. Both place the first map link name and a slash after the base URL, then the rounded
 * coordinates and zoom.
 */
package com.galvovel.izurvive.ui.common.composer

import com.galvovel.izurvive.domain.model.MapData
import kotlin.math.roundToInt

class LocationUrlComposer(private val baseUrl: String) {
    fun buildShortUrl(map: MapData, lat: Double, lng: Double, zoom: Int): String? {
        // Returns null when linkNames is null or empty; an empty first name adds no slash, so the
        // fragment follows the base URL directly.
        val mapLink = map.linkNames?.firstOrNull()?.let {
            if (it.isNotEmpty()) "$it/" else it
        } ?: return null

        val bestLatitude = lat.roundToInt()
        val bestLongtitude = lng.roundToInt()
        return "$baseUrl$mapLink#c=$bestLatitude;$bestLongtitude;$zoom"
    }

    fun buildLocationFragmentUrl(map: MapData, lat: Double, lng: Double, zoom: Int): String? {
        val mapName = map.linkNames?.firstOrNull()?.let {
            if (it.isNotEmpty()) "$it/" else it
        } ?: return null

        val bestLatitude = lat.roundToInt()
        val bestLongtitude = lng.roundToInt()
        // roundToInt rounds halves up, so link name m with 1234.6, 567.5 and zoom 5 gives the base
        // URL followed by m/#location=1235;568;5.
        return "$baseUrl$mapName#location=$bestLatitude;$bestLongtitude;$zoom"
    }
}
