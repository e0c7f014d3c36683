/*
 * Lists a group's members and lets the user pick one to take over ownership. A click on a member
 * row goes straight to the view model's transferOwnership. Members arrive through infoFlow and are
 * handed to the adapter. Each transfer outcome arrives through resultFlow, is shown as a toast,
 * and may be followed by leaving the screen. Both collectors run in the view lifecycle scope, so
 * they stop when the view is destroyed.
 */
package com.galvovel.izurvive.ui.group.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.FragmentTransferGroupOwnershipBinding
import kotlinx.coroutines.launch
import app.group.ownership.MembershipAdapter
import app.group.ownership.TransferOwnershipViewModel

/**
 * [Fragment] that lists all current group members and allows the owner to transfer ownership
 * to another member.
 *
 * Uses [ViewBinding][R.layout.fragment_transfer_group_ownership].
 */
class TransferGroupOwnershipFragment : Hilt_TransferGroupOwnershipFragment() {

    private val viewModel by viewModels<TransferOwnershipViewModel>()

    /**
     * Set in onCreateView and cleared in onDestroyView; the !! uses in onViewCreated and its
     * collectors assume the view is alive.
     */
    private var binding: FragmentTransferGroupOwnershipBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_transfer_group_ownership, container, false)
        // Tracks the view being looked up, so a missing child throws an exception naming it, such
        // as R.id.no_members_tv when that view is absent.
        var id = R.id.description_tv
        val descriptionTv = ViewBindings.findChildViewById<View>(view, R.id.description_tv) as TextView?
        if (descriptionTv != null) {
            id = R.id.members_rv
            val membersRv = ViewBindings.findChildViewById<View>(view, R.id.members_rv) as RecyclerView?
            if (membersRv != null) {
                id = R.id.no_members_tv
                val noMembersTv = ViewBindings.findChildViewById<View>(view, R.id.no_members_tv) as TextView?
                if (noMembersTv != null) {
                    id = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as MaterialToolbar?
                    if (toolbar != null) {
                        val root = view as CoordinatorLayout
                        // onViewCreated reads the member list and the toolbar back from the binding.
                        binding = FragmentTransferGroupOwnershipBinding(root, descriptionTv, membersRv, noMembersTv, toolbar)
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

        // Each row click starts a transfer directly; this fragment shows no confirmation step
        // before calling the view model.
        val membersAdapter = MembershipAdapter { member -> viewModel.transferOwnership(member) }
        binding!!.membersRv.adapter = membersAdapter
        // Draws a divider line between rows of the vertical list.
        val itemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        binding!!.membersRv.addItemDecoration(itemDecoration)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.infoFlow.collect { members ->
                members?.let {
                    membersAdapter.submitList(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.resultFlow.collect { transferStatus ->
                if (transferStatus != null) {
                    Toast.makeText(requireActivity(), getString(R.string.owner_transfer_success), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(requireActivity(), getString(R.string.error_owner_transfer_fail), Toast.LENGTH_LONG).show()
                }

                // Checked after every result, success or failure, so the view model alone decides
                // whether the screen closes.
                if (viewModel.returnOnResult()) {
                    findNavController().navigateUp()
                }
            }
        }

    }

}
