/*
 * Routing screen that sends the user to boarding or to the map as soon as its view is created,
 * based on a boarding-done flag in SharedPreferences. While that flag is unset, every view
 * creation also calls the shop marketing manager to save the pack badge and banner and to record a
 * nudge. Navigation is attempted only while this fragment is the current destination.
 */
package com.galvovel.izurvive.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.galvovel.izurvive.R
import com.galvovel.izurvive.data.pack.ShopMarketingManager
import com.galvovel.izurvive.databinding.FragmentStartBinding
import com.galvovel.izurvive.ui.map.MapFragment
import com.galvovel.izurvive.ui.util.navigateSafely
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StartFragment : Hilt_StartFragment() {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var shopMarketingManager: ShopMarketingManager

    /**
     * Nullable so that onDestroyView can drop the view hierarchy while the fragment instance
     * itself lives on.
     */
    private var binding: FragmentStartBinding? = null
    private val viewModel: StartViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStartBinding.inflate(inflater, container, false)

        // This runs on every onCreateView until the flag becomes true. If the user leaves boarding
        // before finishing it, the next start records the badge, banner and nudge again.
        if (!sharedPreferences.getBoolean(BOARDING_DONE_KEY, false)) {
            shopMarketingManager.apply {
                saveLastPackBadge()
                saveLastPackBanner()
                recordNudgeShown()
            }
        }

        // Navigation is skipped if the controller has already moved to another destination. The
        // start actions belong to this destination.
        if (findNavController().currentDestination?.id == R.id.start_fragment) {
            if (!sharedPreferences.getBoolean(BOARDING_DONE_KEY, false)) {
                // Navigate to Boarding on first app start
                val navController = findNavController()
                val args = bundleOf()
                // NavController.navigate throws IllegalArgumentException for an action the current
                // destination does not define, so the lookup is checked first.
                if (navController.currentDestination
                        ?.getAction(R.id.action_startFragment_to_boarding_fragment) != null
                ) {
                    navController.navigate(R.id.action_startFragment_to_boarding_fragment, args, null)
                }
            } else {
                // Normal start - open Map
                findNavController().navigateSafely(
                    StartFragmentDirections.toMapFragment(MapFragment.NavigationArgument.None)
                )
                viewLifecycleOwner.lifecycleScope.launch {
                }
            }
        }

        // The binding is non-null here because it was assigned at the top of this method.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        // Set by BoardingFragment when boarding ends; until then every start opens boarding.
        const val BOARDING_DONE_KEY = "pref_boarding_done"
    }
}
