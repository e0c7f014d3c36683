/*
 * Labels a map coordinate with a city name and the minimum zoom at which it applies, plus
 * alternate spellings searchable by pattern.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint
import java.util.regex.Pattern

data class CityNameLocation(
    override val coordinate: GeoPoint,
    val type: String?,
    val typeName: String?,
    val nameEN: String,
    val nameRU: String?,
    val spellings: List<String>,
    val minZoom: Int
): Location {
    /**
     * Treats constraint as a case-insensitive regex, so "ber" matches inside "Berezino", returns
     * false for empty spellings, and throws PatternSyntaxException on malformed input.
     */
    fun hasSpelling(constraint: String): Boolean {
        val pattern = Pattern.compile(constraint, Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
        return spellings.any { pattern.matcher(it).find() }
    }
}
