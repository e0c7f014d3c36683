/*
 * Models two app starts with two MapChain instances over one application context and one
 * BackendStandIn server. The first run lists the managed maps, downloads map 101 and refreshes
 * versions, which must mark it up to date with no update flagged. The server then publishes
 * different bytes under the same name and uid. The second run must first report the map available
 * with an unknown version, then NotUpToDate with the update flag raised after a refresh. States
 * are read by turning the Rx status stream into a flow and taking the first list that meets a
 * condition.
 */
package com.galvovel.izurvive.domain.interactor.map.version

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.domain.MapChain
import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.domain.model.MapStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.BackendStandIn

/**
 * M3: the map status at start. A map downloaded in one run is found again at the next start, and
 * the versions fetched from `GET maps/current` flag it when the server's hash differs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapVersionInteractorTest {

    /**
     * Started when the test instance is built, so each test gets its own server; tearDown stops it
     * after clearing the URL settings.
     */
    private val standIn = BackendStandIn().start()
    private val mapBytes = javaClass.getResource("/maps/chernarusplus_topographic.mbtiles")!!.readBytes()

    @After
    fun tearDown() {
        MapChain.clearSettings()
        standIn.stop()
    }

    /**
     * Blocks the test thread until an emitted list matches; a condition that never holds ends in a
     * timeout after 20 seconds instead of hanging.
     */
    private fun MapChain.awaitStates(predicate: (List<MapState>) -> Boolean) =
        runBlocking { withTimeout(20_000) { statusInteractor.observeManagedMaps().asFlow().first(predicate) } }

    private fun List<MapState>.topographic() = first { it.map.uid == "101" }

    @Test
    fun `a newer map on the server flags an update at the next start`() {
        standIn.publishMap("chernarusplus_topographic.mbtiles", 101, mapBytes, "First release")
        val firstRun = MapChain(ApplicationProvider.getApplicationContext(), standIn)
        firstRun.fileInteractor.processManagedMaps()
        firstRun.awaitStates { it.size == 2 }
        firstRun.fileInteractor.enqueueMap("101").blockingAwait()
        firstRun.awaitStates { it.topographic().status is MapStatus.Available }
        runBlocking { firstRun.versionInteractor.refreshMapVersions() }
        assertEquals(MapStatus.Available.Version.UpToDate,
            (firstRun.awaitStates { true }.topographic().status as MapStatus.Available).version)
        assertFalse(runBlocking { firstRun.versionInteractor.observeUpdatesAvailable().first() })

        // Appending one zero byte changes the content while the file name and uid stay the same.
        standIn.publishMap("chernarusplus_topographic.mbtiles", 101, mapBytes + byteArrayOf(0), "Second release")
        val nextRun = MapChain(ApplicationProvider.getApplicationContext(), standIn)
        nextRun.fileInteractor.processManagedMaps()
        // Before any version refresh, the second run finds the first run's file but reports its
        // version as Unknown, with null as the second value.
        assertEquals(MapStatus.Available(MapStatus.Available.Version.Unknown, null),
            nextRun.awaitStates { it.size == 2 }.topographic().status)
        runBlocking { nextRun.versionInteractor.refreshMapVersions() }

        val flagged = nextRun.awaitStates { true }.topographic().status as MapStatus.Available
        assertEquals(MapStatus.Available.Version.NotUpToDate, flagged.version)
        // Waits up to 10 seconds for the first true value rather than reading the first value
        // emitted.
        assertTrue(runBlocking { withTimeout(10_000) { nextRun.versionInteractor.observeUpdatesAvailable().first { it } } })
    }
}
