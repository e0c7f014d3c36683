/*
 * Shows an alert dialog saying a map is not downloaded, with the map name and a localized map type
 * name taken from the fragment arguments. The positive button is handled by
 * GroupDialogClickListener with code 5 and this fragment. The negative button only dismisses the
 * dialog.
 */
package app.map.dialog

import android.app.Dialog
import androidx.core.os.BundleCompat
import app.groupdialogs.GroupDialogClickListener
import app.ui.BaseFragment
import app.util.getTopographyTypeNameRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galvovel.izurvive.R
import com.galvovel.izurvive.domain.model.TopographyType

class MapNotDownloadedDialog : BaseFragment() {

    override fun onCreateDialog(): Dialog {
        // With no arguments bundle this is null, and it is passed to the format string unchanged.
        val mapName = arguments?.getString("map_name", "")
        val mapType = arguments?.let { BundleCompat.getParcelable(it, "map_type", TopographyType::class.java) }
        // Without a "map_type" parcelable the type name becomes an empty string instead of null.
        val mapTypeName = mapType?.let { getString(it.getTopographyTypeNameRes()) }.orEmpty()
        val message = requireContext().getString(
                                          R.string.map_not_downloaded_message,
                                          mapName,
                                          mapTypeName
        )

        return MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.map_not_downloaded_title)
                        .setMessage(message)
                        .setPositiveButton(R.string.map_update_available_ok, GroupDialogClickListener(5, this))
                        .setNegativeButton(R.string.not_now, null)
                .create()
    }

}
