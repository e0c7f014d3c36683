/*
 * Shows a fixed dialog saying the map is unknown, with one OK button whose empty listener just
 * lets the dialog close. It reads no arguments, so newInstance only constructs it.
 */
package com.galvovel.izurvive.ui.main.map

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.base.BaseDialogFragment

class MapUnknownDialogFragment : BaseDialogFragment() {
    companion object {
        fun newInstance(): MapUnknownDialogFragment = MapUnknownDialogFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.map_unknown_title)
            .setMessage(R.string.map_unknown_message)
            .setPositiveButton(R.string.ok) { _, _ -> }
            .create()
}
