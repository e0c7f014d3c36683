/*
 * Handles clicks on the marker edit screen, with the fixed mode picking the action. Save, cancel
 * and remove call optional EditMarkerView callbacks, mode 2 closes the color popup, and the other
 * modes open a popup anchored to a view in the binding. Every popup-opening branch hides the
 * keyboard after it shows the popup.
 */
package app.ui.markers

import android.view.Gravity
import android.view.View
import com.galvovel.izurvive.ui.map.markers.edit.EditMarkerView

internal class MarkerEditClickListener(
    private val editView: EditMarkerView,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> editView.saveEditMarker?.invoke()
            // showAsDropDown returns Unit, so also only runs hideKeyboard after the popup has been
            // shown. The popup is anchored to the type icon, aligned to the top and end, with zero
            // offsets.
            1 -> editView.skinTypePopup.showAsDropDown(
                editView.binding.positionMarkerTypeIv,
                0,
                0,
                Gravity.TOP or Gravity.END
            ).also {
                editView.hideKeyboard()
            }
            2 -> editView.colorPopup.dismiss()
            // Mode 3 anchors markerTypePopup to the color icon and centers it horizontally.
            3 -> editView.markerTypePopup.showAsDropDown(
                editView.binding.colorIv,
                0,
                0,
                Gravity.TOP or Gravity.CENTER_HORIZONTAL
            ).also {
                editView.hideKeyboard()
            }
            4 -> editView.cancelEditMarker?.invoke()
            5 -> editView.removeEditMarker?.invoke()
            else -> editView.groupPopup.showAsDropDown(
                editView.binding.groupCardView
            ).also {
                editView.hideKeyboard()
            }
        }
    }
}
