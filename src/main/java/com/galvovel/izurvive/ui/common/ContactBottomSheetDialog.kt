/*
 * Shows a bottom sheet with two contact options: a web invite link opened with ACTION_VIEW, and an
 * email composer prefilled with the support address and a subject built from the app name. Each
 * tap builds a fresh intent, launches it only when some app can handle it, and then closes the
 * sheet.
 */
package com.galvovel.izurvive.ui.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.LayoutContactBottomSheetBinding

class ContactBottomSheetDialog(context: Context) : BottomSheetDialog(context) {
    init {
        val binding = LayoutContactBottomSheetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.discordContainer.setOnClickListener {
            val intent = createDiscordIntent()

            // When no installed app resolves the intent, nothing is launched and the sheet stays
            // open, so startActivity is not reached with an unhandled intent.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
                this.dismiss()
            }
        }
        binding.emailContainer.setOnClickListener {
            val intent = createEmailIntent()
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
                this.dismiss()
            }
        }
    }

    private fun createDiscordIntent(): Intent {
        val address = "https://discord.gg/ExampleInvite"

        return Intent(Intent.ACTION_VIEW, Uri.parse(address))
    }

    private fun createEmailIntent(): Intent {
        val intent = Intent(Intent.ACTION_SENDTO)
        // ACTION_SENDTO with a bare mailto: data URI narrows the handlers to email apps, while the
        // recipient comes from EXTRA_EMAIL rather than the URI.
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.support_email)))
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            context.getString(R.string.mail_feedback_subject, context.getString(R.string.app_name))
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }
}
