/*
 * Binds the boarding choice screen by hand, a divider and three buttons, and sends each button to
 * its own destination: register, login or username. The views are looked up in a fixed order and
 * the first missing one is named in the thrown exception. The binding is set in onCreateView, read
 * once in onViewCreated to attach the listeners, and cleared in onDestroyView.
 */
package app.boarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.galvovel.izurvive.R

class BoardingSelectionFragment: HiltFragmentBaseOne() {

    private var binding: FragmentBoardingLoginSelectionBinding? = null

    private val viewModel by viewModels<AuthViewModel>({ requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_boarding_login_selection, container, false)
        // Id of the first required child that could not be found
        var missingId = R.id.accout_username_divider
        // missingId moves ahead of each lookup; with the divider and login button found but
        // register_btn absent, the message names register_btn.
        val accoutUsernameDivider = ViewBindings.findChildViewById<View>(view, R.id.accout_username_divider)
        if (accoutUsernameDivider != null) {
            missingId = R.id.login_btn
            val loginBtn = ViewBindings.findChildViewById<MaterialButton>(view, R.id.login_btn)
            if (loginBtn != null) {
                missingId = R.id.register_btn
                val registerBtn = ViewBindings.findChildViewById<MaterialButton>(view, R.id.register_btn)
                if (registerBtn != null) {
                    missingId = R.id.username_btn
                    val usernameBtn = ViewBindings.findChildViewById<MaterialButton>(view, R.id.username_btn)
                    if (usernameBtn != null) {
                        // The layout root must be a LinearLayout for this cast to succeed.
                        val root = view as LinearLayout
                        binding = FragmentBoardingLoginSelectionBinding(
                            root, accoutUsernameDivider, loginBtn, registerBtn, usernameBtn
                        )
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed views be released while the fragment itself
        // stays alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each action is defined from this fragment's destination, so the nav controller must
        // still be on that destination when a click navigates.
        binding!!.registerBtn.setOnClickListener {
            findNavController().navigate(BoardingSelectionFragmentDirections.actionBoardingSelectionFragmentToBoardingRegisterFragment())
        }

        binding!!.loginBtn.setOnClickListener {
            findNavController().navigate(BoardingSelectionFragmentDirections.actionBoardingSelectionFragmentToBoardingLoginFragment())
        }

        binding!!.usernameBtn.setOnClickListener {
            findNavController().navigate(BoardingSelectionFragmentDirections.actionBoardingSelectionFragmentToBoardingUsernameFragment())
        }
    }
}
