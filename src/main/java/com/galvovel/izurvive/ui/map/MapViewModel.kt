/*
 * Holds the map screen's state. The selected map drives the loot and named-location streams, so
 * switching maps swaps what those LiveData show. Filter-panel actions go straight to the loot,
 * location and group repositories, and marker actions go to the `markers` delegate. That delegate
 * is started with `viewModelScope` in `init` and disposed in `onCleared`, so its work spans
 * exactly this view model's life.
 */
package com.galvovel.izurvive.ui.map

import com.galvovel.izurvive.domain.interactor.map.file.MapFileInteractor
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.data.GroupSyncService
import com.galvovel.izurvive.data.group.GroupRepository
import com.galvovel.izurvive.data.locations.LocationsRepository
import com.galvovel.izurvive.data.loot.LootRepository
import com.galvovel.izurvive.data.marker.MarkerRepository
import com.galvovel.izurvive.data.pack.PurchaseManager
import com.galvovel.izurvive.data.pack.ShopMarketingManager
import com.galvovel.izurvive.data.prefs.SharedPreferenceStorage
import com.galvovel.izurvive.data.user.UserRepository
import com.galvovel.izurvive.domain.interactor.map.selected.SelectedMapInteractor
import com.galvovel.izurvive.domain.interactor.map.status.MapStatusInteractor
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.Loot
import com.galvovel.izurvive.model.NamedLocations
import com.galvovel.izurvive.model.NewPositionMarker
import com.galvovel.izurvive.model.PositionMarker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await

/**
 * Map screen state, built by Hilt with the constructor of the Dagger graph. The marker half (edit
 * shapes, distance measure, visible markers) is [markers]; the filter panel and the marker dialogs
 * share this view model through the map fragment.
 */
class MapViewModel(
    private val selectedMapInteractor: SelectedMapInteractor,
    val mapStatusInteractor: MapStatusInteractor,
    private val purchaseManager: PurchaseManager,
    val shopMarketingManager: ShopMarketingManager,
    val lootRepository: LootRepository,
    private val locationsRepository: LocationsRepository,
    private val groupRepository: GroupRepository,
    markerRepository: MarkerRepository,
    userRepository: UserRepository,
    groupSyncService: GroupSyncService,
    val sharedPreferenceStorage: SharedPreferenceStorage,
    private val mapFileInteractor: MapFileInteractor,
) : ViewModel() {

    /**
     * Shares `groupRepository` and `selectedMapInteractor` with this view model, so group toggles
     * and map changes made here are seen by the marker logic too.
     */
    val markers = MapMarkerViewModelDelegate(
        groupRepository, markerRepository, userRepository, groupSyncService, selectedMapInteractor
    )

    /** The selected map, or null when none is selected or it is not among the managed maps. */
    val selectedMap: Flow<MapData?> = selectedMapInteractor.observeSelectedMap().asFlow().map { it.value }

    /**
     * `flatMapLatest` cancels the previous map's loot stream whenever the selection changes. A
     * null map maps to `emptyFlow`, which emits nothing, so the LiveData keeps the last loot it
     * held.
     */
    val loot: LiveData<Loot> =
        selectedMap.flatMapLatest { map -> map?.let { lootRepository.getLoot(it) } ?: emptyFlow() }.asLiveData()

    /**
     * Same switching as `loot`: one locations stream per selected map, replaced on each change.
     */
    val namedLocations: LiveData<NamedLocations> =
        selectedMap.flatMapLatest { map -> map?.let { locationsRepository.getLocations(it) } ?: emptyFlow() }.asLiveData()

    /**
     * Not tied to the selected map; every group is exposed regardless of which map is shown.
     */
    val groups: LiveData<List<Group>> = groupRepository.getGroups().asLiveData()

    /** True while the ad-removal pack is owned. */
    val adsRemoved: Flow<Boolean> = purchaseManager.packsFlow.map { packs -> packs.any { it.hasAdsRemoval && it.isOwned } }

    init {
        // Runs after the property initializers above, so `markers` already exists when it is given
        // the scope.
        markers.setup(viewModelScope)
    }

    fun setGroupEnabled(group: Group, enabled: Boolean) {
        // Launched in `viewModelScope`, so an update still pending when the view model is cleared
        // is cancelled.
        viewModelScope.launch { groupRepository.updateGroupEnabled(group, enabled) }
    }

    fun setLocationNamesEnabled(enabled: Boolean) = locationsRepository.setLocationsEnabled(enabled)

    fun setAllLootEnabled(enabled: Boolean) = lootRepository.setAllLootEnabled(enabled)

    fun setLootCategoryEnabled(lootCategory: String, enabled: Boolean) =
        lootRepository.setLootCategoryEnabled(lootCategory, enabled)

    fun setLootTypeEnabled(lootCategory: String, lootType: String, enabled: Boolean) =
        lootRepository.setLootTypeEnabled(lootCategory, lootType, enabled)

    fun createMarker(newPositionMarker: NewPositionMarker) = markers.addPositionMarker(newPositionMarker)

    fun deletePositionMarker(positionMarker: PositionMarker) = markers.deletePositionMarker(positionMarker)

    /** Downloads the selected map when its file is missing; with none selected, the first map of the list. */
    fun downloadSelectedMap() {
        viewModelScope.launch {
            // Falls back to the first element of the first managed-maps emission when nothing is
            // selected. If that list is empty, `first()` throws inside this coroutine.
            val uid = selectedMap.first()?.uid ?: mapStatusInteractor.observeManagedMaps().asFlow().first().first().map.uid
            // Suspends until the Rx enqueue result arrives; an Rx error is rethrown here.
            mapFileInteractor.enqueueMap(uid).await()
        }
    }

    public override fun onCleared() {
        super.onCleared()
        // Done after `super.onCleared()` so the delegate's resources are released with the view
        // model.
        markers.dispose()
    }
}
