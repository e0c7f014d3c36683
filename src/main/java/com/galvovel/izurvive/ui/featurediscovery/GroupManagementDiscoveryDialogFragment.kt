/*
 * Supplies this DialogFragment's dialog from a Material alert builder. The positive button
 * navigates through navigateSafely with the generated action and true as its one argument. The
 * negative button gets a null listener, so it only closes the dialog.
 */
package com.galvovel.izurvive.ui.featurediscovery

import android.app.Dialog
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.util.navigateSafely

/** Tells the user that groups need an account; the positive button opens the login graph. */
class GroupManagementDiscoveryDialogFragment : Hilt_GroupManagementDiscoveryDialogFragment() {

    /**
     * Called when DialogFragment needs its dialog. The class keeps no fields, so a recreated
     * fragment builds the same dialog again.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.group_management_discovery_title)
            .setMessage(R.string.group_management_discovery_message)
            .setPositiveButton(R.string.group_management_discovery_ok) { _, _ ->
                findNavController().navigateSafely(
                    GroupManagementDiscoveryDialogFragmentDirections.actionToLoginGraph(true)
                )
            }
            .setNegativeButton(R.string.not_now, null)
            .create()
    }
}
