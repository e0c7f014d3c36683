/*
 * Builds an alert dialog in one of two modes chosen by showActions. With actions, it has a title
 * and a custom row of create, create-plus and cancel buttons. Without them, it has no title, the
 * row is hidden, and only a standard Cancel button shows. Each create button closes the dialog and
 * then runs its optional callback.
 */
package com.galvovel.izurvive.ui.common

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.LayoutGroupComparisonBinding
import com.galvovel.izurvive.util.setVisibleOrGone

class GroupComparisonDialog {
    fun createDialog(
        context: Context,
        showActions: Boolean,
        onPrimary: (() -> Unit)?,
        onSecondary: (() -> Unit)?
    ): AlertDialog {
        val binding = LayoutGroupComparisonBinding.inflate(LayoutInflater.from(context))
        val builder =
            MaterialAlertDialogBuilder(context)
                .setTitle(if (showActions) context.getString(R.string.group_comparision_title) else null)
                .setView(binding.root)
        if (!showActions) {
            builder.setNegativeButton(R.string.cancel, null)
        }
        // The dialog must be created before the listeners are attached, because each listener
        // needs this instance to dismiss it.
        val dialog = builder.create()

        binding.actionsRow.setVisibleOrGone(showActions)

        binding.createGroupButton.setOnClickListener { dismissAndRunPrimary(dialog, onPrimary) }
        binding.createGroupPlusButton.setOnClickListener { dismissAndRunSecondary(dialog, onSecondary) }
        binding.cancelButton.setOnClickListener { dismissDialog(dialog) }

        return dialog
    }

    private fun dismissDialog(dialog: AlertDialog) {
        dialog.dismiss()
    }

    private fun dismissAndRunPrimary(dialog: AlertDialog, onPrimary: (() -> Unit)?) {
        // Dismissal comes first, so the callback runs once the dialog is already closing, and a
        // null callback just closes it.
        dialog.dismiss()
        onPrimary?.invoke()
    }

    private fun dismissAndRunSecondary(dialog: AlertDialog, onSecondary: (() -> Unit)?) {
        dialog.dismiss()
        onSecondary?.invoke()
    }
}
