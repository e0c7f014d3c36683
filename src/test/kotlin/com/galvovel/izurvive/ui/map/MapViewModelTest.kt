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
import com.galvovel.izurvive.model.NewPositionMarker
import com.galvovel.izurvive.model.PositionMarkerType
import com.galvovel.izurvive.model.ShapeColor
import com.galvovel.izurvive.model.SkinType
import com.galvovel.izurvive.ui.common.ToastNotifier
import com.galvovel.izurvive.ui.map.markers.EditCircleMarker
import com.galvovel.izurvive.ui.map.markers.EditPolylineMarker
import com.galvovel.izurvive.ui.map.markers.MarkersSummary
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
 * The map screen's view model (M5/M6 position markers, M7 shapes, M10/M11 filter and place names,
 * M14 group markers live) built with the constructor the Dagger component calls and wired as it wires it: REST and the Phoenix socket at the stand-in server, the SQLDelight
 * database, GroupSyncService joining the group's channel, the selected map from the maps asset.
 */
@RunWith(RobolectricTestRunner::class)
class MapViewModelTest {

    private val backend = BackendStandIn().start()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val lifecycle = PhoenixLifecycleRegistry()
    private lateinit var groupRepository: GroupRepository
    private lateinit var viewModel: MapViewModel
    private lateinit var delegate: MapMarkerViewModelDelegate
    private lateinit var group: Group
    private var mapBaseId = 0L
    private lateinit var phoenix: PhoenixService
    private val syncedEvents = java.util.concurrent.atomic.AtomicInteger()

    private val errorStrings = object : ErrorStringProvider {
        override fun attributeName(param: ValidationParameter) = param.name
        override fun errorMessage(param: ValidationParameter) = "invalid ${param.name}"
    }

    @Before
    fun setUp() {
        System.setProperty(RestApiModule.BASE_URL_PROPERTY, backend.baseUrl)
        val storage = SharedUserStorage(context)
        storage.accessToken = backend.createConfirmedUser("rider@mail.example", "rider")
        val rest = RestApiModule()
        val api = rest.createApiService(
            rest.createRetrofit(rest.getBaseUrl(), rest.createHttpClient(AuthInterceptor(storage), UnauthorizedInterceptor(storage)))
        )
        val mapper = JsonApiResultMapper(ApiErrorsResponseConverter(DataModule().createMoshi()), errorStrings)

        val db = DatabaseModule()
        val database = db.createDatabase(db.createSqlDriver(context), db.createShapeStyleColumnAdapter(DataModule().createGson(context)))
        val io = Dispatchers.IO
        val positions = LocalPositionMarkerDataSource(db.createPositionMarkerQueries(database), io)
        val polylines = LocalPolylineMarkerDataSource(db.createPolylineMarkerQueries(database), io)
        val polygons = LocalPolygonMarkerDataSource(db.createPolygonMarkerQueries(database), io)
        val circles = LocalCircleMarkerDataSource(db.createCircleMarkerQueries(database), io)
        val localGroups = LocalGroupDataSource(
            db.createGroupQueries(database), db.createGroupMembershipQueries(database), db.createUserQueries(database),
            db.createGroupInviteTokenQueries(database), db.createPositionMarkerQueries(database),
            db.createPolylineMarkerQueries(database), db.createPolygonMarkerQueries(database),
            db.createCircleMarkerQueries(database), io
        )
        groupRepository = GroupRepository(api, localGroups, LastUsedGroupStorage(context), mapper)

        phoenix = PhoenixService(backend.socketUrl, OkHttpClient(), lifecycle, "com.example.app", "AB:CD", storage)
        val webSocket = GroupWebSocketDataSource(phoenix)
        val groupSyncService = GroupSyncService(
            groupRepository, webSocket, localGroups, positions, polylines, polygons, circles, storage,
            ToastNotifier(context), io
        )
        val markerRepository = MarkerRepository(webSocket, positions, polylines, polygons, circles, io)

        val map = LocalMapDataSource(context).maps.blockingGet().first()
        mapBaseId = map.baseId
        val mapStatus = MapStatusRepository(MemoryMapStatusSource())
        mapStatus.setManagedMaps(listOf(map.uid))
        mapStatus.updateMapState(MapState(map, MapStatus.Available(MapStatus.Available.Version.UpToDate, null)))
        val selectedMap = SelectedMapInteractor(
            SelectedMapRepository(PrefSelectedMapSource(context.getSharedPreferences("maps", Context.MODE_PRIVATE))),
            mapStatus, Schedulers.trampoline()
        )
        selectedMap.selectMap(Optional(map.uid)).blockingAwait()

        group = (runBlocking { groupRepository.createGroup("Squad", GroupColor.entries.first()) } as Result.Success).data
        lifecycle.onNext(PhoenixLifecycle.State.Started)
        groupSyncService.synchronizeLocalGroups(scope).onEach { syncedEvents.incrementAndGet() }.launchIn(scope)

        val purchaseManager = PurchaseManager(context, PackFactory(context), PackPurchaseCache(context), Dispatchers.Unconfined)
        viewModel = MapViewModel(
            selectedMap, MapStatusInteractor(mapStatus, Schedulers.trampoline()), purchaseManager,
            PackModule().createShopMarketingManager(context, purchaseManager),
            LootRepository(LootDataStorage(context, io), LootResourceProvider(context), LootStateStorage(context), SharedPreferenceStorage(context), io),
            LocationsRepository(LocationsDataStorage(context, io), LocationsResourceProvider(context), LocationsStateStorage(context), io),
            groupRepository, markerRepository, UserRepository(storage, api, mapper), groupSyncService, SharedPreferenceStorage(context),
            MapChain(context, backend).fileInteractor
        )
        delegate = viewModel.markers
    }

    @After
    fun tearDown() {
        viewModel.onCleared()
        scope.cancel()
        System.clearProperty(RestApiModule.BASE_URL_PROPERTY)
        backend.stop()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(15)
        while (!condition()) {
            assertTrue("timed out waiting for $what: channel ${phoenix.getChannel("group:${group.id}")?.isJoined}, summary ${delegate.getMarkersSummary().value}, groups ${runBlocking { kotlinx.coroutines.withTimeoutOrNull(500) { groupRepository.getGroups().first() } }}", System.nanoTime() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun `a new position marker goes to the group's channel, and the map's summary shows it`() {
        // The sync service joins the group's channel and stores the markers it sends before anything is pushed on it.
        waitFor("the group's markers synced") { syncedEvents.get() > 0 && delegate.getMarkersSummary().value != null }

        viewModel.createMarker(
            NewPositionMarker(group, mapBaseId, "Camp", null, "#FF4CAF50", PositionMarkerType.TENT, SkinType.DEFAULT, GeoPoint(45.0, 10.0))
        )

        waitFor("the marker on the server") { backend.groups.getValue(group.id).markers.getValue("position").isNotEmpty() }
        val stored = backend.groups.getValue(group.id).markers.getValue("position").values.single()
        assertEquals("Camp", stored.get("title").asString)
        assertEquals(mapBaseId, stored.get("map_id").asLong)
        waitFor("the marker in the summary") { delegate.getMarkersSummary().value?.positionMarkers?.isNotEmpty() == true }
        val summary: MarkersSummary = delegate.getMarkersSummary().value!!
        val marker = summary.positionMarkers.single()
        assertEquals("Camp", marker.name)
        assertEquals(PositionMarkerType.TENT, marker.type)
        assertEquals(group.id, marker.group.id)
        assertEquals(45.0, marker.coordinate.latitude, 1e-9)
    }

    @Test
    fun `a position marker moved and then deleted changes on the server and in the summary`() {
        waitFor("the group's markers synced") { syncedEvents.get() > 0 && delegate.getMarkersSummary().value != null }
        viewModel.createMarker(
            NewPositionMarker(group, mapBaseId, "Camp", null, "#FF4CAF50", PositionMarkerType.TENT, SkinType.DEFAULT, GeoPoint(45.0, 10.0))
        )
        waitFor("the marker in the summary") { delegate.getMarkersSummary().value?.positionMarkers?.isNotEmpty() == true }
        val created = delegate.getMarkersSummary().value!!.positionMarkers.single()

        delegate.updatePositionMarker(created.copy(coordinate = GeoPoint(46.0, 11.0)))

        waitFor("the moved marker") { delegate.getMarkersSummary().value?.positionMarkers?.singleOrNull()?.coordinate?.latitude == 46.0 }
        val stored = backend.groups.getValue(group.id).markers.getValue("position").getValue(created.id)
        assertEquals(listOf(46.0, 11.0), stored.getAsJsonArray("coordinate").map { it.asDouble })

        viewModel.deletePositionMarker(delegate.getMarkersSummary().value!!.positionMarkers.single())

        waitFor("the marker gone") { delegate.getMarkersSummary().value?.positionMarkers?.isEmpty() == true }
        assertTrue(backend.groups.getValue(group.id).markers.getValue("position").isEmpty())
    }

    @Test
    fun `a drawn polyline and circle are saved to the group, and the summary shows them with their colours`() {
        waitFor("the group's markers synced") { syncedEvents.get() > 0 && delegate.getMarkersSummary().value != null }

        delegate.startNewPolyline()
        waitFor("the polyline being edited") { delegate.getMarkersSummary().value?.editShapeMarker is EditPolylineMarker }
        delegate.setEditPolylinePoints(listOf(GeoPoint(45.0, 10.0), GeoPoint(45.5, 10.5)))
        delegate.setEditShapeName("Road")
        delegate.saveEditShape()
        waitFor("the polyline in the summary") { delegate.getMarkersSummary().value?.let { it.polylineMarkers.isNotEmpty() && it.editShapeMarker == null } == true }

        delegate.startNewCircle()
        waitFor("the circle being edited") { delegate.getMarkersSummary().value?.editShapeMarker is EditCircleMarker }
        delegate.moveEditCircleCenter(GeoPoint(44.0, 9.0))
        delegate.setEditCircleRadius(250.0)
        delegate.saveEditShape()
        waitFor("the circle in the summary") { delegate.getMarkersSummary().value?.circleMarkers?.isNotEmpty() == true }

        val summary = delegate.getMarkersSummary().value!!
        val polyline = summary.polylineMarkers.single()
        assertEquals("Road", polyline.name)
        assertEquals(listOf(45.0, 45.5), polyline.coordinates.map { it.latitude })
        val circle = summary.circleMarkers.single()
        assertEquals(250.0, circle.radius, 1e-9)
        assertEquals(44.0, circle.coordinate.latitude, 1e-9)
        val stored = backend.groups.getValue(group.id).markers
        assertEquals(listOf(listOf(45.0, 10.0), listOf(45.5, 10.5)),
            stored.getValue("polyline").values.single().getAsJsonArray("coordinates").map { p -> p.asJsonArray.map { it.asDouble } })
        // Colours go out as RGBA and come back to the map as the ARGB they were drawn with.
        assertEquals(ShapeColor.defaultStrokeColor.argbToRgba(),
            stored.getValue("circle").values.single().getAsJsonObject("style").get("strokeColor").asString)
        assertEquals(ShapeColor.defaultStrokeColor, circle.strokeColor)
    }

    @Test
    fun `the filter panel's place names follow the selected map and their switch`() {
        val seen = mutableListOf<com.galvovel.izurvive.model.NamedLocations>()
        viewModel.namedLocations.observeForever { seen.add(it) }

        waitFor("the place names of the selected map") { seen.isNotEmpty() }
        assertTrue(seen.last().enabled)
        assertTrue(seen.last().locations.isNotEmpty())

        viewModel.setLocationNamesEnabled(false)

        waitFor("the place names switched off") { seen.last().enabled == false }
        assertEquals(seen.first().locations, seen.last().locations)
    }

    @Test
    fun `the filter panel's loot follows the selected map and the all-loot switch`() {
        val seen = mutableListOf<com.galvovel.izurvive.model.Loot>()
        viewModel.loot.observeForever { seen.add(it) }

        waitFor("the loot of the selected map") { seen.isNotEmpty() }
        assertTrue(seen.last().enabled)
        assertTrue(seen.last().categories.isNotEmpty())

        viewModel.setAllLootEnabled(false)

        waitFor("the loot switched off") { seen.last().enabled == false }
        assertEquals(seen.first().categories.map { it.category }, seen.last().categories.map { it.category })
    }
}
