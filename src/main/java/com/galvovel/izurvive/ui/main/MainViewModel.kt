package com.galvovel.izurvive.ui.main

import account.UserRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.d
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.GameItem
import flow.StreamTransform
import games.GamesRepository
import kotlin.jvm.internal.j_2
import mainstate.ActionTask
import mainstate.MainCollectTask
import mainstate.ShopMarketingTask
import mainstate.ShopState
import mapping.MappedFlow
import maps.MapsRepository
import marketing.ShopMarketingManager
import onboarding.OnboardingRepository
import purchase.PurchaseManager
import sharing.SharePolicy
import sorting.Sorting
import state.StateSource
import subscription.SubscriptionManager
import tasks.Launcher
import transforms.StreamStep
import util.ArrayHelpers

class MainViewModel(
	val userRepository: UserRepository,
	gamesRepository: GamesRepository,
	val subscriptionManager: SubscriptionManager,
	val adsManager: MapsRepository,
	val billingClient: OnboardingRepository,
	shopMarketingManager: ShopMarketingManager,
	val purchaseManager: PurchaseManager
) : ViewModel() {

	val productsFlow = d.R(subscriptionManager.observe(), viewModelScope, null)
	val gamesFlow = d.P(
		StreamTransform(
			d.x(
				d.o(MappedFlow(billingClient.client.purchasesFlow(), 23)),
				billingClient.context
			),
			StreamStep(1, null)
		),
		viewModelScope,
		SharePolicy.DEFAULT,
		0
	)
	val eventChannel = j_2.c(0, null, 7)
	/**
	 * Evaluated once at construction, so purchases made later never change this flag.
	 */
	val hasPurchases = purchaseManager.state.purchases.isNotEmpty()
	val shopState = StateSource.mutable(ShopState.NONE)
	/**
	 * Seven fixed entries; the last two have no logo, marked by -1, and no package name.
	 */
	val games = gamesRepository.resourceProvider.let { provider ->
		val items = arrayOf(
			GameItem(provider.context.getString(R.string.game_dayz_arma3), R.drawable.ic_app_logo_dayz, "com.galvovel.izurvive", "https://www.dayzmap.example/?nodonate=true"),
			GameItem(provider.context.getString(R.string.game_h1z1), R.drawable.ic_app_logo_h1z1, "com.galvovel.h1z1map", "https://h1z1.gamemaps.example/?nodonate=true"),
			GameItem(provider.context.getString(R.string.game_conanexiles), R.drawable.ic_app_logo_conanexiles, "com.galvovel.ginfo.conanexiles", "https://conanexiles.gamemaps.example/?nodonate=true"),
			GameItem(provider.context.getString(R.string.game_pubattlegrounds), R.drawable.ic_app_logo_pubg, "com.galvovel.ginfo.pubg", "https://pubattlegrounds.gamemaps.example/?nodonate=true"),
			GameItem(provider.context.getString(R.string.game_overwatch), R.drawable.ic_app_logo_overwatch, "com.galvovel.ginfo.overwatch", "https://overwatch.gamemaps.example/?nodonate=true"),
			GameItem(provider.context.getString(R.string.game_fortnite), -1, null, "https://fortnite.gamemaps.example/?nodonate=true"),
			GameItem(provider.context.getString(R.string.game_citadel), -1, null, "https://citadel.gamemaps.example/?nodonate=true")
		)
		val list = ArrayHelpers.toList(items)
		// The result's order comes from this sort, so the declaration order above has no effect on
		// it.
		Sorting.sortedWith(com.google.android.material.button.d(provider, 1), list)
	}
	/**
	 * Each action is handled in a separate task launched on viewModelScope.
	 */
	fun onAction(action: StateSource) {
		Launcher.launch(viewModelScope, null, 0, ActionTask(this, action, null), 3)
	}

	/**
	 * Starts after all fields, including games and shopState, are initialized, since init blocks
	 * run in declaration order.
	 */
	init {
		Launcher.launch(viewModelScope, null, 0, MainCollectTask(this, null), 3)
		Launcher.launch(viewModelScope, null, 0, ShopMarketingTask(shopMarketingManager, this, null), 3)
	}
}
