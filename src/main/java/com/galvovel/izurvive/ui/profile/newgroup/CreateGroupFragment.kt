package com.galvovel.izurvive.ui.profile.newgroup

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.x_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.i
import androidx.recyclerview.widget.RecyclerView
import app.binding.BindingViews
import app.colorpicker.ColorItemAnimator
import app.colorpicker.GroupActionDispatcher
import app.colorpicker.GroupColorAdapter
import app.coroutine.CoroutineLauncher
import app.groupui.CreateGroupFragmentBase
import app.groupui.GroupColorViewModel
import app.groupui.ObserveGroupState
import app.keyboard.SoftKeyboardController
import app.ui3.WindowInsetsControllerApi26
import app.ui3.WindowInsetsControllerApi30
import app.ui3.WindowInsetsControllerApi35
import app.ui3.WindowInsetsControllerBase
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.widget.AutoFitGridLayoutManager

/**
 * The view is held in binding only from onCreateView until onDestroyView; every binding!! below
 * relies on being called inside that window.
 */
class CreateGroupFragment : CreateGroupFragmentBase() {
    /**
     * Null before onCreateView and after onDestroyView, so a binding!! outside that span throws.
     */
    var binding: x_2? = null

    val viewModel: GroupColorViewModel by viewModels()

    /**
     * Kept on the fragment rather than the view, so clearing binding does not reset it; it seeds
     * the adapter's selection.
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
        val colorsRv = BindingViews.findChildView(R.id.colors_rv, rootView) as RecyclerView?
        if (colorsRv != null) {
            missingId = R.id.create_btn
            val createBtn = BindingViews.findChildView(R.id.create_btn, rootView) as MaterialButton?
            if (createBtn != null) {
                missingId = R.id.group_name_et
                val groupNameEt = BindingViews.findChildView(R.id.group_name_et, rootView) as TextInputEditText?
                if (groupNameEt != null) {
                    missingId = R.id.group_name_til
                    val groupNameTil = BindingViews.findChildView(R.id.group_name_til, rootView) as TextInputLayout?
                    if (groupNameTil != null) {
                        missingId = R.id.toolbar
                        val toolbar = BindingViews.findChildView(R.id.toolbar, rootView) as MaterialToolbar?
                        if (toolbar != null) {
                            // Throws ClassCastException if the layout's root is ever changed from
                            // a CoordinatorLayout.
                            val root = rootView as CoordinatorLayout
                            binding = x_2(root, colorsRv, createBtn, groupNameEt, groupNameTil, toolbar, 13)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        // Fails here rather than later, when onViewCreated would hit a null binding.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val window = requireActivity().window
        // Read before binding is cleared below; after that line this access would throw.
        val root = binding!!.c as CoordinatorLayout
        val keyboardController = SoftKeyboardController(root)
        val sdkInt = Build.VERSION.SDK_INT
        // Version-specific insets controller for the fragment's window.
        (if (sdkInt >= 35) WindowInsetsControllerApi35(window, keyboardController)
        else if (sdkInt >= 30) WindowInsetsControllerApi30(window, keyboardController)
        else if (sdkInt >= 26) WindowInsetsControllerApi26(window, keyboardController)
        else WindowInsetsControllerBase(window, keyboardController)).hide(8)
        // Cleared last so the view can be collected; any later binding!! throws instead of
        // touching a dead view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar(binding!!.h_3 as MaterialToolbar)

        // The grid shows colors in GroupColor.entries order, with selectedColor marked at start.
        val adapter = GroupColorAdapter(GroupColor.entries, selectedColor, GroupActionDispatcher(1, this))

        // Converted to pixels and truncated, e.g. 52dp at density 2.0 gives 104px, at 2.625 gives
        // 136.5, stored as 136.
        val desiredItemWidth =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                52f,
                resources.displayMetrics
            ).toInt()
        (binding!!.d as RecyclerView).layoutManager = AutoFitGridLayoutManager(requireContext(), desiredItemWidth)
        (binding!!.d as RecyclerView).adapter = adapter
        (binding!!.d as RecyclerView).itemAnimator = ColorItemAnimator()
        (binding!!.d as RecyclerView).setHasFixedSize(true)

        (binding!!.e as MaterialButton).setOnClickListener(i(24, this))

        // Start the screen's collectors on the view lifecycle.
        CoroutineLauncher.launch(viewLifecycleOwner.lifecycleScope, null, ObserveGroupState(this, null, 0), 3)
        // Both run in the view lifecycle scope, so they are cancelled when the view is destroyed
        // and never see a null binding.
        CoroutineLauncher.launch(viewLifecycleOwner.lifecycleScope, null, ObserveGroupState(this, null, 1), 3)
    }
}
