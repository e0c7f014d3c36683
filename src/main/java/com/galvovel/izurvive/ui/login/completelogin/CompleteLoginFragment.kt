package com.galvovel.izurvive.ui.login.completelogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.galvovel.izurvive.R
import databinding.FragmentCompleteLoginBinding
import kotlinx.coroutines.launch
import logincomplete.CompleteLoginBaseFragment
import login.complete.CompleteLoginViewModel
import logincomplete.LoginViewModel
import views.ViewLookup

/**
 * [Fragment] for complete user login.
 *
 * Uses [ViewBinding][R.layout.fragment_complete_login].
 * Uses [logincomplete.CompleteLoginBaseFragment] as base class.
 *
 */
class CompleteLoginFragment : CompleteLoginBaseFragment() {

    val viewModel by viewModels<CompleteLoginViewModel>()
    val loginViewModel by navArgs<LoginViewModel>()

    private var binding: FragmentCompleteLoginBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_complete_login, container, false)
        // id always holds the current lookup target, so the exception below names the first of the
        // eleven views that is missing.
        var id = R.id.error_container
        val errorContainer = ViewLookup.findChildViewById(R.id.error_container, view) as LinearLayout?
        if (errorContainer != null) {
            id = R.id.error_logged_in_container
            val errorLoggedInContainer = ViewLookup.findChildViewById(R.id.error_logged_in_container, view) as LinearLayout?
            if (errorLoggedInContainer != null) {
                id = R.id.error_message_tv
                val errorMessageTv = ViewLookup.findChildViewById(R.id.error_message_tv, view) as TextView?
                if (errorMessageTv != null) {
                    id = R.id.logout_btn
                    val logoutBtn = ViewLookup.findChildViewById(R.id.logout_btn, view) as MaterialButton?
                    if (logoutBtn != null) {
                        id = R.id.pending_container
                        val pendingContainer = ViewLookup.findChildViewById(R.id.pending_container, view) as LinearLayout?
                        if (pendingContainer != null) {
                            id = R.id.retry_login_btn
                            val retryLoginBtn = ViewLookup.findChildViewById(R.id.retry_login_btn, view) as MaterialButton?
                            if (retryLoginBtn != null) {
                                id = R.id.success_container
                                val successContainer =
                                    ViewLookup.findChildViewById(R.id.success_container, view) as LinearLayout?
                                if (successContainer != null) {
                                    id = R.id.success_done_btn
                                    val successDoneBtn =
                                        ViewLookup.findChildViewById(R.id.success_done_btn, view) as MaterialButton?
                                    if (successDoneBtn != null) {
                                        id = R.id.success_done_iv
                                        val successDoneIv =
                                            ViewLookup.findChildViewById(R.id.success_done_iv, view) as ImageView?
                                        if (successDoneIv != null) {
                                            id = R.id.success_username_tv
                                            val successUsernameTv =
                                                ViewLookup.findChildViewById(R.id.success_username_tv, view) as TextView?
                                            if (successUsernameTv != null) {
                                                id = R.id.toolbar
                                                val toolbar =
                                                    ViewLookup.findChildViewById(R.id.toolbar, view) as MaterialToolbar?
                                                if (toolbar != null) {
                                                    // Unlike the other screens, the listeners and the
                                                    // state collector are attached here, before
                                                    // returning. onViewCreated only configures the
                                                    // toolbar.
                                                    this.binding = FragmentCompleteLoginBinding(
                                                        view as CoordinatorLayout, errorContainer,
                                                        errorLoggedInContainer, errorMessageTv, logoutBtn,
                                                        pendingContainer, retryLoginBtn, successContainer,
                                                        successDoneBtn, successDoneIv, successUsernameTv, toolbar
                                                    )

                                                    // retryLoginBtn is the same view that the binding
                                                    // holds.
                                                    retryLoginBtn.setOnClickListener { viewModel.retryLogin() }

                                                    binding!!.logoutBtn.setOnClickListener { viewModel.logout() }

                                                    binding!!.successDoneBtn.setOnClickListener { findNavController().navigateUp() }

                                                    // The collector is scoped to the view lifecycle and
                                                    // stops when the view is destroyed.
                                                    viewLifecycleOwner.lifecycleScope.launch {
                                                        viewModel.infoFlow.collect { info ->
                                                            val currentBinding = binding!!
                                                            // Each handled state shows exactly one of the four
                                                            // containers and hides the other three. State 1, any
                                                            // other value, or a null info leaves visibility as
                                                            // it was.
                                                            when (info?.state) {
                                                                0 -> {
                                                                    currentBinding.pendingContainer.isVisible = true
                                                                    currentBinding.successContainer.isVisible = false
                                                                    currentBinding.errorContainer.isVisible = false
                                                                    currentBinding.errorLoggedInContainer.isVisible = false
                                                                }
                                                                2 -> {
                                                                    // A null user or display name leaves the username
                                                                    // text empty.
                                                                    currentBinding.successUsernameTv.text = info.user?.displayName
                                                                    currentBinding.pendingContainer.isVisible = false
                                                                    currentBinding.successContainer.isVisible = true
                                                                    currentBinding.errorContainer.isVisible = false
                                                                    currentBinding.errorLoggedInContainer.isVisible = false
                                                                }
                                                                3 -> {
                                                                    // Falls back to the generic message when there is no
                                                                    // error or it has no localized message.
                                                                    currentBinding.errorMessageTv.text = info.error?.localizedMessage
                                                                        ?: getString(R.string.error_unknown_error)
                                                                    currentBinding.pendingContainer.isVisible = false
                                                                    currentBinding.successContainer.isVisible = false
                                                                    currentBinding.errorContainer.isVisible = true
                                                                    currentBinding.errorLoggedInContainer.isVisible = false
                                                                }
                                                                // State 4 uses its own container, separate from the
                                                                // general error container used by state 3.
                                                                4 -> {
                                                                    currentBinding.pendingContainer.isVisible = false
                                                                    currentBinding.successContainer.isVisible = false
                                                                    currentBinding.errorContainer.isVisible = false
                                                                    currentBinding.errorLoggedInContainer.isVisible = true
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // binding!!.root is the inflated view itself, now
                                                    // cast to CoordinatorLayout.
                                                    return binding!!.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A required child view is missing from the inflated layout
        val resourceName = view.resources.getResourceName(id)
        // Creation never continues with a partial binding, so the binding!! uses after this always
        // see a full set of views.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped so the fragment does not hold the destroyed views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        setupToolbar(binding!!.toolbar)
        // This is applied after setupToolbar, so the close icon replaces any navigation icon that
        // call sets.
        binding!!.toolbar.setNavigationIcon(R.drawable.ic_close_24dp)

    }

}
