/*
 * Builds the form for joining an existing group: name and password fields filled from navigation
 * arguments, a colour grid, and a button that sends the three values to JoinLegacyGroupViewModel.
 * onCreateView inflates and checks the layout and creates the binding, onViewCreated wires the
 * views and starts two collectors, and onDestroyView releases the binding. A failure from either
 * eventFlow or groupsFlow shows a snackbar. Only a success on groupsFlow moves to the group
 * screen.
 */
package com.galvovel.izurvive.ui.profile.newlegacygroup

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.widget.AutoFitGridLayoutManager
import com.galvovel.izurvive.ui.profile.groupcolor.GroupColorItemAnimator
import com.galvovel.izurvive.ui.profile.groupcolor.GroupColorAdapter
import com.galvovel.izurvive.ui.util.navigateSafely
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import com.galvovel.izurvive.databinding.FragmentJoinLegacyGroupBinding
import androidx.viewbinding.ViewBindings

class JoinLegacyGroupFragment: Hilt_JoinLegacyGroupFragment() {

    /**
     * Holds the binding only while the fragment's view exists.
     */
    private var _binding : FragmentJoinLegacyGroupBinding? = null

    /**
     * Reading this after onDestroyView or before onCreateView throws NullPointerException.
     */
    private val binding get() = _binding!!

    private val viewModel by viewModels<JoinLegacyGroupViewModel>()
    /**
     * Outlasts view recreation because it is a fragment field, so each new adapter starts with the
     * last pick; a new fragment instance starts from DEFAULT_COLOR.
     */
    private var selectedColor: GroupColor = GroupColor.DEFAULT_COLOR

    /**
     * navArgs reads the fragment's arguments bundle lazily, on first access in onViewCreated.
     */
    private val groupInfoDelegate by navArgs<JoinLegacyGroupFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_join_legacy_group, container, false)
        // Before each lookup missingId takes that view's ID, so when a lookup returns null the
        // exception below names the first missing view, checked in order from colors_rv to
        // toolbar.
        var missingId = R.id.colors_rv
        val colorsRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.colors_rv)
        if (colorsRecyclerView != null) {
            missingId = R.id.create_btn
            val createButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.create_btn)
            if (createButton != null) {
                missingId = R.id.group_name_et
                val groupNameEditText = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.group_name_et)
                if (groupNameEditText != null) {
                    missingId = R.id.group_name_til
                    val groupNameLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.group_name_til)
                    if (groupNameLayout != null) {
                        missingId = R.id.group_password_et
                        val groupPasswordEditText =
                            ViewBindings.findChildViewById<TextInputEditText>(view, R.id.group_password_et)
                        if (groupPasswordEditText != null) {
                            missingId = R.id.group_password_til
                            val groupPasswordLayout =
                                ViewBindings.findChildViewById<TextInputLayout>(view, R.id.group_password_til)
                            if (groupPasswordLayout != null) {
                                missingId = R.id.toolbar
                                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                                if (toolbar != null) {
                                    // Fails with ClassCastException if the layout root is not a
                                    // CoordinatorLayout.
                                    val root = view as CoordinatorLayout
                                    // the last argument marks which form layout the binding holds
                                    _binding = FragmentJoinLegacyGroupBinding.bind(root)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; the numeric ID is turned into its resource name for
        // the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // hide the soft keyboard before the view goes away
        WindowInsetsControllerCompat(requireActivity().window, binding.root).hide(WindowInsetsCompat.Type.ime())
        // Set to null last, since the keyboard call above still needs binding.root.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        setupToolbar(binding.toolbar)

        // Starts the grid with all GroupColor entries and the current selection; the callback just
        // stores the newly picked colour.
        val colorAdapter = GroupColorAdapter(
            GroupColor.entries,
            selectedColor,
            { _, color ->  selectedColor = color }
        )
        val dpValue = 52f
        // 52 dp becomes pixels for the current density and is truncated; for example, density 3.0
        // gives 156 and density 2.625 gives 136.
        val spacingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue,
            resources.displayMetrics
        ).toInt()

        binding.colorsRv.layoutManager = AutoFitGridLayoutManager(
            requireContext(),
            spacingPx
        )

        binding.colorsRv.adapter = colorAdapter
        binding.colorsRv.itemAnimator = GroupColorItemAnimator()
        // The RecyclerView's size does not depend on its items, so item changes need no full
        // relayout.
        binding.colorsRv.setHasFixedSize(true)

        // The received name and password fill the fields before the listener is set, so a click
        // with no edits sends exactly the received values.
        binding.groupNameEt.setText(groupInfoDelegate.groupName)
        binding.groupPasswordEt.setText(groupInfoDelegate.groupPassword)

        // Values are read at click time, and each click sends a new request.
        binding.createBtn.setOnClickListener {
            viewModel.createGroup(
                groupName = binding.groupNameEt.text.toString(),
                groupPassword = binding.groupPasswordEt.text.toString(),
                color = selectedColor,
            )
        }

        // The two collectors run in separate coroutines in the view lifecycle scope, so each flow
        // is handled on its own and both stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is UiEvent.Failure -> {
                        // Falls back to the resource string, with no format arguments, only when
                        // the event has no message.
                        Snackbar.make(binding.root, event.message ?: getString(event.messageRes), Snackbar.LENGTH_LONG).show()
                    }
                    is UiEvent.Success -> {
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // This flow's success, not eventFlow's, opens the group screen.
            viewModel.groupsFlow.collect { event ->
                when (event) {
                    is UiEvent.Failure -> {
                        // Uses the same message rule as the eventFlow collector above.
                        Snackbar.make(binding.root, event.message ?: getString(event.messageRes), Snackbar.LENGTH_LONG).show()
                    }
                    is UiEvent.Success -> {
                        // The joined group is stored with the colour selected when it was sent.
                        findNavController().navigateSafely(JoinLegacyGroupFragmentDirections.actionToGroupFragment(event.group.id))
                    }
                }
            }
        }
    }
}
