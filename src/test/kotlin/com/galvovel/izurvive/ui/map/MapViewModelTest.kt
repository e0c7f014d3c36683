/*
 * Builds MapViewModel by hand from real repositories, a SQLDelight database on the Robolectric
 * context and the in-process server that BackendStandIn runs, then checks circle drawing and the
 * filter panel's place names and loot. The order in setUp matters: the base URL property and the
 * user's token are set before REST is built, the map is marked up to date and selected before the
 * view model exists, and the group is created over REST before the socket lifecycle starts and
 * group sync is launched. The view model, the sync flow and LiveData all progress on the main
 * looper, so each test polls with waitFor, which idles that looper. tearDown undoes setUp in
 * reverse.
 */
package com.galvovel.izurvive.ui.map

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.data.DataModule
import com.galvovel.izurvive.data.GroupSyncService
import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.argbToRgba
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.data.api.rest.ApiErrorsResponseConverter
import com.galvovel.izurvive.data.api.rest.AuthInterceptor
import com.galvovel.izurvive.data.api.rest.JsonApiResultMapper
import com.galvovel.izurvive.data.api.rest.RestApiModule
import com.galvovel.izurvive.data.api.rest.UnauthorizedInterceptor
import com.galvovel.izurvive.data.api.rest.util.ErrorStringProvider
import com.galvovel.izurvive.data.api.websocket.GroupWebSocketDataSource
import com.galvovel.izurvive.data.api.websocket.phoenix.PhoenixService
import com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixLifecycle
import com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixLifecycleRegistry
import com.galvovel.izurvive.data.database.DatabaseModule
import com.galvovel.izurvive.data.database.LocalCircleMarkerDataSource
import com.galvovel.izurvive.data.database.LocalGroupDataSource
import com.galvovel.izurvive.data.database.LocalPolygonMarkerDataSource
import com.galvovel.izurvive.data.database.LocalPolylineMarkerDataSource
import com.galvovel.izurvive.data.database.LocalPositionMarkerDataSource
import com.galvovel.izurvive.data.group.GroupRepository
import com.galvovel.izurvive.data.group.LastUsedGroupStorage
import com.galvovel.izurvive.data.locations.LocationsDataStorage
import com.galvovel.izurvive.data.locations.LocationsRepository
import com.galvovel.izurvive.data.locations.LocationsResourceProvider
import com.galvovel.izurvive.data.locations.LocationsStateStorage
import com.galvovel.izurvive.data.loot.LootDataStorage
import com.galvovel.izurvive.data.loot.LootRepository
import com.galvovel.izurvive.data.loot.LootResourceProvider
import com.galvovel.izurvive.data.loot.LootStateStorage
import com.galvovel.izurvive.data.pack.PackFactory
import com.galvovel.izurvive.data.pack.PackModule
import com.galvovel.izurvive.data.pack.PackPurchaseCache
import com.galvovel.izurvive.data.pack.PurchaseManager
import com.galvovel.izurvive.data.prefs.SharedPreferenceStorage
import com.galvovel.izurvive.domain.interactor.map.status.MapStatusInteractor
import com.galvovel.izurvive.data.map.data.LocalMapDataSource
import com.galvovel.izurvive.data.map.selected.PrefSelectedMapSource
import com.galvovel.izurvive.data.map.selected.SelectedMapRepository
import com.galvovel.izurvive.data.map.status.MapStatusRepository
import com.galvovel.izurvive.data.map.status.MemoryMapStatusSource
import com.galvovel.izurvive.data.marker.MarkerRepository
import com.galvovel.izurvive.data.user.SharedUserStorage
import com.galvovel.izurvive.data.user.UserRepository
import com.galvovel.izurvive.domain.interactor.map.selected.SelectedMapInteractor
import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.domain.model.MapStatus
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.ShapeColor
import com.galvovel.izurvive.ui.common.ToastNotifier
import com.galvovel.izurvive.ui.map.markers.EditCircleMarker
import com.galvovel.izurvive.util.Optional
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.galvovel.izurvive.domain.MapChain
import standin.BackendStandIn
import java.util.concurrent.TimeUnit

/**
 * The map screen's view model (M7 circles and their colours, M10/M11 filter and place names) built with the constructor the Dagger component calls and wired as it wires it: REST and the Phoenix socket at the stand-in server, the SQLDelight
 * database, GroupSyncService joining the group's channel, the selected map from the maps asset.
 */
@RunWith(RobolectricTestRunner::class)
class MapViewModelTest {

    /**
     * One server per test instance, started as the instance is built and stopped in tearDown, so
     * tests never share server state.
     */
    private val backend = BackendStandIn().start()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Dispatchers.Main posts to Robolectric's main looper, so coroutines launched here only run
     * when waitFor idles it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val lifecycle = PhoenixLifecycleRegistry()
    private lateinit var groupRepository: GroupRepository
    private lateinit var viewModel: MapViewModel
    private lateinit var delegate: MapMarkerViewModelDelegate
    private lateinit var group: Group
    private var mapBaseId = 0L
    private lateinit var phoenix: PhoenixService
    /**
     * Counts every emission of the group sync flow; the circle test waits until it is above zero
     * before drawing.
     */
    private val syncedEvents = java.util.concurrent.atomic.AtomicInteger()

    /**
     * Validation errors map to the parameter name and "invalid <name>", so JsonApiResultMapper
     * works without Android string resources.
     */
    private val errorStrings = object : ErrorStringProvider {
        override fun attributeName(param: ValidationParameter) = param.name
        override fun errorMessage(param: ValidationParameter) = "invalid ${param.name}"
    }

    @Before
    fun setUp() {
        // Must be set before RestApiModule reads the base URL below, or Retrofit would point
        // elsewhere; tearDown clears it.
        System.setProperty(RestApiModule.BASE_URL_PROPERTY, backend.baseUrl)
        val storage = SharedUserStorage(context)
        // The token of a freshly created confirmed user is kept in SharedUserStorage, which both
        // interceptors and PhoenixService are given.
        storage.accessToken = backend.createConfirmedUser("rider@mail.example", "rider")
        val rest = RestApiModule()
        val api = rest.createApiService(
            rest.createRetrofit(rest.getBaseUrl(), rest.createHttpClient(AuthInterceptor(storage), UnauthorizedInterceptor(storage)))
        )
        // Each module here is built with its own DataModule instance.
        val mapper = JsonApiResultMapper(ApiErrorsResponseConverter(DataModule().createMoshi()), errorStrings)

        val db = DatabaseModule()
        // The database and every query object below come from this one driver, so all local
        // sources see the same rows.
        val database = db.createDatabase(db.createSqlDriver(context), db.createShapeStyleColumnAdapter(DataModule().createGson(context)))
        // Every local data source, the sync service and the marker repository do their work on
        // Dispatchers.IO.
        val io = Dispatchers.IO
        val positions = LocalPositionMarkerDataSource(db.createPositionMarkerQueries(database), io)
        val polylines = LocalPolylineMarkerDataSource(db.createPolylineMarkerQueries(database), io)
        val polygons = LocalPolygonMarkerDataSource(db.createPolygonMarkerQueries(database), io)
        val circles = LocalCircleMarkerDataSource(db.createCircleMarkerQueries(database), io)
        // The group source also receives all four marker query objects besides the group,
        // membership, user and invite token queries.
        val localGroups = LocalGroupDataSource(
            db.createGroupQueries(database), db.createGroupMembershipQueries(database), db.createUserQueries(database),
            db.createGroupInviteTokenQueries(database), db.createPositionMarkerQueries(database),
            db.createPolylineMarkerQueries(database), db.createPolygonMarkerQueries(database),
            db.createCircleMarkerQueries(database), io
        )
        groupRepository = GroupRepository(api, localGroups, LastUsedGroupStorage(context), mapper)

        // The lifecycle registry is shared with the test, which pushes Started to it once the
        // group exists.
        phoenix = PhoenixService(backend.socketUrl, OkHttpClient(), lifecycle, "com.example.app", "AB:CD", storage)
        val webSocket = GroupWebSocketDataSource(phoenix)
        val groupSyncService = GroupSyncService(
            groupRepository, webSocket, localGroups, positions, polylines, polygons, circles, storage,
            ToastNotifier(context), io
        )
        val markerRepository = MarkerRepository(webSocket, positions, polylines, polygons, circles, io)

        // Takes the first map listed in the maps asset; blockingGet waits on the Rx result.
        val map = LocalMapDataSource(context).maps.blockingGet().first()
        mapBaseId = map.baseId
        val mapStatus = MapStatusRepository(MemoryMapStatusSource())
        // The map is registered as managed and recorded as Available and up to date before it is
        // selected.
        mapStatus.setManagedMaps(listOf(map.uid))
        mapStatus.updateMapState(MapState(map, MapStatus.Available(MapStatus.Available.Version.UpToDate, null)))
        // With Schedulers.trampoline the Rx work runs on the calling thread, so blockingAwait
        // below returns only once the selection is stored.
        val selectedMap = SelectedMapInteractor(
            SelectedMapRepository(PrefSelectedMapSource(context.getSharedPreferences("maps", Context.MODE_PRIVATE))),
            mapStatus, Schedulers.trampoline()
        )
        selectedMap.selectMap(Optional(map.uid)).blockingAwait()

        // Creates the group over REST; if the result is not Result.Success the cast throws and
        // setUp fails.
        group = (runBlocking { groupRepository.createGroup("Squad", GroupColor.entries.first()) } as Result.Success).data
        // Started is pushed only after the group exists on the server, before synchronisation is
        // launched.
        lifecycle.onNext(PhoenixLifecycle.State.Started)
        // The sync flow runs in the test scope until tearDown cancels it; each emission bumps
        // syncedEvents.
        groupSyncService.synchronizeLocalGroups(scope).onEach { syncedEvents.incrementAndGet() }.launchIn(scope)

        // Dispatchers.Unconfined runs the purchase manager's coroutines straight away on the
        // thread that resumes them.
        val purchaseManager = PurchaseManager(context, PackFactory(context), PackPurchaseCache(context), Dispatchers.Unconfined)
        viewModel = MapViewModel(
            selectedMap, MapStatusInteractor(mapStatus, Schedulers.trampoline()), purchaseManager,
            PackModule().createShopMarketingManager(context, purchaseManager),
            LootRepository(LootDataStorage(context, io), LootResourceProvider(context), LootStateStorage(context), SharedPreferenceStorage(context), io),
            LocationsRepository(LocationsDataStorage(context, io), LocationsResourceProvider(context), LocationsStateStorage(context), io),
            groupRepository, markerRepository, UserRepository(storage, api, mapper), groupSyncService, SharedPreferenceStorage(context),
            MapChain(context, backend).fileInteractor
        )
        // The marker delegate that every circle step and summary check goes through.
        delegate = viewModel.markers
    }

    @After
    fun tearDown() {
        // Called directly because no ViewModelStore owns this view model, then the scope is
        // cancelled to stop the sync flow.
        viewModel.onCleared()
        scope.cancel()
        System.clearProperty(RestApiModule.BASE_URL_PROPERTY)
        backend.stop()
    }

    /**
     * Polls for up to 15 seconds: the condition is checked first, then each failing round checks
     * the deadline, idles the main looper and sleeps 20 ms. On timeout the message reports whether
     * the group's channel has joined, the current summary and the groups, read with a 500 ms
     * limit.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(15)
        while (!condition()) {
            assertTrue("timed out waiting for $what: channel ${phoenix.getChannel("group:${group.id}")?.isJoined}, summary ${delegate.getMarkersSummary().value}, groups ${runBlocking { kotlinx.coroutines.withTimeoutOrNull(500) { groupRepository.getGroups().first() } }}", System.nanoTime() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun `a drawn circle is saved to the group with its colours, and the summary shows it`() {
        // The position marker and line jobs run from the map screen in MapMarkersTest.
        waitFor("the group's markers synced") { syncedEvents.get() > 0 && delegate.getMarkersSummary().value != null }

        // The edit shape appears asynchronously, so the test waits for an EditCircleMarker before
        // moving and sizing it.
        delegate.startNewCircle()
        waitFor("the circle being edited") { delegate.getMarkersSummary().value?.editShapeMarker is EditCircleMarker }
        delegate.moveEditCircleCenter(GeoPoint(44.0, 9.0))
        delegate.setEditCircleRadius(250.0)
        delegate.saveEditShape()
        // saveEditShape returns before the circle reaches the summary, so the test waits for a
        // non-empty circle list.
        waitFor("the circle in the summary") { delegate.getMarkersSummary().value?.circleMarkers?.isNotEmpty() == true }

        // single() throws unless exactly one circle was saved.
        val circle = delegate.getMarkersSummary().value!!.circleMarkers.single()
        assertEquals(250.0, circle.radius, 1e-9)
        assertEquals(44.0, circle.coordinate.latitude, 1e-9)
        // Colours go out as RGBA and come back to the map as the ARGB they were drawn with.
        assertEquals(ShapeColor.defaultStrokeColor.argbToRgba(),
            backend.groups.getValue(group.id).markers.getValue("circle").values.single().getAsJsonObject("style").get("strokeColor").asString)
        assertEquals(ShapeColor.defaultStrokeColor, circle.strokeColor)
    }

    @Test
    fun `the filter panel's place names follow the selected map and their switch`() {
        // observeForever needs no lifecycle owner and records every value, so the first and last
        // emissions can be compared.
        val seen = mutableListOf<com.galvovel.izurvive.model.NamedLocations>()
        viewModel.namedLocations.observeForever { seen.add(it) }

        // The first value arrives once the selected map's place names load; they start enabled and
        // non-empty.
        waitFor("the place names of the selected map") { seen.isNotEmpty() }
        assertTrue(seen.last().enabled)
        assertTrue(seen.last().locations.isNotEmpty())

        viewModel.setLocationNamesEnabled(false)

        waitFor("the place names switched off") { seen.last().enabled == false }
        // Switching off changes only the enabled flag, so the first and last lists must match.
        assertEquals(seen.first().locations, seen.last().locations)
    }

    @Test
    fun `the filter panel's loot follows the selected map and the all-loot switch`() {
        // Records every loot value emitted to the filter panel, in order.
        val seen = mutableListOf<com.galvovel.izurvive.model.Loot>()
        viewModel.loot.observeForever { seen.add(it) }

        waitFor("the loot of the selected map") { seen.isNotEmpty() }
        assertTrue(seen.last().enabled)
        assertTrue(seen.last().categories.isNotEmpty())

        viewModel.setAllLootEnabled(false)

        waitFor("the loot switched off") { seen.last().enabled == false }
        // Only the category identities are compared, so the switch may change anything else about
        // each category.
        assertEquals(seen.first().categories.map { it.category }, seen.last().categories.map { it.category })
    }
}
