/*
 * Builds the screen for joining a group: the inflated layout is checked for its required children,
 * then a colour grid, a token field and a join button are wired up. A token may arrive through the
 * navigation arguments; if so, it is shown and the field is locked, otherwise the user types it.
 * Clicks on the token field's end icon and on the button go to JoinGroupClickListener with codes 0
 * and 1. Four collectors, started with codes 0 to 3, run on the view lifecycle. binding is valid
 * only between onCreateView and onDestroyView.
 */
package com.galvovel.izurvive.ui.profile.newgroup

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBindings
import app.groupui.JoinGroupClickListener
import app.groupui.startJoinCollector
import com.galvovel.izurvive.databinding.FragmentJoinGroupBinding
import com.galvovel.izurvive.ui.profile.groupcolor.GroupColorAdapter
import com.galvovel.izurvive.ui.profile.groupcolor.GroupColorItemAnimator
import kotlinx.coroutines.launch
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.widget.AutoFitGridLayoutManager

class JoinGroupFragment : Hilt_JoinGroupFragment() {
    var binding: FragmentJoinGroupBinding? = null
        /**
         * Outside code can read binding, but only this class sets or clears it.
         */
        private set

    val viewModel: JoinGroupViewModel by viewModels()
    /**
     * Arguments from navigation; token may be null or blank when the screen is opened without one.
     */
    private val navArgs: JoinGroupFragmentArgs by navArgs()

    /**
     * Public, so code holding this fragment can read the colour picked in the grid.
     */
    var selectedColor: GroupColor = GroupColor.DEFAULT_COLOR

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_join_group, container, false)

        // Resolve every required child view; the id of the first missing one is reported.
        var missingId = R.id.colors_rv
        val colorsRv = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.colors_rv)
        if (colorsRv != null) {
            missingId = R.id.create_btn
            val createBtn = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.create_btn)
            if (createBtn != null) {
                // On this screen the group name is a plain TextView, not an input field.
                missingId = R.id.group_name_tv
                val groupNameTv = ViewBindings.findChildViewById<TextView>(rootView, R.id.group_name_tv)
                if (groupNameTv != null) {
                    missingId = R.id.token_til
                    val tokenTil = ViewBindings.findChildViewById<TextInputLayout>(rootView, R.id.token_til)
                    if (tokenTil != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(rootView, R.id.toolbar)
                        if (toolbar != null) {
                            // The cast requires the layout's root to be a CoordinatorLayout; any
                            // other root type throws ClassCastException here.
                            val root = rootView as CoordinatorLayout
                            binding = FragmentJoinGroupBinding.bind(root)
                            return root
                        }
                    }
                }
            }
        }
        // missingId names the lookup that just failed. For example, if group_name_tv is found but
        // token_til is not, the message names token_til.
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

        // The callback only records the tapped colour, starting from whatever selectedColor held
        // when the view was built.
        val adapter = GroupColorAdapter(GroupColor.entries, selectedColor) { _, color -> selectedColor = color }

        // 52 dp converted to pixels for the current density and truncated, e.g. 52 × 3.0 = 156 px
        // on a density-3.0 display.
        val desiredItemWidth =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                52f,
                resources.displayMetrics
            ).toInt()
        binding!!.colorsRv.layoutManager = AutoFitGridLayoutManager(requireContext(), desiredItemWidth)
        binding!!.colorsRv.adapter = adapter
        binding!!.colorsRv.itemAnimator = GroupColorItemAnimator()
        binding!!.colorsRv.setHasFixedSize(true)

        // Filled only if the layout holds an edit text inside token_til; a null token leaves the
        // field empty.
        binding!!.tokenTil.editText?.setText(navArgs.token)
        // A token passed in the arguments is fixed; the field stays editable only without one.
        binding!!.tokenTil.isEnabled = navArgs.token.isNullOrBlank()
        // The same listener class serves both controls and is told apart only by the integer
        // passed: 0 for the end icon here and 1 for the button below.
        binding!!.tokenTil.setEndIconOnClickListener(JoinGroupClickListener(this, 0))

        binding!!.createBtn.setOnClickListener(JoinGroupClickListener(this, 1))

        // Start the screen's collectors on the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch { startJoinCollector(this@JoinGroupFragment, 0) }
        viewLifecycleOwner.lifecycleScope.launch { startJoinCollector(this@JoinGroupFragment, 1) }
        viewLifecycleOwner.lifecycleScope.launch { startJoinCollector(this@JoinGroupFragment, 2) }
        // Each launch is its own coroutine, so one collector suspending does not hold up the
        // others; all are cancelled when the view lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launch { startJoinCollector(this@JoinGroupFragment, 3) }
    }
}
