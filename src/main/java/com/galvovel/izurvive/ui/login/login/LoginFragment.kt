package com.galvovel.izurvive.ui.login.login

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.galvovel.izurvive.R
import bindings.ViewFinder
import app.util.MultiAdapter
import app.boarding.ClickListener
import kotlinx.coroutines.launch
import ui.BaseFragment
import ui.LoginViewModel
import app.ui3.WindowInsetsControllerApi26
import app.ui3.WindowInsetsControllerApi30
import app.ui3.WindowInsetsControllerApi35
import app.ui3.WindowInsetsControllerBase
import app.ui.binding.ToolbarInputBinding

/**
 * Login screen. binding is set in onCreateView and cleared in onDestroyView; the other members
 * read it with !!, so they must run between those two.
 */
class LoginFragment : BaseFragment() {
    var binding: ToolbarInputBinding? = null
    val viewModel: LoginViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        // Tracks the view being looked up, for the error message below
        var id = R.id.email_til
        val emailTil = ViewFinder.findChildView(R.id.email_til, view) as TextInputLayout?
        if (emailTil != null) {
            id = R.id.login_btn
            val loginBtn = ViewFinder.findChildView(R.id.login_btn, view) as MaterialButton?
            if (loginBtn != null) {
                id = R.id.toolbar
                val toolbar = ViewFinder.findChildView(R.id.toolbar, view) as MaterialToolbar?
                if (toolbar != null) {
                    // The layout root must be a CoordinatorLayout, or this cast throws
                    // ClassCastException.
                    binding = ToolbarInputBinding(view as CoordinatorLayout, emailTil, loginBtn, toolbar)

                    loginBtn.setOnClickListener(ClickListener(18, this))

                    // Both collectors run in the view's lifecycle scope, so they are cancelled
                    // when the view is destroyed rather than living on with the fragment.
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewModel.resultFlow.collect { Log.w("RESULT", "$it") }
                    }
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewModel.stateFlow.collect { state ->
                            loginBtn.isEnabled = !state.isLoading
                        }
                    }

                    return binding!!.root
                }
            }
        }
        // Reached only when a lookup returned null; id then names the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val window: Window = requireActivity().window
        val root: CoordinatorLayout = binding!!.root
        val adapter = MultiAdapter(root)
        val sdk = Build.VERSION.SDK_INT
        // Picks the insets controller implementation for the running API level
        val controller = if (sdk >= 35) {
            WindowInsetsControllerApi35(window, adapter)
        } else if (sdk >= 30) {
            WindowInsetsControllerApi30(window, adapter)
        } else if (sdk >= 26) {
            WindowInsetsControllerApi26(window, adapter)
        } else {
            WindowInsetsControllerBase(window, adapter)
        }
        controller.hide(8)
        // Cleared last because the steps above still read binding.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar(binding!!.toolbar)
    }
}
