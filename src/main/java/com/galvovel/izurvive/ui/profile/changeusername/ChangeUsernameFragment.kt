package com.galvovel.izurvive.ui.profile.changeusername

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
import usernamechange.ChangeUsernameViewModel
import usernamechange.UsernameBaseFragment

/**
 * Screen that edits the username. _binding is valid only between onCreateView and onDestroyView.
 */
class ChangeUsernameFragment : UsernameBaseFragment() {
    private var _binding: ToolbarInputBinding? = null
    private val viewModel: ChangeUsernameViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_change_username, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.change_username_btn
        // missingId tracks the current lookup, so the exception names the first view that was
        // absent.
        val changeUsernameBtn = ChildViewFinder.findChildView(R.id.change_username_btn, view) as MaterialButton?
        if (changeUsernameBtn != null) {
            missingId = R.id.toolbar
            val toolbar = ChildViewFinder.findChildView(R.id.toolbar, view) as MaterialToolbar?
            if (toolbar != null) {
                missingId = R.id.username_til
                val usernameTIL = ChildViewFinder.findChildView(R.id.username_til, view) as TextInputLayout?
                if (usernameTIL != null) {
                    // The layout root must be a CoordinatorLayout or this cast throws.
                    _binding = ToolbarInputBinding(view as CoordinatorLayout, changeUsernameBtn, toolbar, usernameTIL)

                    changeUsernameBtn.setOnClickListener {
                        // If the host is not a ComponentActivity, the click does nothing instead
                        // of throwing.
                        viewModel.changeUsername(requireActivity() as? ComponentActivity ?: return@setOnClickListener)
                    }

                    // Without an EditText in the input layout, no text reaches the view model.
                    _binding!!.inputLayout.editText?.let { editText ->
                        editText.addTextChangedListener { editable ->
                            viewModel.updateUsername(editable.toString())
                        }
                    }

                    // uiState drives only the progress indicator. The button's enabled state is
                    // never changed here.
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewModel.uiState.collect { state ->
                            toggleProgress(_binding!!, state is UsernameUiState.Loading)
                        }
                    }

                    // Only REQUIRE_LOGIN is acted on and every other state is ignored. Both
                    // collectors stop with the view lifecycle, before _binding is cleared.
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewModel.state.collect { state ->
                            when (state) {
                                is BaseState.REQUIRE_LOGIN -> show(RefuseUnloggedUserDialog(), RefuseUnloggedUserDialog.TAG)
                                else -> {}
                            }
                        }
                    }
                    return _binding!!.root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, b: Bundle?) {
        // Depends on onCreateView having set _binding.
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
