package com.galvovel.izurvive.ui.profile.account

import app.account.AccountActionClickListener
import app.account.AccountStateLambda
import app.account.AccountViewModel
import accountui.BaseAccountFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.gms.internal.ads.z8_2
import com.google.android.material.appbar.MaterialToolbar
import com.galvovel.izurvive.R
import kotlinx.coroutines.launch

class AccountFragment : BaseAccountFragment() {

    private val viewModel: AccountViewModel by viewModels()

    private var _binding: z8_2? = null
    /**
     * Non-null from the end of the successful onCreateView path until onDestroyView. Reading it
     * elsewhere throws NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_account, container, false)
        // Each lookup first records its own ID, so when one returns null the exception names that
        // view. Eight views are checked, and the first absent one in this order is reported.
        var missingId = R.id.delete_account_container
        val deleteAccountContainer =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.delete_account_container)
        if (deleteAccountContainer != null) {
            missingId = R.id.edit_email_container
            val editEmailContainer =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.edit_email_container)
            if (editEmailContainer != null) {
                missingId = R.id.edit_username_container
                val editUsernameContainer =
                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.edit_username_container)
                if (editUsernameContainer != null) {
                    missingId = R.id.email_tv
                    val emailTv = ViewBindings.findChildViewById<TextView>(view, R.id.email_tv)
                    if (emailTv != null) {
                        missingId = R.id.login_container
                        val loginContainer =
                            ViewBindings.findChildViewById<LinearLayout>(view, R.id.login_container)
                        if (loginContainer != null) {
                            missingId = R.id.logout_container
                            val logoutContainer =
                                ViewBindings.findChildViewById<LinearLayout>(view, R.id.logout_container)
                            if (logoutContainer != null) {
                                missingId = R.id.toolbar
                                val toolbar =
                                    ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                                if (toolbar != null) {
                                    missingId = R.id.username_tv
                                    val usernameTv =
                                        ViewBindings.findChildViewById<TextView>(view, R.id.username_tv)
                                    if (usernameTv != null) {
                                        // Must be assigned before the listener block below, which
                                        // reads views through binding, and before binding.c is
                                        // returned. The cast assumes a CoordinatorLayout root and
                                        // throws ClassCastException otherwise.
                                        _binding = z8_2(
                                            view as CoordinatorLayout, deleteAccountContainer,
                                            editEmailContainer, editUsernameContainer, emailTv,
                                            loginContainer, logoutContainer, toolbar, usernameTv
                                        )

                                        // Register view listeners
                                        editUsernameContainer.setOnClickListener(
                                            AccountActionClickListener(this, 0)
                                        )
                                        (binding.e as LinearLayout).setOnClickListener(
                                            AccountActionClickListener(this, 1)
                                        )
                                        (binding.g as LinearLayout).setOnClickListener(
                                            AccountActionClickListener(this, 2)
                                        )
                                        (binding.h as LinearLayout).setOnClickListener(
                                            AccountActionClickListener(this, 3)
                                        )
                                        (binding.d as LinearLayout).setOnClickListener(
                                            AccountActionClickListener(this, 4)
                                        )

                                        // Tied to the view lifecycle scope, so these collectors
                                        // are cancelled when this view is destroyed.
                                        viewLifecycleOwner.lifecycleScope.launch(
                                            block = AccountStateLambda(this, null, 0)
                                        )
                                        viewLifecycleOwner.lifecycleScope.launch(
                                            block = AccountStateLambda(this, null, 2)
                                        )
                                        // onCreateView returns only here, after all eight lookups
                                        // succeeded. Every other path throws below.
                                        return binding.c as CoordinatorLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A required child view is missing from the inflated layout
        val resourceName = view.resources.getResourceName(missingId)
        // Reached only if a lookup returned null, so the layout must hold every view checked
        // above.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView has assigned the binding, so the getter cannot fail here.
        setupToolbar(binding.i as MaterialToolbar)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the old hierarchy can be freed while the fragment instance
        // lives on.
        _binding = null
    }
}
