package com.galvovel.izurvive.ui.maps

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.domain.MapChain
import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.domain.model.MapStatus
import java.io.File
import java.util.Collections
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.BackendStandIn

/**
 * M2: the maps list's view model over the map chain as the Dagger component builds it, downloading
 * from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapsViewModelTest {

    private val standIn = BackendStandIn().start()
    private val mapBytes = javaClass.getResource("/maps/chernarusplus_topographic.mbtiles")!!.readBytes()
    private lateinit var chain: MapChain
    private lateinit var viewModel: MapsViewModel

    @Before
    fun setUp() {
        standIn.publishMap("chernarusplus_topographic.mbtiles", 101, mapBytes, "First release")
        chain = MapChain(ApplicationProvider.getApplicationContext(), standIn)
        viewModel = MapsViewModel(chain.statusInteractor, chain.fileInteractor, chain.selectedMapInteractor)
    }

    @After
    fun tearDown() {
        MapChain.clearSettings()
        standIn.stop()
    }

    private fun awaitStates(predicate: (List<MapState>) -> Boolean) =
        runBlocking { withTimeout(20_000) { viewModel.pager.first(predicate) } }

    private fun List<MapState>.topographic() = first { it.map.uid == "101" }

    @Test
    fun `a map downloads from the server with progress into the files dir and is checked by md5`() {
        chain.fileInteractor.processManagedMaps()
        val start = awaitStates { it.size == 2 }
        assertEquals(listOf("101", "102"), start.map { it.map.uid })
        assertEquals(MapStatus.NotAvailable(MapStatus.NotAvailable.Reason.None), start.topographic().status)
        runBlocking { chain.versionRepository.loadMapVersions() }

        val seen = Collections.synchronizedList(ArrayList<MapStatus>())
        val watch = chain.statusInteractor.observeManagedMaps().subscribe { seen += it.topographic().status }
        viewModel.downloadMap(start.topographic().map.variationId)
        val done = awaitStates { it.topographic().status is MapStatus.Available }
        watch.dispose()

        assertTrue(seen.toString(), seen.any { it is MapStatus.InProgress })
        val md5 = standIn.mapFiles.getValue("chernarusplus_topographic.mbtiles").md5
        assertEquals(MapStatus.Available(MapStatus.Available.Version.UpToDate, md5), done.topographic().status)
        val file = File(ApplicationProvider.getApplicationContext<Application>().getExternalFilesDir(null), "chernarusplus_topographic.mbtiles")
        assertArrayEquals(mapBytes, file.readBytes())

        viewModel.deleteMap(done.topographic().map.variationId)
        val deleted = awaitStates { it.topographic().status is MapStatus.NotAvailable }
        assertEquals(MapStatus.NotAvailable(MapStatus.NotAvailable.Reason.Deleted), deleted.topographic().status)
        assertTrue(!file.exists())
    }
}
