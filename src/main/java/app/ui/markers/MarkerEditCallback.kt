/*
 * Routes a selection made on the marker edit screen to the matching EditMarkerView callback. The
 * fixed mode given at construction picks the branch: 0 for a color, 1 for a skin type, 2 for a
 * skin pack, 3 for a group, and any other value for a position marker type. Each branch casts its
 * argument to the type it expects, so a mismatched value throws. The callbacks are nullable and
 * are skipped when unset, while any popup dismissal after them still runs.
 */
package app.ui.markers

import app.action.ActionHandler
import app.mapedit.EditPositionMarker
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.MarkerColor
import com.galvovel.izurvive.model.PositionMarkerType
import com.galvovel.izurvive.model.SkinPack
import com.galvovel.izurvive.model.SkinType
import com.galvovel.izurvive.ui.map.markers.edit.EditMarkerView

internal class MarkerEditCallback(
    private val editView: EditMarkerView,
    private val mode: Int
) : ActionHandler {
    override fun invoke(o: Any?) {
        when (mode) {
            0 -> {
                val color = o as String
                // A position marker only gets a solid fill. Every other shape gets a solid-alpha
                // stroke and a non-solid-alpha fill from the same color string.
                if (editView.marker is EditPositionMarker) {
                    editView.updateEditShapeFillColor?.invoke(MarkerColor.colorWithSolidAlpha(color))
                } else {
                    editView.updateEditShapeStrokeColor?.invoke(MarkerColor.colorWithSolidAlpha(color))
                    editView.updateEditShapeFillColor?.invoke(MarkerColor.colorWithNonSolidAlpha(color))
                }
                editView.markerTypePopup.dismiss()
            }
            1 -> {
                // Skin type and skin pack selections leave every popup open.
                val type = o as SkinType
                editView.updateEditPositionMarkerSkinType?.invoke(type)
            }
            2 -> {
                val pack = o as SkinPack
                editView.openSkinPack?.invoke(pack)
            }
            3 -> {
                val group = o as Group
                editView.updateEditShapeGroup?.invoke(group)
                editView.groupPopup.dismiss()
            }
            else -> {
                val type = o as PositionMarkerType
                editView.updateEditPositionMarkerType?.invoke(type)
                editView.skinTypePopup.dismiss()
            }
        }
    }
}
