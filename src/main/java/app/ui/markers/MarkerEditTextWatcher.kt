/*
 * Forwards edits in a marker text field to EditMarkerView. Mode 0 updates the name, and any other
 * mode updates the note. Only afterTextChanged acts; the other two callbacks do nothing in every
 * mode.
 */
package app.ui.markers

import android.text.Editable
import android.text.TextWatcher
import com.galvovel.izurvive.ui.map.markers.edit.EditMarkerView

internal class MarkerEditTextWatcher(
    private val editView: EditMarkerView,
    private val mode: Int
) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            else -> Unit
        }
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            else -> Unit
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (mode) {
            // The name check treats null as empty, so a null name with an empty field sends no
            // update. The note check compares nulls directly, so a null note with an empty field
            // still sends "" as the new note.
            0 -> if ((editView.marker?.name ?: "") != (editable?.toString() ?: "")) {
                editView.updateEditShapeName?.invoke(editable?.toString())
            }
            else -> if (editView.marker?.note != editable?.toString()) {
                editView.updateEditShapeNote?.invoke(editable?.toString())
            }
        }
    }
}
