/*
 * Either inactive, or active with a measurement that may be absent.
 */
package com.galvovel.izurvive.ui.map.markers

sealed class DistanceMeasureState {
    object Inactive : DistanceMeasureState()
    data class Active(val distanceMeasure: DistanceMeasure?) : DistanceMeasureState()
}
