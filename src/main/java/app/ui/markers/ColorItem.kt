/*
 * Holds one color string as a selectable entry in a marker color list.
 */
package app.ui.markers

data class ColorItem(
    val color: String
) : MarkerColorItem()
