package com.galvovel.izurvive.ui.login.loginselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.x_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.galvovel.izurvive.R
import bindings.ViewFinder
import app.groupui.ArgumentsProvider
import app.dispatch.DispatchHolder
import app.util3.CommonUtils
import vi.BaseFragment
import vi.LoginSelectionClickListener
import vi.LoginSelectionViewModel

/**
 * Screen for choosing how to sign in. binding exists only between onCreateView and onDestroyView,
 * and onViewCreated dereferences it with !!.
 */
class LoginSelectionFragment : BaseFragment() {
    var binding: x_2? = null
    /**
     * onViewCreated casts this to Lazy and its value to LoginSelectionViewModel; any other type
     * makes those casts throw.
     */
    val viewModel = DispatchHolder(LoginSelectionViewModel::class, ArgumentsProvider(8, this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_login_selection, container, false)
        // Tracks the view being looked up, for the error message below
        var id = R.id.accout_username_divider
        // Kept as a plain View, since only its presence is checked.
        val divider = ViewFinder.findChildView(R.id.accout_username_divider, view)
        if (divider != null) {
            id = R.id.login_btn
            val loginBtn = ViewFinder.findChildView(R.id.login_btn, view) as MaterialButton?
            if (loginBtn != null) {
                id = R.id.register_btn
                val registerBtn = ViewFinder.findChildView(R.id.register_btn, view) as MaterialButton?
                if (registerBtn != null) {
                    id = R.id.toolbar
                    val toolbar = ViewFinder.findChildView(R.id.toolbar, view) as MaterialToolbar?
                    if (toolbar != null) {
                        id = R.id.username_btn
                        val usernameBtn = ViewFinder.findChildView(R.id.username_btn, view) as MaterialButton?
                        if (usernameBtn != null) {
                            val root = view as CoordinatorLayout
                            binding = x_2(root, divider, loginBtn, registerBtn, toolbar, usernameBtn, 16)
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then names the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed hierarchy is not retained.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar(binding!!.g as MaterialToolbar)
        // d and h_3 are visible only while retry is false, and both read the same flag.
        CommonUtils.setVisible(binding!!.d as View, !((viewModel as Lazy<*>).value as LoginSelectionViewModel).retry)
        CommonUtils.setVisible(binding!!.h_3 as MaterialButton, !((viewModel as Lazy<*>).value as LoginSelectionViewModel).retry)
        (binding!!.e as MaterialButton).setOnClickListener(LoginSelectionClickListener(this, 0))
        (binding!!.f as MaterialButton).setOnClickListener(LoginSelectionClickListener(this, 1))
        (binding!!.h_3 as MaterialButton).setOnClickListener(LoginSelectionClickListener(this, 2))
    }
}
