/*
 * Holds the view model's dependencies along with two flows. The screen flow is exposed as the same
 * mutable instance, so callers can emit on it, and mapsState is built by MapFlowOperator from
 * activity.p() and 16.
 */
package app.maps

import androidx.appcompat.app.t0_2
import androidx.lifecycle.x0_2
import app.mapdownload.MapFlowOperator
import app.mapdownload.MapRepository
import kotlinx.coroutines.flow.MutableSharedFlow

class MapsViewModel(
    val activity: t0_2,
    val mapRepository: MapRepository,
    val dataSource: t0_2
) : x0_2() {

    private val _screen = MutableSharedFlow<Unit>()
    val screen = _screen

    val mapsState = MapFlowOperator(activity.p(), 16)

}
