/*
 * Holds the map screen's UI state as StateFlows and SharedFlows, and starts long-running
 * coroutines in viewModelScope to keep that state fed. Marker and map work goes to a MapViewModel
 * built from the constructor dependencies. Its scope is set to this ViewModel's scope before any
 * of its jobs launch. Preference values and map sources become eagerly shared StateFlows. Public
 * methods either launch a job or rewrite the sheet state; a DetailSheet keeps a link to the sheet
 * before it, so resetState can step back.
 */
package app.map

import androidx.appcompat.app.t0_2
import androidx.appcompat.widget.t3
import androidx.appcompat.widget.x_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.model.GeoLocation
import com.galvovel.izurvive.model.Group
import datasource.DataSource
import env.AppEnvironment
import env.ResourceProvider
import export.MarkerExporter
import flows.CoroutineTask
import flows.DerivedFlow
import iz.dayzkit.LootArticleBase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mappack.MapPackStore
import app.map.variation.MappedFlow
import mapsource.PrefSelectedMapSource
import markers.MarkerManager
import org.osmdroid.util.GeoPoint
import packs.PackRepository
import pairing.CombinedFlow
import preferences.booleanPreferenceFlow
import preferences.floatPreferenceFlow
import purchases.PurchaseManager
import shop.ShopMarketingManager
import state.StateHolder
import storage.PreferenceStorage
import storage.SharedPreferenceStorage
import sync.SyncService
import transform.FlowTransform

class MainViewModel(
    val mapStore: t0_2,
    sessionStore: t0_2,
    packRepository: PackRepository,
    purchaseManager: PurchaseManager,
    shopDataSource: DataSource,
    val shopMarketingManager: ShopMarketingManager,
    val uiHelper: t3,
    val appEnvironment: AppEnvironment,
    val resourceProvider: ResourceProvider,
    val eventChannel: StateHolder,
    val markerManager: MarkerManager,
    markerDaos: x_2,
    markerDataSource: DataSource,
    syncService: SyncService,
    markerExporter: MarkerExporter,
    preferenceStorage: PreferenceStorage,
    val prefSelectedMapSource: PrefSelectedMapSource,
) : ViewModel() {

    var searchQuery: String? = null

    /**
     * Built before the init blocks run; the first init block assigns its viewModelScope before
     * launching any repository job.
     */
    val repository = MapViewModel(
        markerManager, markerDaos, markerDataSource, syncService, markerExporter,
        packRepository, mapStore, shopDataSource
    )

    /**
     * Has no replay or buffer, so an emit with no active collector is dropped, and otherwise
     * suspends until each collector takes the value.
     */
    val events = MutableSharedFlow<Any?>()

    val selectedItem = MutableStateFlow<Any?>(null)

    val loadState = MutableStateFlow(LoadState.UNKNOWN)

    /**
     * Combines mapStore.q() with a FlowTransform over the packs observed from the store cast to
     * MapPackStore. Upstream work runs on mapStore.e cast to a dispatcher, and the value is null
     * until the first combined emission.
     */
    val mapSourceState = run {
        val packs = (mapStore.d as MapPackStore).observePacks()
        val packFlow = FlowTransform(packs, 0)
        val mapFlow = mapStore.q()
        val combiner = PairCombiner(3, null, 1)
        CombinedFlow(mapFlow, packFlow, combiner)
            .flowOn(mapStore.e as CoroutineDispatcher)
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }

    val onlineTiles = booleanPreferenceFlow((preferenceStorage as SharedPreferenceStorage).prefs, "pref_online_tiles")
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val pendingCamera = MutableStateFlow<Any?>(null)

    val messages = StateHolder(11)

    /**
     * This is the same object as messages.state, cast so this class can write to it; the cast
     * throws if that state is not a MutableStateFlow.
     */
    val messageState = messages.state as MutableStateFlow<*>

    /**
     * Lets through only map values whose MapKeySelector(2) key differs from the last one, then
     * derives from them; the value is null until the first emission.
     */
    val mapInfo = DerivedFlow(2, MappedFlow(1, mapStore.q().distinctUntilChangedBy(MapKeySelector(2)), this))
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val pendingAction = MutableStateFlow<Any?>(null)

    val activeDialog = MutableStateFlow<Any?>(null)

    val activeOverlay = MutableStateFlow<Any?>(null)

    val navigationEvents = MutableSharedFlow<Any?>()

    /**
     * Seeded from the stored cityNameScale, so the first read matches the saved setting before the
     * preference flow emits; markerScale below follows the same pattern.
     */
    val cityNameScale = (preferenceStorage as SharedPreferenceStorage).let { storage ->
        floatPreferenceFlow(storage.prefs, "pref_city_name_scale")
            .stateIn(viewModelScope, SharingStarted.Eagerly, storage.cityNameScale)
    }

    val markerScale = (preferenceStorage as SharedPreferenceStorage).let { storage ->
        floatPreferenceFlow(storage.prefs, "pref_marker_scale")
            .stateIn(viewModelScope, SharingStarted.Eagerly, storage.markerScale)
    }

    val menuOpen = MutableStateFlow(false)

    val sheet = MutableStateFlow<SheetContent>(EmptySheet)

    /**
     * Refers to the same object as sheet and is not a read-only view, so writes through either
     * name are seen by both.
     */
    val sheetState = sheet

    /**
     * With replay = 1 the latest scroll, zoom or focus request is kept, so a collector that
     * subscribes after the emit still receives it.
     */
    val scrollRequests = MutableSharedFlow<Any?>(replay = 1)

    val zoomRequests = MutableSharedFlow<Any?>(replay = 1)

    val focusRequests = MutableSharedFlow<Any?>(replay = 1)

    val packSheet = MutableStateFlow<PackBase>(PackSheetHidden)

    val selection = SelectionFlow(selectedItem, 1)

    val overlayVisible = MutableStateFlow(false)

    val overlayState = CombinedFlow(selectedItem, overlayVisible, FlagCombiner(3, null))

    init {
        // Kotlin runs this block after the properties above and before mapState, so only the
        // earlier properties exist while these jobs start. The repository scope is set first, so
        // repository jobs share this ViewModel's lifetime and are cancelled with it.
        val scope = viewModelScope
        repository.viewModelScope = scope
        scope.launch(block = ObserveMapJob(repository, null))
        scope.launch(block = RepositoryJob(1, repository, null))
        scope.launch(block = RepositoryJob(2, repository, null))
        scope.launch(block = BackgroundTask(repository, null, 4))
        scope.launch(block = RepositoryJob(3, repository, null))
        scope.launch(block = RepositoryJob(4, repository, null))
        viewModelScope.launch(block = ViewModelJob(this, null, 2))
        viewModelScope.launch(block = BackgroundTask(6, sessionStore, this, null))
    }

    /**
     * transformLatest cancels the running MapStateTransform when a map with a new
     * MapKeySelector(3) key arrives. Collectors see InitialMapState until the first transform
     * emits.
     */
    val mapState = mapStore.q()
        .distinctUntilChangedBy(MapKeySelector(3))
        .transformLatest(MapStateTransform(this, 2, null))
        .stateIn(viewModelScope, SharingStarted.Eagerly, InitialMapState)

    val mapStateSummary = DerivedFlow(3, mapState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Runs after mapState and mapStateSummary are initialised, so the jobs started here can read
     * them.
     */
    init {
        viewModelScope.launch(block = ViewModelJob(this, null, 3))
        viewModelScope.launch(block = ViewModelJob(this, null, 4))
        viewModelScope.launch(block = ViewModelJob(this, null, 5))
        viewModelScope.launch(block = ViewModelJob(this, null, 6))
        viewModelScope.launch(block = ViewModelJob(this, null, 0))
        viewModelScope.launch(block = CoroutineTask(this, shopDataSource, purchaseManager, null, 3))
        viewModelScope.launch(block = BackgroundTask(5, preferenceStorage as SharedPreferenceStorage, this, null))
        viewModelScope.launch(block = ViewModelJob(this, null, 1))
    }

    fun refreshMapData() {
        viewModelScope.launch(block = ViewModelJob(this, null, 7))
    }

    fun selectGroupAt(group: Group, point: GeoPoint) {
        val repository = this.repository
        val scope = repository.viewModelScope
        // Runs in repository.viewModelScope, which the first init block set to this ViewModel's
        // scope.
        scope.launch(block = CoroutineTask(repository, group, point, null, 1))
    }

    // Returns to the sheet shown before the current detail sheet, keeping its expansion.
    fun resetState() {
        // Example: take a DetailSheet with expansion B whose previous is a ListSheet with
        // expansion A; it becomes that ListSheet with expansion B. A previous InfoSheet,
        // EmptySheet or null, or any non-detail sheet, gives EmptySheet.
        sheet.update { current ->
            if (current is DetailSheet) {
                val expansion = current.expansion
                when (val previous = current.previous) {
                    is ListSheet -> previous.copy(expansion = expansion)
                    is DetailSheet -> previous.copy(expansion = expansion)
                    is InfoSheet -> EmptySheet
                    is EmptySheet -> EmptySheet
                    null -> EmptySheet
                }
            } else {
                EmptySheet
            }
        }
    }

    fun search(loot: String?, selected: Boolean, tags: List<*>?, selectedGroupIds: Boolean): Job {
        return viewModelScope.launch(block = SearchJob(this, loot, selectedGroupIds, selected, tags, null))
    }

    fun setLocation(geoLocation: GeoLocation, visible: String?) {
        val location = LocationSheet(geoLocation, visible)
        // Replaces the sheet outright; no link to the sheet shown before is kept here.
        sheet.value = location
    }

    fun showLootArticle(lootArticleBase: LootArticleBase, entrySearch: Boolean) {
        viewModelScope.launch(block = LootArticleJob(this, lootArticleBase, entrySearch, null, 0))
    }

    /**
     * Launches the same job as showLootArticle but with variant 1 instead of 0, and returns the
     * Job to the caller.
     */
    fun openLootArticle(base: LootArticleBase?, isFavorite: Boolean): Job {
        return viewModelScope.launch(block = LootArticleJob(this, base, isFavorite, null, 1))
    }

    fun applyFilter(mapDataStore: SheetExpansion?) {
        // Only list and detail sheets carry an expansion, so any other sheet is returned
        // unchanged. A null argument is stored as is.
        sheet.update { current ->
            when (current) {
                is ListSheet -> current.copy(expansion = mapDataStore)
                is DetailSheet -> current.copy(expansion = mapDataStore)
                else -> current
            }
        }
    }
}
