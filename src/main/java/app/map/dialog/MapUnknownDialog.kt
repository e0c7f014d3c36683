/*
 * Shows a single-button alert dialog saying the map is unknown. Its OK button is handled by a
 * MarkerEditClickListener2 built with 1, and no negative button is offered.
 */
package app.map.dialog

import android.app.Dialog
import app.ui.BaseFragment
import app.ui.markers.MarkerEditClickListener2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galvovel.izurvive.R

class MapUnknownDialog : BaseFragment() {

    override fun onCreateDialog(): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.map_unknown_title)
                .setMessage(R.string.map_unknown_message)
                .setPositiveButton(R.string.ok, MarkerEditClickListener2(1))
                .create()
    }

}
