/*
 * GPS-sourced entry with the same fields as CoordsItem; the click handler projects it only if
 * isComplete is true and x and y are non-null.
 */
package app.map.search

data class GpsLocationItem(
    val x: Double?,
    val y: Double?,
    val isComplete: Boolean,
    val isPartialComplete: Boolean,
    val xIsValid: Boolean,
    val yIsValid: Boolean,
) : LocationItem() {
    override fun toString(): String =
        "GpsLocation(x=$x, y=$y, isComplete=$isComplete, isPartialComplete=$isPartialComplete, xIsValid=$xIsValid, yIsValid=$yIsValid)"
}
