/*
 * Collects a username for the boarding flow and reflects the submission's progress on the screen.
 * A button click passes the field's text to the view model. The fragment then renders whatever
 * state the view model's uiState stream emits. Each emission first re-enables the button and
 * clears the field error, then applies that state's changes, so no earlier state lingers. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.galvovel.izurvive.ui.boarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galvovel.izurvive.R
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.databinding.FragmentBoardingUsernameBinding
import com.galvovel.izurvive.ui.util.ISnackbar
import com.galvovel.izurvive.util.exhaustive
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BoardingUsernameFragment : Hilt_BoardingUsernameFragment() {
    /**
     * Holds a value only while the view exists; requireBinding throws if it is read before
     * onCreateView or after onDestroyView.
     */
    private var binding: FragmentBoardingUsernameBinding? = null
    private val requireBinding get() = binding!!

    /**
     * The view model comes from the parent fragment, so it lives as long as the parent does and is
     * shared with anything else that requests it from that owner.
     */
    private val viewModel: BoardingViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference here lets the destroyed view hierarchy be garbage-collected while
        // the fragment instance lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.usernameBtn.setOnClickListener { submitUsername() }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // requireBinding is never read after the view is gone.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { issue ->
                    requireBinding.usernameBtn.isEnabled = true
                    requireBinding.usernameTil.error = null
                    when (issue) {
                        BoardingViewModel.UIUsernameResult.Idle -> {}
                        BoardingViewModel.UIUsernameResult.Pending -> {
                            // Disables the button while a submission is pending, which blocks
                            // repeat clicks; the next state re-enables it.
                            requireBinding.usernameBtn.isEnabled = false
                        }
                        is BoardingViewModel.UIUsernameResult.Success -> {}

                        is BoardingViewModel.UIUsernameResult.ErrorValidation -> {
                            // Only the USERNAME entry of the error map is shown; when the map has
                            // no such key the field shows no error.
                            requireBinding.usernameTil.error =
                                issue.errors.get(ValidationParameter.USERNAME)
                        }

                        BoardingViewModel.UIUsernameResult.ErrorUnknown -> {
                            ISnackbar.showMessage(
                                requireBinding,
                                R.string.something_went_wrong
                            )
                        }
                    }.exhaustive
                }
            }
        }
    }

    private fun submitUsername() {
        // Assumes the input layout contains an EditText and sends its text unmodified.
        viewModel.submitUsername(requireBinding.usernameTil.editText!!.text.toString())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBoardingUsernameBinding.inflate(inflater, container, false)
        return requireBinding.root
    }
}
