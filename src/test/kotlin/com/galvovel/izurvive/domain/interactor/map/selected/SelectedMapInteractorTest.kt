package com.galvovel.izurvive.domain.interactor.map.selected

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.domain.MapChain
import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.domain.model.MapStatus
import com.galvovel.izurvive.util.Optional
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendStandIn

/**
 * M3: the selection is kept on an available map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectedMapInteractorTest {

    private val standIn = BackendStandIn().start()
    private val chain = MapChain(ApplicationProvider.getApplicationContext(), standIn)

    @After
    fun tearDown() {
        MapChain.clearSettings()
        standIn.stop()
    }

    /** The selected map's uid once it is [uid]; preference changes reach listeners on the main looper. */
    private fun awaitSelected(uid: String?): String? {
        val end = System.currentTimeMillis() + 10_000
        var selected: String?
        do {
            shadowOf(Looper.getMainLooper()).idle()
            selected = chain.selectedMapInteractor.observeSelectedMap().blockingFirst().value?.uid
        } while (selected != uid && System.currentTimeMillis() < end && Thread.sleep(50) == Unit)
        return selected
    }

    @Test
    fun `deleting the selected map moves the selection to the other downloaded one, and none clears it`() {
        chain.fileInteractor.processManagedMaps()
        val maps = chain.statusInteractor.observeManagedMaps().filter { it.size == 2 }.blockingFirst().map { it.map }
        val available = MapStatus.Available(MapStatus.Available.Version.UpToDate, "hash")
        maps.forEach { chain.statusRepository.updateMapState(MapState(it, available)) }
        chain.selectedMapInteractor.selectMap(Optional("102")).blockingAwait()
        val keeping = chain.selectedMapInteractor.keepSelectionValid().subscribe()

        assertEquals("102", awaitSelected("102"))

        chain.statusRepository.updateMapState(MapState(maps[1], MapStatus.NotAvailable(MapStatus.NotAvailable.Reason.Deleted)))
        assertEquals("101", awaitSelected("101"))

        chain.statusRepository.updateMapState(MapState(maps[0], MapStatus.NotAvailable(MapStatus.NotAvailable.Reason.Deleted)))
        assertEquals(null, awaitSelected(null))
        keeping.dispose()
    }
}
