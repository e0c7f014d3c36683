/*
 * Shows a Snackbar on a binding's root view, from a string resource or literal text, lasting
 * LENGTH_LONG unless another duration is given.
 */
package com.galvovel.izurvive.ui.util

import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar

object ISnackbar {
    fun showMessage(binding: ViewBinding, @StringRes messageId: Int, duration: Int = Snackbar.LENGTH_LONG) {
        Snackbar.make(
            binding.root,
            messageId,
            duration
        ).show()
    }

    fun showTextMessage(binding: ViewBinding, text: String, duration: Int = Snackbar.LENGTH_LONG) {
        Snackbar.make(
            binding.root,
            text,
            duration
        ).show()
    }
}
