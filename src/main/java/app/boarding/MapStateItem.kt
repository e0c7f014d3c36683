/*
 * ValidationReport entry of kind Map wrapping one MapState.
 */
package app.boarding

import com.galvovel.izurvive.domain.model.MapState

data class MapStateItem(val map: MapState): ValidationReport(ItemKind.Map) {
    override fun toString(): String = "Map(map=$map)"
}
