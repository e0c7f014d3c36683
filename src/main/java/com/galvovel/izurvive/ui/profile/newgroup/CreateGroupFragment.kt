/*
 * Builds the screen for creating a group: the inflated layout is checked for its required
 * children, then a grid of group colours and a create button are wired up. The adapter callback
 * stores the tapped colour in selectedColor. When the button is pressed, that colour and the typed
 * name are passed to the view model's createGroup. binding is non-null only between onCreateView
 * and onDestroyView, so every binding!! access must happen inside that window. The collectors are
 * launched on the view lifecycle, so they stop when the view is destroyed.
 */
package com.galvovel.izurvive.ui.profile.newgroup

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBindings
import app.groupui.observeGroupState
import com.galvovel.izurvive.databinding.FragmentCreateGroupBinding
import com.galvovel.izurvive.ui.profile.groupcolor.GroupColorAdapter
import com.galvovel.izurvive.ui.profile.groupcolor.GroupColorItemAnimator
import kotlinx.coroutines.launch
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.widget.AutoFitGridLayoutManager

class CreateGroupFragment : Hilt_CreateGroupFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; reading it outside that window with
     * binding!! throws.
     */
    var binding: FragmentCreateGroupBinding? = null

    val viewModel: CreateGroupViewModel by viewModels()

    /**
     * Lives on the fragment rather than the view, so a rebuilt grid starts from the last picked
     * colour instead of the default.
     */
    var selectedColor: GroupColor = GroupColor.DEFAULT_COLOR

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_create_group, container, false)

        // Resolve every required child view; the id of the first missing one is reported.
        var missingId = R.id.colors_rv
        val colorsRv = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.colors_rv)
        if (colorsRv != null) {
            missingId = R.id.create_btn
            val createBtn = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.create_btn)
            if (createBtn != null) {
                missingId = R.id.group_name_et
                val groupNameEt = ViewBindings.findChildViewById<TextInputEditText>(rootView, R.id.group_name_et)
                if (groupNameEt != null) {
                    missingId = R.id.group_name_til
                    val groupNameTil = ViewBindings.findChildViewById<TextInputLayout>(rootView, R.id.group_name_til)
                    if (groupNameTil != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(rootView, R.id.toolbar)
                        if (toolbar != null) {
                            // The cast requires the layout's root to be a CoordinatorLayout; any
                            // other root type throws ClassCastException here.
                            val root = rootView as CoordinatorLayout
                            binding = FragmentCreateGroupBinding.bind(root)
                            return root
                        }
                    }
                }
            }
        }
        // missingId holds the id of the lookup that just failed. For example, if colors_rv is
        // found but create_btn is not, the message names create_btn.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val window = requireActivity().window
        // The root is read before binding is cleared below; doing this after binding = null would
        // throw.
        val root = binding!!.root
        // Hides the soft keyboard of the fragment's window.
        WindowInsetsControllerCompat(window, root).hide(WindowInsetsCompat.Type.ime())
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar(binding!!.toolbar)

        // The callback only records the tapped colour; nothing reaches the view model until the
        // create button is pressed.
        val adapter = GroupColorAdapter(GroupColor.entries, selectedColor) { _, color -> selectedColor = color }

        // 52 dp converted to pixels for the current density and truncated, e.g. 52 × 2.0 = 104 px
        // on a density-2.0 display; the layout manager is given this as the desired item width.
        val desiredItemWidth =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                52f,
                resources.displayMetrics
            ).toInt()
        binding!!.colorsRv.layoutManager = AutoFitGridLayoutManager(requireContext(), desiredItemWidth)
        binding!!.colorsRv.adapter = adapter
        binding!!.colorsRv.itemAnimator = GroupColorItemAnimator()
        // The items are all GroupColor entries, fixed for the life of this adapter.
        binding!!.colorsRv.setHasFixedSize(true)

        // The name and colour are read at click time, so they reflect the current text and the
        // latest pick.
        binding!!.createBtn.setOnClickListener { viewModel.createGroup(binding!!.groupNameEt.text.toString(), selectedColor) }

        // Start the screen's collectors on the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch { observeGroupState(0) }
        viewLifecycleOwner.lifecycleScope.launch { observeGroupState(1) }
    }
}
