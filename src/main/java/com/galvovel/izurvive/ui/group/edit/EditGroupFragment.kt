/*
 * Lets the user rename a group. The layout is bound by hand in onCreateView. onViewCreated then
 * links the text field to the view model's newName and makes the save button either save or show
 * why the name is rejected. It also starts two collectors tied to the view lifecycle: one fills
 * the field from the loaded edit model, and the other refreshes the field's error after each save
 * event. Every later binding access unwraps it with !!, so onCreateView must have run first.
 */
package com.galvovel.izurvive.ui.group.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.FragmentEditGroupBinding
import groupedit.GroupEditBaseFragment
import groupedit.GroupEditViewModel
import kotlinx.coroutines.launch

/**
 * [Fragment] for editing the name of an existing group.
 *
 * Uses [ViewBinding][R.layout.fragment_edit_group] and [groupedit.GroupEditBaseFragment]
 * as base class.
 *
 */
class EditGroupFragment : GroupEditBaseFragment() {

    val viewModel by viewModels<GroupEditViewModel>()

    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment holds no destroyed
     * views.
     */
    private var binding: FragmentEditGroupBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_edit_group, container, false)
        // Tracks the view being looked up, so a null lookup throws an exception that names it; a
        // missing save button leaves id at R.id.save_btn.
        var id = R.id.group_name_et
        val groupNameEt = ViewBindings.findChildViewById<View>(view, R.id.group_name_et) as TextInputEditText?
        if (groupNameEt != null) {
            id = R.id.group_name_til
            val groupNameTil = ViewBindings.findChildViewById<View>(view, R.id.group_name_til) as TextInputLayout?
            if (groupNameTil != null) {
                id = R.id.save_btn
                val saveBtn = ViewBindings.findChildViewById<View>(view, R.id.save_btn) as MaterialButton?
                if (saveBtn != null) {
                    id = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as MaterialToolbar?
                    if (toolbar != null) {
                        // The layout's root must be a CoordinatorLayout, or this cast throws.
                        val root = view as CoordinatorLayout
                        binding = FragmentEditGroupBinding(root, groupNameEt, groupNameTil, saveBtn, toolbar)
                        return root
                    }
                }
            }
        }
        // A required child view is missing from the inflated layout
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        setupToolbar(binding!!.toolbar)
        // Keeps newName in step with every edit, including text put in by setText in the collector
        // below.
        binding!!.groupNameEt.doAfterTextChanged { viewModel.newName = it.toString() }

        binding!!.saveBtn.setOnClickListener {
            // A null result from validateNewName means the name passed validation.
            if (viewModel.validateNewName() == null) {
                viewModel.saveNewName()
            } else {
                updateNameValidation()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.editModel.collect { editModel ->
                editModel?.let {
                    // This fires the afterTextChanged listener above, so the loaded name also
                    // becomes the view model's newName.
                    binding!!.groupNameEt.setText(it.name)

                    it.error?.let {
                        // Any error on the edit model shows the validation message, or the generic
                        // failure text when the name itself is valid.
                        updateNameValidation(true)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.saveFlow.collect {
                updateNameValidation()
            }
        }

    }

    /** Shows the typed name's validation error, or the failed save's when failed is set. */
    private fun updateNameValidation(failed: Boolean = false) {
        // A validation message always takes priority. Otherwise failed chooses between the generic
        // text and no error: a valid name with failed = true shows something_went_wrong, and with
        // failed = false any shown error is cleared.
        binding!!.groupNameTil.error = viewModel.validateNewName() ?: if (failed) getString(R.string.something_went_wrong) else null
    }

}
