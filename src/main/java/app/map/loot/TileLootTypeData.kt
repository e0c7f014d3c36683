/*
 * Holds one loot type's icon rectangle, drawable and tile points.
 */
package app.map.loot

import android.graphics.Rect
import android.graphics.drawable.Drawable
import org.osmdroid.util.PointL

data class TileLootTypeData(val iconRect: Rect, val drawable: Drawable, val points: ArrayList<PointL>)
