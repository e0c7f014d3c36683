/*
 * Shows a Material alert dialog saying a group is required. The positive button navigates through
 * the global profile action with navigateSafely, and the negative button only closes the dialog.
 */
package com.galvovel.izurvive.ui.map.grouprequired

import android.app.Dialog
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galvovel.izurvive.MainNavDirections
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.base.BaseDialogFragment
import com.galvovel.izurvive.ui.util.navigateSafely

class GroupRequiredDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passing null as the negative listener makes that button just dismiss the dialog, which
        // is standard AlertDialog behavior.
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.group_required_title)
            .setMessage(R.string.group_required_message)
            .setPositiveButton(R.string.group_required_ok) { _, _ ->
                findNavController().navigateSafely(
                    MainNavDirections.actionGlobalProfileFragment()
                )
            }
            .setNegativeButton(R.string.not_now, null)
            .create()
    }
}
