/*
 * Holds a path vertex with its geo position, its projected and pixel positions, and the last
 * computed distance to its predecessor.
 */
package com.galvovel.izurvive.map

import org.osmdroid.api.IGeoPoint
import org.osmdroid.util.PointL
import kotlin.math.pow
import kotlin.math.sqrt

class PathPoint(var geoPoint: IGeoPoint) {
    var projectedPoint: PointL? = null
    var pixelPoint: PointL? = null

    var distance: Double = 0.0
        private set

    /**
     * Uses the straight-line distance between projected points and caches it in distance. Example:
     * (0,0) to (3,4) gives 5.0. It throws if either projectedPoint is null.
     */
    fun distanceTo(predecessorPoint: PathPoint): Double {
        distance = sqrt(
            (projectedPoint!!.x - predecessorPoint.projectedPoint!!.x).toDouble().pow(2.0) +
                    (projectedPoint!!.y - predecessorPoint.projectedPoint!!.y).toDouble().pow(2.0)
        )
        return distance
    }

    override fun toString(): String {
        return "PathPoint(geoPoint=$geoPoint, projectedPoint=$projectedPoint)"
    }
}
