/*
 * Reads in-game coordinates from a fragment of the form location=x;y;zoom, with the map name taken
 * from the last path segment or left empty. It returns null for opaque URIs, other fragments, or
 * coordinates that do not parse.
 */
package com.galvovel.izurvive.ui.common.parser

import android.net.Uri
import kotlin.math.roundToInt

class InGameLocationUrlParser : UrlParser<UrlResult.InGameLocationUrlResult> {
    override fun parse(uri: Uri): UrlResult.InGameLocationUrlResult? {
        if (!uri.isHierarchical) {
            return null
        }

        val locationParamPrefix = "location="

        val locationFragment = uri.fragment?.let { fragment ->
            if (fragment.startsWith(locationParamPrefix)) fragment else null
        } ?: return null

        // Example: location=100;-20.5 gives gameX 100.0, gameY -20.5 and a null zoom; a
        // non-numeric first or second part makes the whole result null.
        val locationParams = locationFragment.substringAfter(locationParamPrefix).split(";")

        val mapName = uri.lastPathSegment ?: ""
        val gameX = locationParams.getOrNull(0)?.toDoubleOrNull()
        val gameY = locationParams.getOrNull(1)?.toDoubleOrNull()
        val zoom = locationParams.getOrNull(2)?.toDoubleOrNull()

        if (gameX == null || gameY == null) {
            return null
        }

        return UrlResult.InGameLocationUrlResult(mapName, gameX, gameY, zoom?.roundToInt())
    }
}
