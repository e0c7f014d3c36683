package com.galvovel.izurvive.ui.profile

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.galvovel.izurvive.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Told when the server no longer knows the session (BaseState.REQUIRE_LOGIN): the user has to log in again.
 */
class RefuseUnloggedUserDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.login_required)
            .setPositiveButton(R.string.ok, null)
            .create()

    companion object {
        const val TAG = "RefuseUnloggedUserDialog"
    }
}
