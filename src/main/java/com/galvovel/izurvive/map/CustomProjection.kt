/*
 * Converts between screen pixels and osmdroid's projected long coordinates through the given
 * Projection; toProjectedRect converts a pixel Rect by its two corners.
 */
package com.galvovel.izurvive.map

import android.graphics.Point
import android.graphics.Rect
import org.osmdroid.util.PointL
import org.osmdroid.util.RectL
import org.osmdroid.views.Projection

object CustomProjection {

    fun toProjectedRect(input: Rect, projection: Projection): RectL {
        val leftTop = toProjectedPoint(Point(input.left, input.top), projection)
        val rightBottom = toProjectedPoint(Point(input.right, input.bottom), projection)
        return RectL(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y)
    }

    fun toPixelPoint(input: PointL?, pixelPoint: PointL?, pj: Projection): PointL {
        return pj.getLongPixelsFromProjected(input, pj.projectedPowerDifference, false, pixelPoint)
    }

    fun toProjectedPoint(input: Point, pj: Projection): PointL {
        val powerDifference = pj.projectedPowerDifference
        // The Mercator fraction for each pixel coordinate is scaled by projectedPowerDifference
        // and truncated to Long.
        val projectedX: Long = (pj.getMercatorXFromPixel(input.x) * powerDifference).toLong()
        val projectedY: Long = (pj.getMercatorYFromPixel(input.y) * powerDifference).toLong()
        return PointL(projectedX, projectedY)
    }
}
