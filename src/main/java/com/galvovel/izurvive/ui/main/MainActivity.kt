/*
 * Hosts the navigation graph and wires the drawer to it. onCreate inflates the layout, links the
 * drawer menu to the nav controller, and adds a header list of other games. It then starts one
 * view-model collector per ViewModelCollectorLauncher kind while the activity is started, and
 * subscribes to ad SDK initialization. Deep links from the launch intent and from onNewIntent go
 * to DeepLinkHandler in the activity's lifecycle scope.
 */
package com.galvovel.izurvive.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.DeepLinkHandler
import app.main.DrawerLockListener
import app.main.ViewModelCollectorLauncher
import com.galvovel.izurvive.R
import com.galvovel.izurvive.data.AdManager
import com.galvovel.izurvive.databinding.ActivityMainBinding
import com.galvovel.izurvive.model.GameItem
import com.galvovel.izurvive.ui.common.ContactBottomSheetDialog
import com.galvovel.izurvive.ui.common.parser.CombinedUrlParser
import com.galvovel.izurvive.widget.BadgeView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var combinedUrlParser: CombinedUrlParser
    @Inject
    lateinit var adManager: AdManager

    lateinit var binding: ActivityMainBinding
    val mainViewModel: MainViewModel by viewModels()
    /**
     * Looked up through the fragment manager on every access instead of being cached.
     */
    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.navigationView.setupWithNavController(navController)
        navController.addOnDestinationChangedListener(DrawerLockListener(this))
        // The shop entry carries the sale / new pack badge.
        binding.navigationView.menu.findItem(R.id.shop_fragment).actionView = BadgeView(this)
        // Settings and contact handle their own clicks and return true, which consumes the click
        // before the drawer's default navigation.
        binding.navigationView.menu.findItem(R.id.nav_settings).setOnMenuItemClickListener {
            navController.navigate(R.id.settings_fragment, null, null)
            true
        }
        binding.navigationView.menu.findItem(R.id.nav_contact).setOnMenuItemClickListener {
            ContactBottomSheetDialog(this).show()
            true
        }

        // The other games, below the drawer's header.
        val gamesAdapter = NavGamesAdapter(::openGame)
        // Filled once from mainViewModel.games when the activity is created.
        gamesAdapter.items = mainViewModel.games
        binding.navigationView.addHeaderView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = gamesAdapter
        })

        // Each flow of the view model is collected while the activity is started.
        ViewModelCollectorLauncher.Kind.values().forEach { kind ->
            lifecycleScope.launch {
                // Each kind gets its own coroutine, cancelled when the activity stops and launched
                // again on the next start.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    ViewModelCollectorLauncher(kind, this@MainActivity).launch()
                }
            }
        }

        // Starts ad SDK initialization by subscribing to it.
        adManager.sdkInitialization.subscribe()

        // A recreated activity has handled its link already.
        if (savedInstanceState == null) {
            handleDeepLink(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A link arriving while the activity exists is handled every time, whatever the saved
        // state.
        handleDeepLink(intent)
    }

    private fun handleDeepLink(intent: Intent) {
        lifecycleScope.launch { DeepLinkHandler(intent, this@MainActivity).handle() }
    }

    // Opens the game's store page when it has a package name, its web page otherwise.
    private fun openGame(game: GameItem) {
        val uri = game.packageName?.let { Uri.parse("market://details?id=$it") } ?: Uri.parse(game.link)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // resolveActivity returns null when no installed app can open the URI. The link is then
        // tried instead, but only when the first attempt used the store URI.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else if (game.packageName != null) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(game.link)))
        }
    }

    companion object {
        // The drawer opens only on these screens.
        val topLevelFragmentIds = setOf(
            R.id.map_fragment,
            R.id.maps_fragment,
            R.id.profile_fragment,
            R.id.wiki_fragment,
            R.id.community_fragment,
            R.id.shop_fragment
        )
    }
}
