/*
 * Wraps one edit marker and prints it as Active(editMarker=...).
 */
package app.mapedit

import app.coroutine.ColorUtils

data class ActiveEditMarker(
    val editMarker: ColorUtils
) : MarkerItem() {
    override fun toString(): String = "Active(editMarker=$editMarker)"
}
