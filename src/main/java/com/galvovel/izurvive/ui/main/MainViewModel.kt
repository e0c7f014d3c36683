/*
 * Backs the main screen. It turns incoming map links into map events, and derives the shop badge,
 * selected map, update flag and game list from the injected sources. It also starts a map version
 * refresh on creation. Links pass through a rendezvous channel and are converted one at a time by
 * toMapEvent, which reads the managed maps once and selects the matching map. It waits for that
 * selection before building the location event. Rx sources are bridged to coroutines with asFlow
 * and await.
 */
package com.galvovel.izurvive.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.main.GeoLinkEvent
import app.main.GeoNavigationEvent
import app.main.LocationEvent
import app.main.MapEvent
import app.main.MapLinkEvent
import app.main.MapNotDownloaded
import app.main.MapsFragmentEntryPoint
import app.main.UnknownMapEvent
import com.galvovel.izurvive.data.games.GamesRepository
import com.galvovel.izurvive.data.pack.PurchaseManager
import com.galvovel.izurvive.data.pack.ShopMarketingManager
import com.galvovel.izurvive.data.user.UserRepository
import com.galvovel.izurvive.domain.interactor.map.selected.SelectedMapInteractor
import com.galvovel.izurvive.domain.interactor.map.status.MapStatusInteractor
import com.galvovel.izurvive.domain.interactor.map.version.MapVersionInteractor
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.domain.model.MapStatus
import com.galvovel.izurvive.model.LocationAction
import com.galvovel.izurvive.util.MapUtils
import com.galvovel.izurvive.util.Optional
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await

class MainViewModel(
	val userRepository: UserRepository,
	gamesRepository: GamesRepository,
	val selectedMapInteractor: SelectedMapInteractor,
	val mapStatusInteractor: MapStatusInteractor,
	val mapVersionInteractor: MapVersionInteractor,
	shopMarketingManager: ShopMarketingManager,
	val purchaseManager: PurchaseManager
) : ViewModel() {

	/**
	 * Rendezvous: each sendEvent launch suspends until mapEvents is collected, so links sent
	 * earlier are held rather than lost.
	 */
	val eventChannel = Channel<MapLinkEvent>()
	/**
	 * The map links sent by sendEvent, each turned into what the activity shows for it.
	 */
	val mapEvents: Flow<MapEvent> = eventChannel.receiveAsFlow().map { toMapEvent(it) }
	/**
	 * The shop entry's badge: a sale before a new pack.
	 */
	val menuState: Flow<MapsFragmentEntryPoint> = combine(
		shopMarketingManager.observeShouldShowShopSaleBadge(),
		shopMarketingManager.observeShouldShowPackBanner().asFlow()
	) { sale, newPack ->
		when {
			// A sale outranks a new pack: with both true, the result is ENTRY.
			sale -> MapsFragmentEntryPoint.ENTRY
			newPack -> MapsFragmentEntryPoint.MAP_ITEM
			else -> MapsFragmentEntryPoint.MAP_BACKGROUND_AND_MORE
		}
	}
	/**
	 * Unwraps the Optional, so no selected map gives null.
	 */
	val mapDataState: Flow<MapData?> = selectedMapInteractor.observeSelectedMap().asFlow().map { it.value }
	val updateState: Flow<Boolean> = mapVersionInteractor.observeUpdatesAvailable()
	/**
	 * The other games of the drawer, in the data source's order.
	 */
	val games = gamesRepository.getGameItems()

	fun sendEvent(event: MapLinkEvent) {
		viewModelScope.launch { eventChannel.send(event) }
	}

	/**
	 * An unknown link name gives UnknownMapEvent, a map that isn't downloaded MapNotDownloaded;
	 * otherwise the map is selected and shown at the link's location, if it has one.
	 */
	private suspend fun toMapEvent(event: MapLinkEvent): MapEvent {
		// Only the first emission is used, as a snapshot; the first map whose linkNames contain
		// the link name wins.
		val mapState = mapStatusInteractor.observeManagedMaps().asFlow().first()
			.find { event.mapLinkName in it.map.linkNames } ?: return UnknownMapEvent
		val map = mapState.map
		// Only an Available map is selected; any other status returns before the selection
		// changes.
		if (mapState.status !is MapStatus.Available) return MapNotDownloaded(map)
		// Awaited, so the selection is done before the event is emitted.
		selectedMapInteractor.selectMap(Optional(map.uid)).await()
		val action = when (event) {
			is GeoLinkEvent -> LocationAction(map.variationId, event.lat, event.lng, event.zoom ?: DEFAULT_ZOOM, true)
			is GeoNavigationEvent -> map.locationParams?.let { params ->
				val point = MapUtils().toGeoPoint(params, event.lat, event.lng)
				// GeoNavigationEvent coordinates are converted with the map's locationParams, and
				// a map without them gives a null action. GeoLinkEvent coordinates are used as
				// given. Both default the zoom to 4 when it is absent.
				LocationAction(map.variationId, point.latitude, point.longitude, event.zoom ?: DEFAULT_ZOOM, true)
			}
			else -> null
		}
		// A link of any other type still selects the map and gives a LocationEvent with a null
		// action.
		return LocationEvent(action)
	}

	init {
		// Runs once, when the view model is created.
		viewModelScope.launch { mapVersionInteractor.refreshMapVersions() }
	}

	companion object {
		private const val DEFAULT_ZOOM = 4
	}
}
