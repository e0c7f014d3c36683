/*
 * Renders a group held by GroupViewModel and sends the user's actions back to it. onViewCreated
 * wires the toolbar, the members adapter and the share button. It then collects four view-model
 * flows while the view is at least STARTED: group and membership changes redraw the screen through
 * showGroup and showMembership, error events show a snackbar, and finish events pop this screen.
 * Delete, leave, kick and ban reach the view model only from the positive buttons of confirmation
 * dialogs. membersAdapter must be set before the collectors start, because showGroup and
 * showMembership use it.
 */
package com.galvovel.izurvive.ui.group

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.FragmentGroupBinding
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.model.Membership
import com.galvovel.izurvive.ui.common.composer.GroupJoinUrlComposer
import com.galvovel.izurvive.ui.profile.groupcolor.GroupColorDialogFragment
import com.galvovel.izurvive.ui.util.buildUserDisplayName
import com.galvovel.izurvive.ui.util.toColorInt
import com.galvovel.izurvive.util.resolveColorAttribute
import com.galvovel.izurvive.util.setVisibleOrGone
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The group screen: the group's icon, name, password (legacy groups) and members; share, colour,
 * bans, leave and delete from the toolbar; kick and ban from a member's menu. Its logic is the
 * newer version's (app/generated GroupStateCollector2, DispatchingCallback, GroupDialogClickListener,
 * MembershipDialogAction, GroupFragmentClickListener) on the wired view model, which has no role
 * change, rename or ownership transfer.
 */
class GroupFragment : Hilt_GroupFragment() {

    /**
     * Set by GroupFragment_MembersInjector when the fragment is attached.
     */
    @Inject
    lateinit var joinUrlComposer: GroupJoinUrlComposer

    /**
     * Scoped to the fragment rather than its view, so it survives view recreation. refresh() is
     * called for each new view.
     */
    val viewModel: GroupViewModel by viewModels()
    /**
     * Only groupId is read here, to open the bans screen.
     */
    val args: GroupFragmentArgs by navArgs()

    /**
     * Non-null only between onCreateView and onDestroyView, so the destroyed view hierarchy is not
     * held. Callbacks that may run later read it with ?: return.
     */
    var binding: FragmentGroupBinding? = null
    /**
     * Created in onViewCreated. Its kick and ban callbacks open the confirmation dialogs below.
     */
    lateinit var membersAdapter: MembersAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGroupBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The coroutines below capture this local, so each one keeps using the binding of the view
        // it was started for.
        val binding = binding!!
        setupToolbar(binding.toolbar)
        binding.toolbar.setOnMenuItemClickListener(::onMenuItemClick)
        // This version has no rename or ownership transfer.
        binding.toolbar.menu.findItem(R.id.menu_edit_group).isVisible = false
        binding.toolbar.menu.findItem(R.id.menu_transfer_group_ownership).isVisible = false

        membersAdapter = MembersAdapter(kickClick = ::showKickDialog, banClick = ::showBanDialog)
        binding.membersRv.adapter = membersAdapter
        binding.shareBtn.setOnClickListener { shareGroup() }

        // Collection stops when the view drops below STARTED and restarts on the next start.
        // Everything is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.groupState.collect(::showGroup) }
                launch { viewModel.membershipState.collect(::showMembership) }
                launch {
                    // Every error event shows the same generic message; the event's value is never
                    // read.
                    viewModel.errorEvents.collect {
                        Snackbar.make(binding.root, R.string.something_went_wrong, Snackbar.LENGTH_LONG).show()
                    }
                }
                launch {
                    viewModel.finishEvents.collect {
                        // Only leave the screen while the group screen is still the current destination.
                        if (findNavController().currentDestination?.id == R.id.group_fragment) {
                            // After this pop the current destination is no longer the group
                            // screen, so a repeated finish event does nothing.
                            findNavController().popBackStack()
                        }
                    }
                }
            }
        }
        // Asks for fresh data on every new view. The results reach the screen through the flows
        // collected above.
        viewModel.refresh()
    }

    /**
     * A null group gives an empty screen: cleared texts, hidden password, hint and share button,
     * no members, and black text on a white icon. For the name "alpha" the icon letter is "A". An
     * empty name leaves the icon text null. codePointAt keeps a character outside the basic plane
     * whole.
     */
    private fun showGroup(group: Group?) {
        val binding = binding ?: return
        binding.groupNameTv.text = group?.name
        binding.groupPasswordTv.text = group?.password
        // The password text shows only for legacy groups.
        binding.groupPasswordTv.setVisibleOrGone(group != null && group.isLegacy)
        binding.legacyGroupHintTv.setVisibleOrGone(group != null && group.isLegacy)
        binding.shareBtn.setVisibleOrGone(group != null)
        membersAdapter.submitMemberships(group?.members ?: emptyList())
        // First character of the group name, upper-cased, as its avatar letter.
        binding.groupIconTv.text = group?.name?.takeIf { it.isNotEmpty() }
            ?.let { String(Character.toChars(it.codePointAt(0))).uppercase(Locale.getDefault()) }
        val context = binding.groupIconTv.context
        // A dark group colour gets white letters. A light colour, or no group, gets black letters.
        // The background falls back to white when there is no colour.
        binding.groupIconTv.setTextColor(context.getColor(if (group?.color?.isDarkColor == true) R.color.white else R.color.black))
        (binding.groupIconTv.background as? GradientDrawable)?.setColor(group?.color?.toColorInt() ?: context.getColor(R.color.white))
    }

    /**
     * Bans and delete are shown only to the owner of a non-legacy group. Leave is shown in every
     * other case. For example, an owner of a legacy group sees only leave, and a null membership
     * counts as not owner. isLegacy is read from groupState's current value at the moment
     * membership changes.
     */
    private fun showMembership(membership: Membership?) {
        val binding = binding ?: return
        val isLegacy = viewModel.groupState.value?.isLegacy == true
        val isOwner = membership?.role == MemberRole.OWNER
        membersAdapter.setRole(membership?.role)
        val menu = binding.toolbar.menu
        menu.findItem(R.id.menu_bans).isVisible = isOwner && !isLegacy
        menu.findItem(R.id.menu_delete_group).isVisible = isOwner && !isLegacy
        menu.findItem(R.id.menu_leave_group).isVisible = !isOwner || isLegacy
    }

    /**
     * Returns false for unhandled items so the toolbar can pass them on. Handled items return true
     * even when nothing happens.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_delete_group -> {
                // Deletion, like leaving below, is launched in the view model's scope rather than
                // the view's, so closing the screen does not cancel it.
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.delete_group_confirmation_title)
                    .setMessage(getString(R.string.delete_group_confirmation_message, viewModel.groupState.value?.name))
                    .setPositiveButton(R.string.delete) { _, _ -> viewModel.viewModelScope.launch { viewModel.runGroupDeletion() } }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
            R.id.menu_leave_group -> {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.leave_group_confirmation_title)
                    .setPositiveButton(R.string.leave) { _, _ -> viewModel.viewModelScope.launch { viewModel.runGroupLeave() } }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
            R.id.menu_color -> {
                // With no loaded group there is nothing to colour, but the item still counts as
                // handled.
                val group = viewModel.groupState.value ?: return true
                GroupColorDialogFragment.newInstance(group).show(childFragmentManager, "group_color_picker")
            }
            R.id.menu_bans -> {
                val navController = findNavController()
                // Navigates only when the current destination has the bans action, so a tap after
                // the group screen has lost focus does not fail in navigate.
                if (navController.currentDestination?.getAction(R.id.action_group_fragment_to_groupBansFragment) != null) {
                    navController.navigate(GroupFragmentDirections.actionToGroupBans(args.groupId))
                }
            }
            else -> return false
        }
        return true
    }

    private fun shareGroup() {
        // showGroup hides the share button when no group is loaded; this check covers the same
        // case.
        val group = viewModel.groupState.value ?: return
        // Without an invite link nothing is shared.
        val url = joinUrlComposer.buildInviteUri(group) ?: return
        // A plain-text send intent wrapped in an untitled chooser, so the user picks the target
        // app each time.
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(Intent.createChooser(intent, null))
    }

    private fun showKickDialog(membership: Membership) {
        // The kick, ban and unban dialogs all build the user's name this way, passing the theme's
        // secondary text colour.
        val userNick = membership.user.buildUserDisplayName(requireContext().resolveColorAttribute(android.R.attr.textColorSecondary))
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.kick_user_confirmation_title, userNick))
            .setPositiveButton(R.string.kick) { _, _ -> viewModel.kickUser(membership) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun showBanDialog(membership: Membership) {
        val userNick = membership.user.buildUserDisplayName(requireContext().resolveColorAttribute(android.R.attr.textColorSecondary))
        // Inflated without a parent because setView below gives the layout to the dialog.
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_ban_user, null, false)
        val reasonTil = dialogView.findViewById<TextInputLayout>(R.id.reason_til)
        // A reason that is empty or only whitespace is passed as null. Any other text is passed
        // untrimmed, so "  spam " arrives with its spaces.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.ban_user_confirmation_title, userNick))
            .setView(dialogView)
            .setPositiveButton(R.string.ban) { _, _ ->
                viewModel.banUser(membership, reasonTil.editText?.text?.toString()?.takeIf { it.isNotBlank() })
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
