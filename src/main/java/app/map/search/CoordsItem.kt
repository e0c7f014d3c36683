/*
 * Typed-coordinate search entry; the click handler builds a location from it only if isComplete is
 * true and both nullable axes x and y are set.
 */
package app.map.search

data class CoordsItem(
    val x: Double?,
    val y: Double?,
    val isComplete: Boolean,
    val isPartialComplete: Boolean,
    val xIsValid: Boolean,
    val yIsValid: Boolean,
) : LocationItem() {
    override fun toString(): String =
        "Coords(x=$x, y=$y, isComplete=$isComplete, isPartialComplete=$isPartialComplete, xIsValid=$xIsValid, yIsValid=$yIsValid)"
}
