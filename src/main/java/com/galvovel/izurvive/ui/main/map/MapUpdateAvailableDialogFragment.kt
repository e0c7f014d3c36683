/*
 * Announces that a map update is available. The confirm button navigates to the maps screen
 * through the global action, and the not-now button only dismisses the dialog. Unlike the other
 * map dialogs, it has no companion factory and reads no arguments.
 */
package com.galvovel.izurvive.ui.main.map

import android.app.Dialog
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galvovel.izurvive.MainNavDirections
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.base.BaseDialogFragment
import com.galvovel.izurvive.ui.util.navigateSafely

class MapUpdateAvailableDialogFragment : BaseDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.map_update_available_title)
            .setMessage(R.string.map_update_available_message)
            .setPositiveButton(R.string.map_update_available_ok) { _, _ ->
                findNavController().navigateSafely(MainNavDirections.actionGlobalMapsFragment())
            }
            .setNegativeButton(R.string.not_now, null)
            .create()
}
