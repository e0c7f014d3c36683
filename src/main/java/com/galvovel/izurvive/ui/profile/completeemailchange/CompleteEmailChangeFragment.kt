package com.galvovel.izurvive.ui.profile.completeemailchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.CompleteEmailChangeBinding
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import bindings.ChildViewFinder
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.galvovel.izurvive.R
import emailchange.CompleteEmailBaseFragment
import emailchange.CompleteEmailChangeViewModel
import kotlinx.coroutines.launch

/**
 * Shows how an email change turned out: pending, success or error. _binding lives from
 * onCreateView until onDestroyView.
 */
class CompleteEmailChangeFragment : CompleteEmailBaseFragment() {
    private var _binding: CompleteEmailChangeBinding? = null

    private val viewModel: CompleteEmailChangeViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_complete_email_change, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.error_container
        // missingId is updated before each of the seven lookups, so the exception names the first
        // view that was absent.
        val errorContainer = ChildViewFinder.findChildView(R.id.error_container, view) as LinearLayout?
        if (errorContainer != null) {
            missingId = R.id.error_login_required_tv
            val errorLoginRequiredTv = ChildViewFinder.findChildView(R.id.error_login_required_tv, view) as TextView?
            if (errorLoginRequiredTv != null) {
                missingId = R.id.pending_container
                val pendingContainer = ChildViewFinder.findChildView(R.id.pending_container, view) as LinearLayout?
                if (pendingContainer != null) {
                    missingId = R.id.success_container
                    val successContainer = ChildViewFinder.findChildView(R.id.success_container, view) as LinearLayout?
                    if (successContainer != null) {
                        missingId = R.id.success_done_btn
                        val successDoneBtn = ChildViewFinder.findChildView(R.id.success_done_btn, view) as MaterialButton?
                        if (successDoneBtn != null) {
                            missingId = R.id.success_done_iv
                            val successDoneIv = ChildViewFinder.findChildView(R.id.success_done_iv, view) as ImageView?
                            if (successDoneIv != null) {
                                missingId = R.id.toolbar
                                val toolbar = ChildViewFinder.findChildView(R.id.toolbar, view) as MaterialToolbar?
                                if (toolbar != null) {
                                    // The layout root must be a CoordinatorLayout or this cast
                                    // throws.
                                    _binding = CompleteEmailChangeBinding(view as CoordinatorLayout, errorContainer, errorLoginRequiredTv, pendingContainer, successContainer, successDoneBtn, successDoneIv, toolbar)

                                    successDoneBtn.setOnClickListener {
                                        // finish() closes the whole host activity, not just this
                                        // fragment, so the confirmation flag is cleared first.
                                        clearAccountEmailChangeConfirmed(requireContext())
                                        requireActivity().finish()
                                    }
                                    // Collection stops when the view lifecycle is destroyed,
                                    // before onDestroyView clears _binding.
                                    viewLifecycleOwner.lifecycleScope.launch {
                                        viewModel.state.collect { state ->
                                            updateUI(state)
                                        }
                                    }
                                    return _binding!!.root as CoordinatorLayout
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, b: Bundle?) {
        // iMaterialToolbar must be a MaterialToolbar for both casts. The close icon is set after
        // the toolbar becomes the action bar.
        setSupportActionBar(_binding!!.iMaterialToolbar as MaterialToolbar)
        (_binding!!.iMaterialToolbar as MaterialToolbar).setNavigationIcon(R.drawable.ic_close_24dp)
    }

    /**
     * Each state shows at most one container: Loading shows pending, Success shows success, and
     * LoginRequired or Failure shows error. Any other state hides all three.
     */
    private fun updateUI(state: CompleteEmailChangeState) {
        _binding!!.pendingContainer.visibility = if (state is CompleteEmailChangeState.Loading) VISIBLE else GONE
        _binding!!.successContainer.visibility = if (state is CompleteEmailChangeState.Success) VISIBLE else GONE
        _binding!!.errorContainer.visibility = if (state is CompleteEmailChangeState.LoginRequired || state is CompleteEmailChangeState.Failure) VISIBLE else GONE
        // Inside the error container, the login text appears only for LoginRequired. Failure shows
        // the container without it.
        _binding!!.errorLoginRequiredTv.visibility = if (state is CompleteEmailChangeState.LoginRequired) VISIBLE else GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view hierarchy from being held past the view
        // lifecycle.
        _binding = null
    }
}
