package com.galvovel.izurvive.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.map.MapFragment
import app.di.ActionStartFragmentToMapFragment
import app.di.FragmentComponentBase
import app.di.MapViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentStartBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import marketing.shop.MarketingRepository
import app.util3.CommonUtils
import versioning.VersionManager

@AndroidEntryPoint
class StartFragment : FragmentComponentBase() {

    @Inject
    lateinit var versionManager: VersionManager

    @Inject
    lateinit var shopMarketingManager: MarketingRepository

    private var binding: FragmentStartBinding? = null
    private val viewModel: MapViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStartBinding.inflate(inflater, container, false)

        // A null stored version means this is the first start. The pack badge and banner are
        // cleared and the nudge time is set to now, so no nudge appears right away.
        if (versionManager.getCurrentAppVersion() == null) {
            shopMarketingManager.apply {
                prefs.lastPackBadge = null
                prefs.lastPackBanner = null
                prefs.lastNudgeShown = System.currentTimeMillis()
            }
        }

        // Navigation happens only while still on the start destination. A view recreated after
        // leaving it will not navigate a second time.
        if (findNavController().currentDestination?.id == R.id.start_fragment) {
            if (versionManager.getCurrentAppVersion() == null) {
                // Navigate to Boarding on first app start
                val navController = findNavController()
                val args = bundleOf()
                // navigate throws if the action is not defined for the current destination, so the
                // action is checked first.
                if (navController.currentDestination
                        ?.getAction(R.id.action_startFragment_to_boarding_fragment) != null
                ) {
                    navController.navigate(R.id.action_startFragment_to_boarding_fragment, args, null)
                }
            } else {
                // Normal start - open Map
                CommonUtils.navigateSafe(
                    findNavController(),
                    ActionStartFragmentToMapFragment(MapFragment.NavigationArgument.None),
                    null
                )
                viewLifecycleOwner.lifecycleScope.launch {
                }
            }
        }

        // The binding was set above in this method, so it is non-null here. It is cleared in
        // onDestroyView so it does not outlive the view.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
