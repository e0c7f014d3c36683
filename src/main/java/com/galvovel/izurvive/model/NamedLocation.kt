/*
 * Map location with names, spellings and minimum zoom, searchable by regex over its spellings.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint
import java.util.regex.Pattern

data class NamedLocation(
    override val coordinate: GeoPoint,
    val type: String?,
    val typeName: String?,
    val nameEN: String,
    val nameRU: String?,
    val spellings: List<String>,
    val minZoom: Int
) : Location {



    /**
     * The constraint is compiled as a regex and matched anywhere in a spelling, ignoring Unicode
     * case; an empty spellings list returns false.
     */
    fun hasSpelling(constraint: String): Boolean {
        val regex = Pattern.compile(constraint, Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
        return spellings.any {
            regex.matcher(it).find()
        }
    }
}
