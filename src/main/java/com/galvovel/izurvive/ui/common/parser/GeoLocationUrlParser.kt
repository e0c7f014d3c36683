/*
 * Reads a map position from a fragment of the form c=lat;lng;zoom and takes the map name from the
 * last path segment, or an empty string when there is none. It returns null unless both
 * coordinates parse as numbers.
 */
package com.galvovel.izurvive.ui.common.parser

import android.net.Uri
import kotlin.math.roundToInt

class GeoLocationUrlParser : UrlParser<UrlResult.GeoLocationUrlResult> {
    override fun parse(uri: Uri): UrlResult.GeoLocationUrlResult? {
        if (!uri.isHierarchical) {
            return null
        }

        val locationParamPrefix = "c="

        val locationFragment = uri.fragment?.let { fragment ->
            if (fragment.startsWith(locationParamPrefix)) fragment else null
        } ?: return null

        // Example: c=12.5;30.2;4.6 gives lat 12.5, lng 30.2 and zoom 5; with c=12.5;30.2 zoom is
        // null, and parts after the third are ignored.
        val locationParams = locationFragment.substringAfter(locationParamPrefix).split(";")

        val mapName = uri.lastPathSegment ?: ""
        val lat = locationParams.getOrNull(0)?.toDoubleOrNull()
        val lng = locationParams.getOrNull(1)?.toDoubleOrNull()
        val zoom = locationParams.getOrNull(2)?.toDoubleOrNull()

        if (lat == null || lng == null) {
            return null
        }

        return UrlResult.GeoLocationUrlResult(mapName, lat, lng, zoom?.roundToInt())
    }
}
