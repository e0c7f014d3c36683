/*
 * Shows the boarding step that asks the user to confirm their e-mail. It reads registration and
 * login state from the BoardingViewModel shared with its parent fragment and shows the address
 * from whichever succeeded. A button opens an installed e-mail app and is hidden when none can
 * handle the request. The view binding exists only between onCreateView and onDestroyView, and the
 * state collection runs only while the view is started.
 */
package com.galvovel.izurvive.ui.boarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galvovel.izurvive.databinding.FragmentBoardingCheckLoginEmailBinding
import com.galvovel.izurvive.util.setVisibleOrGone
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * This Fragment lets the User know that he has to confirm his E-Mail.
 */
@AndroidEntryPoint
class BoardingCheckLoginEmailFragment : Hilt_BoardingCheckLoginEmailFragment() {

    /**
     * Null outside the view's lifetime; requireBinding throws there.
     */
    private var binding: FragmentBoardingCheckLoginEmailBinding? = null
    private fun requireBinding(): FragmentBoardingCheckLoginEmailBinding = binding!!
    /**
     * Scoped to the parent fragment, so this fragment sees the same view model instance as its
     * sibling boarding screens.
     */
    private val viewModelDelegate = viewModels<BoardingViewModel>(ownerProducer = { requireParentFragment() })
    private fun requireViewModel(): BoardingViewModel = viewModelDelegate.value

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held by the fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observe UI state during Registration, and react accordingly.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it falls
            // below.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // combine emits only after both flows have produced a value, then on each new
                // value from either.
                requireViewModel().registrationResult()
                    .combine(requireViewModel().loginResult()) { registrationState, loginState ->  Pair(registrationState, loginState)}
                    .collect { (registrationState, loginState) ->
                        requireBinding().completeLoginTv.setVisibleOrGone(registrationState is BoardingViewModel.UIRegistrationResult.Success || loginState is BoardingViewModel.UILoginResult.Success)
                        requireBinding().completeLoginEmailTv.setVisibleOrGone(registrationState is BoardingViewModel.UIRegistrationResult.Success || loginState is BoardingViewModel.UILoginResult.Success)

                        // Registration success wins when both succeeded; for example, registration
                        // Success and login not Success shows the registration email, while only
                        // login Success shows the login email.
                        requireBinding().completeLoginEmailTv.text = when {
                            registrationState is BoardingViewModel.UIRegistrationResult.Success -> registrationState.email()
                            loginState is BoardingViewModel.UILoginResult.Success -> loginState.email()
                            else -> null
                        }
                    }
            }

        }

        // Check if a supported E-Mail app is installed.
        val appEmailIntent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_APP_EMAIL)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Show the Open E-Mail button only if at least one E-Mail App is installed.
        binding!!.openEmailAppBtn.setVisibleOrGone(appEmailIntent.resolveActivity(requireActivity().packageManager) != null)

        // Start an installed Mail App for the User
        binding!!.openEmailAppBtn.setOnClickListener {
            startActivity(appEmailIntent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here, as the fragment manager adds the returned view
        // itself.
        binding = FragmentBoardingCheckLoginEmailBinding.inflate(inflater, container, false)
        return requireBinding().root
    }
}
