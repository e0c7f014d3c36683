package com.galvovel.izurvive.ui.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.android.billingclient.api.c_2
import com.google.android.gms.internal.ads.d7_2
import com.galvovel.izurvive.model.GeoLocation

import common.CombiningBlock
import common.PreferenceChangesProducer
import common.TransformingFlow

import config.MapConfig

import core.FlagState
import core.MapMetadata

import data.MapDataSource

import geo.GeoProvider

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import mapmodel.ConnectionState
import mapmodel.DefaultMapState
import mapmodel.FifthInteractorJob
import mapmodel.FifthMapJob
import mapmodel.FirstInteractorJob
import mapmodel.FirstMapJob
import mapmodel.FourthInteractorJob
import mapmodel.FourthMapJob
import mapmodel.IdleUiState
import mapmodel.LocationUiState
import mapmodel.LootItemsTransform
import mapmodel.MapAction
import mapmodel.MapFlowMappers
import mapmodel.MapInteractor
import mapmodel.MapRepositoryJob
import mapmodel.MapUiState
import mapmodel.MappedResultFlow
import mapmodel.NearbyItemsFlow
import mapmodel.PreferenceStorageJob
import mapmodel.PurchaseJob
import mapmodel.SecondInteractorJob
import mapmodel.SecondMapJob
import mapmodel.SixthInteractorJob
import mapmodel.SixthMapJob
import mapmodel.ThirdInteractorJob
import mapmodel.ThirdMapJob
import mapmodel.ToolbarState

import maps.MapRepository

import packs.PackRepository

import prefs.SelectedMapSourcePreference

import purchase.PurchaseManager

import settings.AppSettings

import shop.ShopMarketingManager

import storage.PreferenceStorage
import storage.SharedPreferenceStorage

import threading.TaskDispatcher

/**
 * Map screen state exposed as flows. Every collector and job runs in viewModelScope, so all of
 * them end when the ViewModel is cleared.
 */
class MapViewModel(
    val dataSource: MapDataSource,
    mapRepository: MapRepository,
    packRepository: PackRepository,
    purchaseManager: PurchaseManager,
    billingClient: c_2,
    val shopMarketingManager: ShopMarketingManager,
    val settings: AppSettings,
    val ioDispatcher: TaskDispatcher,
    val mainDispatcher: TaskDispatcher,
    val flagState: FlagState,
    val mapConfig: MapConfig,
    mapMetadata: MapMetadata,
    geoProvider: GeoProvider,
    locationService: d7_2,
    preferenceStorage: PreferenceStorage,
    val prefSelectedMapSource: SelectedMapSourcePreference,
) : ViewModel() {

    /**
     * Built while the properties are initialised, before the init block, but the interactor has no
     * scope until the init block assigns one.
     */
    val mapInteractor = MapInteractor(
        mapConfig,
        mapMetadata,
        geoProvider,
        locationService,
        packRepository,
        dataSource,
        billingClient,
    )

    val selectedLocation: MutableStateFlow<Any?>
    val connectionState: MutableStateFlow<ConnectionState>

    val packsFlow: StateFlow<Any?>
    val onlineTilesEnabled: StateFlow<Boolean>
    val nearbyItems: StateFlow<Any?>
    val pendingPoint: MutableStateFlow<Any?>
    val pendingPack: MutableStateFlow<Any?>
    val pendingDialog: MutableStateFlow<Any?>
    val markerScale: StateFlow<Float>
    val isLoading: MutableStateFlow<Boolean>

    val uiState: MutableStateFlow<MapUiState>
    val uiStateView: MutableStateFlow<MapUiState>

    val eventChannel: MutableSharedFlow<Any?>
    val commandChannel: MutableSharedFlow<Any?>
    val effectChannel: MutableSharedFlow<Any?>

    val mapState: MutableStateFlow<Any>

    val lootItems: StateFlow<Any?>

    init {
        selectedLocation = MutableStateFlow<Any?>(null)
        connectionState = MutableStateFlow<ConnectionState>(ConnectionState.UNKNOWN)

        val remoteFlow = dataSource.remote.observe()
        val remoteTransform = TransformingFlow(remoteFlow, 22)
        packsFlow = com.bumptech.glide.d.R(
            com.bumptech.glide.d.x(
                com.bumptech.glide.d.j(dataSource.observe(), remoteTransform, CombiningBlock(17, null)),
                dataSource.dispatcher,
            ),
            viewModelScope,
            null,
        )

        // The cast requires a SharedPreferenceStorage; any other PreferenceStorage implementation
        // throws ClassCastException while the ViewModel is being built.
        val storage = preferenceStorage as SharedPreferenceStorage
        // Reads as true until the "pref_online_tiles" flow emits its first value.
        onlineTilesEnabled = com.bumptech.glide.d.R(
            com.bumptech.glide.g_2.r(storage.prefs, "pref_online_tiles"),
            viewModelScope,
            true,
        )

        val nearbySource = com.bumptech.glide.d.p(MapFlowMappers.nearbyItemsMapper, dataSource.observe())
        val nearbyFlow = NearbyItemsFlow(nearbySource, this)
        nearbyItems = com.bumptech.glide.d.R(MappedResultFlow(nearbyFlow, 8), viewModelScope, null)

        pendingPoint = MutableStateFlow<Any?>(null)
        pendingPack = MutableStateFlow<Any?>(null)
        pendingDialog = MutableStateFlow<Any?>(null)

        val markerScaleChanges = com.bumptech.glide.d.e(
            PreferenceChangesProducer(storage.prefs, true, "pref_marker_scale", 1.0f, null)
        )
        // Seeded with storage.markerScale so readers see the stored scale before the first
        // preference change arrives.
        markerScale = com.bumptech.glide.d.R(markerScaleChanges, viewModelScope, storage.markerScale)

        isLoading = MutableStateFlow<Boolean>(false)

        uiState = MutableStateFlow<MapUiState>(IdleUiState)
        // uiStateView is the same instance as uiState, not a read-only copy, so a write through
        // either one is seen through both.
        uiStateView = uiState

        eventChannel = kotlin.jvm.internal.j_2.c(1, null, 6)
        commandChannel = kotlin.jvm.internal.j_2.c(1, null, 6)
        effectChannel = kotlin.jvm.internal.j_2.c(1, null, 6)

        mapState = MutableStateFlow<Any>(DefaultMapState)

        // Bind the interactor to this ViewModel's scope and start its jobs
        val interactorScope = viewModelScope
        // The scope is assigned before the six interactor jobs are launched, so it is already set
        // when they start.
        mapInteractor.scope = interactorScope
        interactorScope.launch(block = FirstInteractorJob(mapInteractor, null))
        interactorScope.launch(block = SecondInteractorJob(mapInteractor, null))
        interactorScope.launch(block = ThirdInteractorJob(mapInteractor, null))
        interactorScope.launch(block = FourthInteractorJob(mapInteractor, null))
        interactorScope.launch(block = FifthInteractorJob(mapInteractor, null))
        interactorScope.launch(block = SixthInteractorJob(mapInteractor, null))

        viewModelScope.launch(block = FirstMapJob(this, null))
        viewModelScope.launch(block = MapRepositoryJob(mapRepository, this, null))

        val lootSource = com.bumptech.glide.d.p(MapFlowMappers.lootItemsMapper, dataSource.observe())
        lootItems = com.bumptech.glide.d.R(
            com.bumptech.glide.d.W(lootSource, LootItemsTransform(null, this, 2)),
            viewModelScope,
            null,
        )

        // These jobs launch only after lootItems is assigned, so they start with every flow
        // property already set.
        viewModelScope.launch(block = SecondMapJob(this, null))
        viewModelScope.launch(block = ThirdMapJob(this, null))
        viewModelScope.launch(block = FourthMapJob(this, null))
        viewModelScope.launch(block = FifthMapJob(this, null))
        viewModelScope.launch(block = PurchaseJob(this, billingClient, purchaseManager, null))
        viewModelScope.launch(block = PreferenceStorageJob(storage, this, null))
        viewModelScope.launch(block = SixthMapJob(this, null))
    }

    /**
     * This replaces whatever state is current, including a ToolbarState that is holding an action.
     */
    fun onLocationSelected(geoLocation: GeoLocation, title: String?) {
        uiState.value = LocationUiState(geoLocation, title)
    }

    /**
     * The action is applied only while the current state is a ToolbarState; any other state is
     * kept unchanged. update retries if the value changes at the same time.
     */
    fun applyAction(action: MapAction) {
        uiState.update { currentState ->
            if (currentState is ToolbarState) currentState.copy(action) else currentState
        }
    }

    /**
     * Clearing the ViewModel cancels viewModelScope, which also stops the interactor jobs because
     * they were launched in the same scope.
     */
    public override fun onCleared() {
        super.onCleared()
        mapInteractor.javaClass
    }
}
