/*
 * Builds the profile screen: a toolbar, a username label, a swipe-to-refresh list of groups with
 * an empty-state container, and a button for creating a group. onCreateView checks the six
 * required children and binds them. onViewCreated attaches ProfileAdapter to the list and routes
 * menu clicks and pull-to-refresh to separate ProfileMenuListener instances. It also shows a
 * two-choice dialog from the create button and launches three ProfileFlowStarter coroutines on the
 * view lifecycle. The repository, network service and URL composer fields are filled by Hilt
 * injection.
 */
package com.galvovel.izurvive.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.galvovel.izurvive.R
import kotlinx.coroutines.launch
import javax.inject.Inject
import com.galvovel.izurvive.data.group.GroupRepository
import com.galvovel.izurvive.service.NetworkService
import com.galvovel.izurvive.ui.common.composer.GroupJoinUrlComposer
import app.profile.ProfileFlowStarter
import app.profile.ProfileGroupAction
import app.profile.ProfileMenuListener
import app.profile.ProfileNavigationCallback
import com.galvovel.izurvive.databinding.FragmentProfileBinding

class ProfileFragment : Hilt_ProfileFragment() {

    val viewModel: ProfileViewModel by viewModels()

    /**
     * Set by ProfileFragment_MembersInjector when the fragment is attached.
     */
    @Inject
    lateinit var groupRepository: GroupRepository
    @Inject
    lateinit var networkService: NetworkService
    @Inject
    lateinit var groupJoinUrlComposer: GroupJoinUrlComposer

    /**
     * Assigned in onViewCreated before the flows start; being lateinit, any read before that
     * throws.
     */
    lateinit var profileAdapter: ProfileAdapter

    private var _binding: FragmentProfileBinding? = null
    /**
     * Non-null access to _binding, valid only from onCreateView until onDestroyView; outside that
     * window it throws NullPointerException.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        // Children are checked in order: fab, list, empty container, refresh layout, toolbar,
        // username. missingId always holds the id under test, so a layout lacking only username_tv
        // reports that id, and one lacking several reports the earliest in this order.
        var missingId = R.id.create_group_fab
        val createGroupFab =
            ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.create_group_fab)
        if (createGroupFab != null) {
            missingId = R.id.groups_rv
            val groupsRv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.groups_rv)
            if (groupsRv != null) {
                missingId = R.id.no_groups_container
                val noGroupsContainer =
                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.no_groups_container)
                if (noGroupsContainer != null) {
                    missingId = R.id.refresh_srl
                    val refreshSrl =
                        ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.refresh_srl)
                    if (refreshSrl != null) {
                        missingId = R.id.toolbar
                        val toolbar =
                            ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                        if (toolbar != null) {
                            missingId = R.id.username_tv
                            val usernameTv =
                                ViewBindings.findChildViewById<TextView>(view, R.id.username_tv)
                            if (usernameTv != null) {
                                // The cast requires a CoordinatorLayout root, otherwise
                                // ClassCastException is thrown before the binding is made.
                                val root = view as CoordinatorLayout
                                _binding = FragmentProfileBinding.bind(root)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // A required child view is missing from the inflated layout
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar)
        (binding.toolbar).setOnMenuItemClickListener(ProfileMenuListener(this))

        //Setup ProfileAdapter
        profileAdapter = ProfileAdapter(
            ProfileNavigationCallback(this, 0),
            ProfileGroupAction(this, 0),
            ProfileGroupAction(this, 1)
        )
        // The adapter receives one navigation callback with index 0 and two group actions with
        // indices 0 and 1, all bound to this fragment, and is attached before the flows below
        // start.
        binding.groupsRv.adapter = profileAdapter

        // Create fab: a group of accounts or a legacy group (name and secret).
        binding.createGroupFab.setOnClickListener {
            // The order of the items array decides the call: tapping the account entry (which 0)
            // passes 2 to ProfileNavigationCallback, and the legacy entry (which 1) passes 1; the
            // callback runs at once inside the dialog's click handler.
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.new_group_choice_title)
                .setItems(arrayOf(getString(R.string.new_group_choice_account), getString(R.string.new_group_choice_legacy))) { _, which ->
                    ProfileNavigationCallback(this, if (which == 0) 2 else 1)()
                }
                .show()
        }

        // Refresh listener
        binding.refreshSrl.setOnRefreshListener(ProfileMenuListener(this))

        // All three start after the adapter and listeners are in place; they run in the view
        // lifecycle scope, so they are cancelled when the view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { ProfileFlowStarter(this@ProfileFragment, 0)() }
        viewLifecycleOwner.lifecycleScope.launch { ProfileFlowStarter(this@ProfileFragment, 1)() }
        viewLifecycleOwner.lifecycleScope.launch { ProfileFlowStarter(this@ProfileFragment, 2)() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding with the view; later binding reads throw until a new view is
        // created.
        _binding = null
    }
}
