/*
 * Builds the form for creating a group: a name field, a password field and a grid of colour
 * choices, with a button that sends them to CreateLegacyGroupViewModel. onCreateView inflates the
 * layout, checks each required view and creates the binding. onViewCreated wires the grid, the
 * button and a collector of view model events, and onDestroyView releases the binding. The chosen
 * colour lives in a fragment field that the adapter's callback updates, and a success event opens
 * the new group's screen.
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
import com.galvovel.izurvive.databinding.FragmentCreateLegacyGroupBinding
import androidx.viewbinding.ViewBindings

class CreateLegacyGroupFragment: Hilt_CreateLegacyGroupFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding : FragmentCreateLegacyGroupBinding? = null

    /**
     * Throws NullPointerException when read while _binding is null, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    private val viewModel by viewModels<CreateLegacyGroupViewModel>()
    /**
     * Kept on the fragment rather than the view, so a rebuilt adapter starts with the last pick; a
     * new fragment instance starts again from DEFAULT_COLOR.
     */
    private var selectedColor: GroupColor = GroupColor.DEFAULT_COLOR

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_create_legacy_group, container, false)
        // missingId is set to each view's ID just before that view is looked up, so the first null
        // lookup falls through the nested ifs with missingId still naming that view; for example,
        // if create_btn is absent, the exception names create_btn.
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
                                    // The layout root must be a CoordinatorLayout, or this cast
                                    // throws ClassCastException.
                                    val root = view as CoordinatorLayout
                                    // the last argument marks which form layout the binding holds
                                    _binding = FragmentCreateLegacyGroupBinding.bind(root)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // hide the soft keyboard before the view goes away
        WindowInsetsControllerCompat(requireActivity().window, binding.root).hide(WindowInsetsCompat.Type.ime())
        // Cleared only after the keyboard call, which still reads binding.root.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        setupToolbar(binding.toolbar)


        // The adapter receives every GroupColor entry and the current selection; its callback only
        // records the pick, which is read when the button is clicked.
        val colorAdapter = GroupColorAdapter(
            GroupColor.entries,
            selectedColor,
            { _, color ->  selectedColor = color }
        )
        val dpValue = 52f
        // Converts 52 dp to pixels for the screen density and truncates; at density 2.625 this
        // gives 136.5, stored as 136.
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
        // Declares that adapter changes never alter the RecyclerView's own size, so item updates
        // skip a full relayout.
        binding.colorsRv.setHasFixedSize(true)

        // Each click reads both fields and the selected colour at that moment, so repeated clicks
        // send repeated requests.
        binding.createBtn.setOnClickListener {
            viewModel.createGroup(
                groupName = binding.groupNameEt.text.toString(),
                groupPassword = binding.groupPasswordEt.text.toString(),
                color = selectedColor,
            )
        }

        // Runs in the view lifecycle scope, so collection is cancelled when the view is destroyed
        // and restarts for each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is UiEvent.Failure -> {
                        // A message carried by the event wins; only when it is null is the
                        // resource string used, formatted with the current group name text.
                        Snackbar.make(binding.root, event.message ?: getString(event.messageRes, binding.groupNameEt.text), Snackbar.LENGTH_LONG).show()
                    }
                    is UiEvent.Success -> {
                        // The destination receives the id of the group carried by the success
                        // event.
                        findNavController().navigateSafely(CreateLegacyGroupFragmentDirections.actionToGroupFragment(event.group.id))
                    }
                }
            }
        }
    }
}
