/*
 * Shows a confirmation dialog for deleting one map position marker. The marker comes in through
 * the arguments that newInstance sets, and the title and the optional creator line are read from
 * it. Tapping Delete hands the marker to the MapViewModel that this dialog shares with its parent
 * fragment.
 */
package com.galvovel.izurvive.ui.map.deletemarker

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.PositionMarker
import com.galvovel.izurvive.ui.base.BaseDialogFragment
import com.galvovel.izurvive.ui.map.MapViewModel

class DeleteMarkerDialogFragment : BaseDialogFragment() {
    /**
     * The ViewModel is scoped to the parent fragment, so this dialog and the parent use the same
     * MapViewModel instance. That only works when the dialog is shown as a child fragment;
     * otherwise requireParentFragment throws.
     */
    private val mapViewModel by viewModels<MapViewModel>(ownerProducer = { requireParentFragment() })

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // The cast throws when the argument is missing, so the dialog has to be created through
        // newInstance.
        val positionMarker = requireArguments().getParcelable<PositionMarker>(
            KEY_POSITION_MARKER
        ) as PositionMarker
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.marker_info_title, positionMarker.name))
            .setMessage(
                positionMarker.creatorMembership?.user?.username?.let {
                    getString(R.string.created_by, it)
                }
            )
            .setPositiveButton(getString(R.string.delete)) { di, i ->
                mapViewModel.deletePositionMarker(positionMarker)
            }
            .setNegativeButton(getString(R.string.cancel), this::onCancelClicked)
            .create()
    }

    /**
     * The button dismisses the dialog by itself, so there is nothing left to do here.
     */
    private fun onCancelClicked(di: DialogInterface, i: Int) {
        // no-op
    }

    companion object {
        private const val KEY_POSITION_MARKER = "position_marker"

        fun newInstance(
            positionMarker: PositionMarker
        ) = DeleteMarkerDialogFragment().apply {
            arguments = bundleOf(KEY_POSITION_MARKER to positionMarker)
        }
    }
}
