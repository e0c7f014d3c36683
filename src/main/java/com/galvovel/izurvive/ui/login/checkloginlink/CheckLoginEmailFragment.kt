package com.galvovel.izurvive.ui.login.checkloginlink

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.MapOverlayBinding
import checklogin.CheckLoginBaseFragment
import checklogin.CheckLoginViewModel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.galvovel.izurvive.R
import extensions.setVisible
import views.ViewLookup

/**
 * [Fragment] asking the user to check their emails for the login link.
 *
 * Uses [ViewBinding][R.layout.fragment_check_login_email].
 *
 */
class CheckLoginEmailFragment : CheckLoginBaseFragment() {

    private val viewModel by navArgs<CheckLoginViewModel>()

    private var binding: MapOverlayBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_check_login_email, container, false)
        var id = R.id.complete_login_email_tv
        val completeLoginEmailTv = ViewLookup.findChildViewById(R.id.complete_login_email_tv, view) as TextView?
        if (completeLoginEmailTv != null) {
            id = R.id.complete_login_not_opening_app_tv
            val completeLoginNotOpeningAppTv =
                ViewLookup.findChildViewById(R.id.complete_login_not_opening_app_tv, view) as TextView?
            if (completeLoginNotOpeningAppTv != null) {
                id = R.id.complete_login_tv
                // complete_login_tv is not kept in the binding, but it is still required: if it is
                // absent, creation aborts like the other views.
                if (ViewLookup.findChildViewById(R.id.complete_login_tv, view) as TextView? != null) {
                    id = R.id.open_email_app_btn
                    val openEmailAppBtn = ViewLookup.findChildViewById(R.id.open_email_app_btn, view) as MaterialButton?
                    if (openEmailAppBtn != null) {
                        id = R.id.toolbar
                        val toolbar = ViewLookup.findChildViewById(R.id.toolbar, view) as MaterialToolbar?
                        if (toolbar != null) {
                            val root = view as CoordinatorLayout
                            // onViewCreated uses firstView for the email text, secondView for the
                            // "not opening app" text and mainView for the open-mail button.
                            binding = MapOverlayBinding(
                                root, completeLoginEmailTv, completeLoginNotOpeningAppTv,
                                openEmailAppBtn, toolbar, 0
                            )
                            return root
                        }
                    }
                }
            }
        }
        // A required child view is missing from the inflated layout
        val resourceName = view.resources.getResourceName(id)
        // id names the first view that was not found, because the lookups stop at the first null.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The email text is set from viewModel.email every time the view is created.
        setupToolbar(binding!!.toolbarView as MaterialToolbar)

        (binding!!.firstView as TextView).setText(viewModel.email)

        // ACTION_MAIN with CATEGORY_APP_EMAIL launches an email app's main screen rather than
        // composing a message.
        val mailIntent = Intent(Intent.ACTION_MAIN)
        mailIntent.addCategory(Intent.CATEGORY_APP_EMAIL)
        // NEW_TASK starts the mail app in its own task instead of on top of this one. The button
        // stays hidden when no activity resolves the intent.
        mailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        (binding!!.mainView as MaterialButton).setVisible(mailIntent.resolveActivity(requireActivity().packageManager) != null)
        (binding!!.mainView as MaterialButton).setOnClickListener {
            // Visibility is decided once, when the view is created, so the not-found message goes
            // along with the intent for a tap made after the mail app stopped resolving.
            safeStartActivity(
                mailIntent,
                getString(R.string.error_mail_app_not_found)
            )
        }

        (binding!!.secondView as TextView).setOnClickListener { findNavController().navigateUp() }

    }

}
