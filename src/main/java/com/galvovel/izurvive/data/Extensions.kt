/*
 * Converts hex color strings between ARGB and RGBA by moving the alpha pair, and Base64-encodes
 * strings with slash and plus percent-escaped.
 */
package com.galvovel.izurvive.data

import android.util.Base64

// "#AARRGGBB" -> "#RRGGBBAA"; "#RRGGBB" is returned unchanged
fun String.argbToRgba() =
    when (length) {
        7 -> this
        // Example: "#80FF0000" becomes "#FF000080", with index 0 keeping the hash.
        9 -> slice(listOf(0, 3, 4, 5, 6, 7, 8, 1, 2))
        else -> throw IllegalArgumentException("Not a hex color")
    }.toString()

fun String.toPercentEncodedBase64(): String =
    Base64.encodeToString(toByteArray(), Base64.NO_WRAP).replace("/", "%2F").replace("+", "%2B")

// "#RRGGBBAA" -> "#AARRGGBB"; "#RRGGBB" is returned unchanged
fun String.rgbaToArgb() =
    when (length) {
        7 -> this
        9 -> slice(listOf(0, 7, 8, 1, 2, 3, 4, 5, 6))
        else -> throw IllegalArgumentException("Not a hex color")
    }.toString()
