package com.galvovel.izurvive.ui.profile.changeemail

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ToolbarInputBinding
import app.ui3.WindowInsetsControllerApi26
import app.ui3.WindowInsetsControllerApi30
import app.ui3.WindowInsetsControllerApi35
import app.ui3.WindowInsetsControllerBase
import bindings.ChildViewFinder
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.galvovel.izurvive.R
import keyboard.SoftKeyboardController
import kotlinx.coroutines.launch
import validationstate.ChangeEmailViewModel
import validationstate.HiltFragment

/**
 * Screen that edits the account email. _binding is set in onCreateView and cleared in
 * onDestroyView, and every `!!` on it relies on running between the two.
 */
class ChangeEmailFragment : HiltFragment() {
    private var _binding: ToolbarInputBinding? = null
    private val viewModel: ChangeEmailViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_change_email, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.change_email_btn
        val changeEmailBtn = ChildViewFinder.findChildView(R.id.change_email_btn, view) as MaterialButton?
        if (changeEmailBtn != null) {
            // missingId moves ahead before each lookup, so the exception names the first view that
            // was absent.
            missingId = R.id.email_til
            val emailTIL = ChildViewFinder.findChildView(R.id.email_til, view) as TextInputLayout?
            if (emailTIL != null) {
                missingId = R.id.toolbar
                val toolbar = ChildViewFinder.findChildView(R.id.toolbar, view) as MaterialToolbar?
                if (toolbar != null) {
                    // The layout root must be a CoordinatorLayout or this cast throws.
                    _binding = ToolbarInputBinding(view as CoordinatorLayout, changeEmailBtn, emailTIL, toolbar)

                    changeEmailBtn.setOnClickListener {
                        // The host activity must be a ComponentActivity, otherwise this cast
                        // throws on click.
                        viewModel.changeEmail(requireActivity() as ComponentActivity)
                    }

                    // If the input layout has no EditText, no listener is added and the view model
                    // never gets text.
                    _binding!!.inputLayout.editText?.let { editText ->
                        editText.addTextChangedListener { editable ->
                            viewModel.updateEmail(editable.toString())
                        }
                    }
                    // Both collectors run on the view lifecycle scope, which is cancelled when the
                    // view is destroyed, before onDestroyView clears _binding.
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewModel.uiState.collect { state ->
                            updateUI(state)
                        }
                    }
                    viewLifecycleOwner.lifecycleScope.launch {
                        // Clearing the field on DEFAULT_STATE fires the text listener, so the view
                        // model also receives an empty email.
                        viewModel.state.collect { state ->
                            when (state) {
                                is BaseState.DEFAULT_STATE -> clearFields()
                                is BaseState.REQUIRE_LOGIN -> show(RefuseUnloggedUserDialog(), RefuseUnloggedUserDialog.TAG)
                            }
                        }
                    }
                    return _binding!!.root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun updateUI(state: ChangeEmailUiState) {
        toggleProgress(_binding!!, state is ChangeEmailUiState.Loading)
        // The button is enabled only in Success. Loading and every other state disable it.
        _binding!!.changeEmailBtn.isEnabled = state is ChangeEmailUiState.Success
    }

    private fun clearFields() {
        _binding!!.inputLayout.editText?.text?.clear()
    }

    override fun onViewCreated(view: View, b: Bundle?) {
        setSupportActionBar(_binding!!.toolbar)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val window = requireActivity().window
        // The root must be read here, before _binding is set to null below.
        val keyboardController = SoftKeyboardController(_binding!!.root)
        // The controller follows the API level: 35 and up, 30–34, 26–29, then the base one.
        val sdkInt = Build.VERSION.SDK_INT
        // Hide the soft keyboard when leaving the screen
        (if (sdkInt >= 35) WindowInsetsControllerApi35(window, keyboardController)
        else if (sdkInt >= 30) WindowInsetsControllerApi30(window, keyboardController)
        else if (sdkInt >= 26) WindowInsetsControllerApi26(window, keyboardController)
        else WindowInsetsControllerBase(window, keyboardController)).hide(WindowInsetsCompat.Type.ime())
        _binding = null
    }
}
