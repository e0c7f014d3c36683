/*
 * Holds a measured distance plus optional run and sprint durations.
 */
package com.galvovel.izurvive.ui.map.markers

data class DistanceMeasure(
    val distance: Double,
    val runDuration: Long?,
    val sprintDuration: Long?,
)
