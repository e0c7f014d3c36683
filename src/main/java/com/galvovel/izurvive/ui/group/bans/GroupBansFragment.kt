/*
 * Shows a group's bans from GroupBansViewModel and lets the owner lift them. onViewCreated sets up
 * the adapter and pull-to-refresh. While the view is STARTED, it then collects the view model's
 * group, owner flag, bans, loading and error flows into the toolbar, adapter and hint views.
 * Unbanning reaches viewModel.unbanUser only through a confirmation dialog. A separate collector
 * on the group flow leaves the screen once a group that had loaded turns null.
 */
package com.galvovel.izurvive.ui.group.bans

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.FragmentGroupBansBinding
import com.galvovel.izurvive.model.GroupBan
import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.ui.common.composer.GroupJoinUrlComposer
import com.galvovel.izurvive.ui.util.buildUserDisplayName
import com.galvovel.izurvive.util.resolveColorAttribute
import com.galvovel.izurvive.util.setVisibleOrGone
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * A group's bans: the list, pull to refresh (non-legacy groups), and unban after a confirmation
 * (owner only). Its logic is the newer version's (app/group2/GroupBansFlowCollector,
 * RoleActionClickListener) on the wired view model.
 */
class GroupBansFragment : Hilt_GroupBansFragment() {

    /**
     * Set by GroupBansFragment_MembersInjector when the fragment is attached.
     */
    @Inject
    lateinit var joinUrlComposer: GroupJoinUrlComposer

    val viewModel: GroupBansViewModel by viewModels()

    /**
     * Non-null only between onCreateView and onDestroyView. The collectors use a local copy taken
     * in onViewCreated.
     */
    var binding: FragmentGroupBansBinding? = null
    lateinit var bansAdapter: GroupBansAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGroupBansBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        setupToolbar(binding.toolbar)
        // Each ban row's action opens the unban confirmation for that ban.
        bansAdapter = GroupBansAdapter(::showUnbanDialog)
        binding.membersRv.adapter = bansAdapter
        // A pull launches loadBans in the view model's scope. The spinner is then set and cleared
        // by loadingState, not by the refresh layout itself.
        binding.bansSrl.setOnRefreshListener { viewModel.viewModelScope.launch { viewModel.loadBans() } }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.groupState.collect { group ->
                        // The group "Alpha" gives "Alpha " followed by the bans title.
                        binding.toolbar.title = (if (group != null) group.name + " " else "") + getString(R.string.title_bans)
                        // Pull-to-refresh stays off while no group is loaded, as well as for
                        // legacy groups.
                        binding.bansSrl.isEnabled = group != null && !group.isLegacy
                        binding.legacyGroupHintTv.setVisibleOrGone(group != null && group.isLegacy)
                    }
                }
                // Only an owner flag is known here, so every non-owner is passed as MEMBER.
                launch { viewModel.isOwner.collect { bansAdapter.setRole(if (it) MemberRole.OWNER else MemberRole.MEMBER) } }
                launch {
                    viewModel.bansState.collect { bans ->
                        bansAdapter.setBans(bans)
                        // The no-bans text shows exactly when the list has zero entries.
                        binding.noBansTv.setVisibleOrGone(bans.isEmpty())
                    }
                }
                launch { viewModel.loadingState.collect { binding.bansSrl.isRefreshing = it } }
                launch {
                    viewModel.errorEvents.collect {
                        Snackbar.make(binding.root, R.string.something_went_wrong, Snackbar.LENGTH_LONG).show()
                    }
                }
                launch {
                    // The group is gone (left, deleted or kicked from): back past the group screen.
                    var loaded = false
                    viewModel.groupState.collect { group ->
                        if (group != null) loaded = true
                        else if (loaded && findNavController().currentDestination?.id == R.id.group_bans_fragment) {
                            // The destination check keeps a repeated null from moving up past a
                            // screen that is no longer this one.
                            findNavController().navigateUp()
                        }
                    }
                }
            }
        }
    }

    /**
     * The view model is called only from the positive button. Cancel only closes the dialog.
     */
    private fun showUnbanDialog(ban: GroupBan) {
        val userNick = ban.user.buildUserDisplayName(requireContext().resolveColorAttribute(android.R.attr.textColorSecondary))
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.unban_user_confirmation_title, userNick))
            .setPositiveButton(R.string.unban) { _, _ -> viewModel.unbanUser(ban) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
