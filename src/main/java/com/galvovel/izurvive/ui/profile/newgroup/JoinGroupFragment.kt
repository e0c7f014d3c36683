package com.galvovel.izurvive.ui.profile.newgroup

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.x_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.binding.BindingViews
import app.colorpicker.ColorItemAnimator
import app.colorpicker.GroupActionDispatcher
import app.colorpicker.GroupColorAdapter
import app.coroutine.CoroutineLauncher
import app.groupui.JoinGroupArgs
import app.groupui.JoinGroupClickListener
import app.groupui.JoinGroupFragmentBase
import app.groupui.JoinGroupStartCollector
import app.groupui.JoinGroupViewModel
import app.keyboard.SoftKeyboardController
import app.ui3.WindowInsetsControllerApi26
import app.ui3.WindowInsetsControllerApi30
import app.ui3.WindowInsetsControllerApi35
import app.ui3.WindowInsetsControllerBase
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.widget.AutoFitGridLayoutManager

/**
 * Same view setup as CreateGroupFragment, plus a token field that may be pre-filled from the
 * navigation arguments.
 */
class JoinGroupFragment : JoinGroupFragmentBase() {
    var binding: x_2? = null
        /**
         * Only this fragment assigns it; other code may read it but not replace or clear it.
         */
        private set

    val viewModel: JoinGroupViewModel by viewModels()
    /**
     * Read lazily from the fragment arguments; first access throws if the fragment was started
     * without arguments.
     */
    private val navArgs: JoinGroupArgs by navArgs()

    var selectedColor: GroupColor = GroupColor.DEFAULT_COLOR

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_join_group, container, false)

        // Resolve every required child view; the id of the first missing one is reported.
        var missingId = R.id.colors_rv
        val colorsRv = BindingViews.findChildView(R.id.colors_rv, rootView) as RecyclerView?
        if (colorsRv != null) {
            missingId = R.id.create_btn
            val createBtn = BindingViews.findChildView(R.id.create_btn, rootView) as MaterialButton?
            if (createBtn != null) {
                missingId = R.id.group_name_tv
                val groupNameTv = BindingViews.findChildView(R.id.group_name_tv, rootView) as TextView?
                if (groupNameTv != null) {
                    missingId = R.id.token_til
                    val tokenTil = BindingViews.findChildView(R.id.token_til, rootView) as TextInputLayout?
                    if (tokenTil != null) {
                        missingId = R.id.toolbar
                        val toolbar = BindingViews.findChildView(R.id.toolbar, rootView) as MaterialToolbar?
                        if (toolbar != null) {
                            val root = rootView as CoordinatorLayout
                            // Throws ClassCastException if the layout's root is ever changed from
                            // a CoordinatorLayout.
                            binding = x_2(root, colorsRv, createBtn, groupNameTv, tokenTil, toolbar, 15)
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
        // Cleared last, so any later binding!! throws instead of touching a destroyed view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar(binding!!.h_3 as MaterialToolbar)

        val adapter = GroupColorAdapter(GroupColor.entries, selectedColor, GroupActionDispatcher(2, this))

        // 52dp at density 2.0 is 104px; at 2.625 it is 136.5, truncated to 136.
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

        (binding!!.g as TextInputLayout).editText?.setText(navArgs.token)
        // A token passed in the arguments is fixed; the field stays editable only without one.
        (binding!!.g as TextInputLayout).isEnabled = navArgs.token.isNullOrBlank()
        (binding!!.g as TextInputLayout).setEndIconOnClickListener(JoinGroupClickListener(this, 0))

        (binding!!.e as MaterialButton).setOnClickListener(JoinGroupClickListener(this, 1))

        // Start the screen's collectors on the view lifecycle.
        CoroutineLauncher.launch(viewLifecycleOwner.lifecycleScope, null, JoinGroupStartCollector(this, null, this, 0), 3)
        // All four collectors use the view lifecycle scope and are cancelled with the view, so
        // none outlives binding.
        CoroutineLauncher.launch(viewLifecycleOwner.lifecycleScope, null, JoinGroupStartCollector(this, null, this, 1), 3)
        CoroutineLauncher.launch(viewLifecycleOwner.lifecycleScope, null, JoinGroupStartCollector(this, null, this, 2), 3)
        CoroutineLauncher.launch(viewLifecycleOwner.lifecycleScope, null, JoinGroupStartCollector(this, null, this, 3), 3)
    }
}
