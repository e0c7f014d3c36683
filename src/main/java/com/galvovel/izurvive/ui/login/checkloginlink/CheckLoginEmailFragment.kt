/*
 * Asks the user to find the login link in their email. It shows the address passed in the
 * navigation arguments and offers to open an email app or go back.
 */
package com.galvovel.izurvive.ui.login.checkloginlink

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.ActivityNotFoundException
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.FragmentCheckLoginEmailBinding
import com.galvovel.izurvive.ui.util.ISnackbar
import dagger.hilt.android.AndroidEntryPoint

/**
 * [Fragment] asking the user to check their emails for the login link.
 *
 * Uses [ViewBinding][R.layout.fragment_check_login_email].
 *
 */
@AndroidEntryPoint
class CheckLoginEmailFragment : Hilt_CheckLoginEmailFragment() {

    /**
     * Holds this screen's navigation arguments; email is read from them.
     */
    private val viewModel by navArgs<CheckLoginEmailFragmentArgs>()

    private var binding: FragmentCheckLoginEmailBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCheckLoginEmailBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        setupToolbar(binding!!.toolbar)

        binding!!.completeLoginEmailTv.setText(viewModel.email)

        // Targets the main screen of any app in the email category; the new-task flag starts it in
        // its own task.
        val mailIntent = Intent(Intent.ACTION_MAIN)
        mailIntent.addCategory(Intent.CATEGORY_APP_EMAIL)
        mailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The button is hidden when no installed activity can handle the intent.
        binding!!.openEmailAppBtn.isVisible = (mailIntent.resolveActivity(requireActivity().packageManager) != null)
        binding!!.openEmailAppBtn.setOnClickListener {
            // The catch still handles a start that fails with ActivityNotFoundException, showing a
            // snackbar instead of crashing.
            try {
                startActivity(mailIntent)
            } catch (e: ActivityNotFoundException) {
                ISnackbar.showMessage(binding!!, R.string.error_mail_app_not_found)
            }
        }

        // Tapping this text returns to the previous screen.
        binding!!.completeLoginNotOpeningAppTv.setOnClickListener { findNavController().navigateUp() }

    }

}
