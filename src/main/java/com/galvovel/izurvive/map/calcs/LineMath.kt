/*
 * Measures how far a point lies from a polyline given as a list of points, and whether it is
 * nearer the start or the end vertex of the closest segment. nearestSegment feeds each pair of
 * consecutive points to distanceToSegment and keeps the smallest Euclidean distance found.
 */
package com.galvovel.izurvive.map.calcs

import android.graphics.PointF

import kotlin.math.pow
import kotlin.math.sqrt

class LineMath {

    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float =
        sqrt((x1 - x2).pow(2) + (y1 - y2).pow(2))

    fun pixelDistance(x1: Int, y1: Int, x2: Int, y2: Int): Float =
        distance(x1.toFloat(), y1.toFloat(), x2.toFloat(), y2.toFloat())

    /**
     * Projects P onto segment A–E and clamps the projection to the endpoints. For example, with
     * A=(0,0), E=(10,0) and P=(3,4), tRaw is 0.3, the nearest point is (3,0), the distance is 4,
     * and the result is closer to start because 3 < 7.
     */
    private fun distanceToSegment(
        px: Float, py: Float,
        ax: Float, ay: Float,
        ex: Float, ey: Float
    ): DistanceToLineSegmentResult {
        val dx = ex - ax
        val dy = ey - ay
        val lenSeg = dx * dx + dy * dy

        // Projection factor of the point onto the segment; -1 for a degenerate segment
        val tRaw = if (lenSeg != 0f) ((px - ax) * dx + (py - ay) * dy) / lenSeg else -1f

        return when {
            // A zero-length segment also lands here, so it is measured to A and counts as closer
            // to start.
            tRaw < 0f -> DistanceToLineSegmentResult(true, distance(px, py, ax, ay))
            tRaw > 1f -> DistanceToLineSegmentResult(false, distance(px, py, ex, ey))
            else -> {
                val nearX = ax + dx * tRaw
                val nearY = ay + dy * tRaw

                val dist = distance(px, py, nearX, nearY)

                // A point projecting exactly onto the midpoint counts as closer to the end,
                // because the comparison is strict.
                val closerToStart = distance(ax, ay, nearX, nearY) < distance(ex, ey, nearX, nearY)
                DistanceToLineSegmentResult(closerToStart, dist)
            }
        }
    }

    fun nearestSegment(px: Float, py: Float, points: List<PointF>): DistanceToLineResult? {
        if (points.isEmpty()) return null

        // Single point case
        if (points.size == 1) {
            val d = distance(px, py, points[0].x, points[0].y)
            return DistanceToLineResult(0, true, d)
        }

        // Each window is one segment whose start point is at index, so n points give n-1 segments.
        // On equal distances, minByOrNull keeps the earliest segment.
        return points.windowed(2).mapIndexed { index, (a, b) ->
            val res = distanceToSegment(px, py, a.x, a.y, b.x, b.y)
            DistanceToLineResult(index, res.closerToStart, res.distance)
        }.minByOrNull { it.distance }
    }


    private data class DistanceToLineSegmentResult(
        val closerToStart: Boolean,
        val distance: Float
    )

    data class DistanceToLineResult(
        val startIndex: Int,
        val closerToStart: Boolean,
        val distance: Float
    )
}
