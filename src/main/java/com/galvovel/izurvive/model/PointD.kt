/*
 * Immutable planar point with double coordinates.
 */
package com.galvovel.izurvive.model

import kotlin.math.hypot

data class PointD(
    val x: Double,
    val y: Double
) {
    /**
     * Euclidean distance via hypot, which avoids overflow when squaring large differences.
     */
    fun distance(otherPoint: PointD): Double {
        return hypot(x - otherPoint.x, y - otherPoint.y)
    }

    fun offset(dx: Double, dy: Double): PointD = PointD(x + dx, y + dy)
}
