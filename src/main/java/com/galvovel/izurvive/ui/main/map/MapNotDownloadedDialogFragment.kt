/*
 * Tells the user that a named map of a given topography type is not downloaded, and offers to open
 * the maps screen or wait. newInstance stores the name and type in the fragment arguments, and
 * onCreateDialog reads them back to fill the message.
 */
package com.galvovel.izurvive.ui.main.map

import android.app.Dialog
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galvovel.izurvive.MainNavDirections
import com.galvovel.izurvive.R
import com.galvovel.izurvive.domain.model.TopographyType
import com.galvovel.izurvive.ui.base.BaseDialogFragment
import com.galvovel.izurvive.ui.util.navigateSafely

class MapNotDownloadedDialogFragment : BaseDialogFragment() {
    companion object {
        fun newInstance(mapName: String, mapType: TopographyType): MapNotDownloadedDialogFragment {
            val instance = MapNotDownloadedDialogFragment()
            // The values go into arguments rather than fields because the framework restores
            // arguments when it recreates the fragment.
            instance.arguments = Bundle().apply {
                putString(ARG_MAP_NAME, mapName)
                putSerializable(KEY_MAP_TYPE, mapType)
            }
            return instance
        }

        private const val ARG_MAP_NAME = "map_name"
        private const val KEY_MAP_TYPE = "map_type"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val mapName = arguments?.getString(ARG_MAP_NAME, "")
        // A missing argument, or any type other than topographic or satellite, leaves the type
        // text empty in the message.
        val mapType = when (arguments?.getSerializable(KEY_MAP_TYPE)) {
            TopographyType.TOPOGRAPHIC -> getString(R.string.map_type_topographic)
            TopographyType.SATELLITE -> getString(R.string.map_type_satellite)
            else -> ""
        }
        val message = requireContext().getString(R.string.map_not_downloaded_message, mapName, mapType)
        // The positive button navigates to the maps screen through a global action. The negative
        // button has no listener and only dismisses the dialog.
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.map_not_downloaded_title)
            .setMessage(message)
            .setPositiveButton(R.string.map_update_available_ok) { _, _ ->
                findNavController().navigateSafely(MainNavDirections.actionGlobalMapsFragment())
            }
            .setNegativeButton(R.string.not_now, null)
            .create()
    }
}
