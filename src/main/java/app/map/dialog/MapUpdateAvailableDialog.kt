/*
 * Shows an alert dialog announcing a map update. The positive button goes through
 * GroupDialogClickListener with code 6 and this fragment, the same listener class
 * MapNotDownloadedDialog uses with code 5. The negative button only dismisses.
 */
package app.map.dialog

import android.app.Dialog
import app.groupdialogs.GroupDialogClickListener
import app.ui.BaseFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galvovel.izurvive.R

class MapUpdateAvailableDialog : BaseFragment() {

    override fun onCreateDialog(): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.map_update_available_title)
                .setMessage(R.string.map_update_available_message)
                .setPositiveButton(R.string.map_update_available_ok, GroupDialogClickListener(6, this))
                .setNegativeButton(R.string.not_now, null)
                .create()
    }

}
