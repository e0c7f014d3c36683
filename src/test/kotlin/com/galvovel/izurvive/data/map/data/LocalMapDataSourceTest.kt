/*
 * Reads the real maps.json through MapDataModule and checks the fields of the resulting maps. It
 * also checks that a system property set by a test replaces the download server. tearDown clears
 * that property so it cannot reach the other test, whose expected URL needs it unset.
 */
package com.galvovel.izurvive.data.map.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.data.map.MapDataModule
import com.galvovel.izurvive.domain.model.GameCategory
import com.galvovel.izurvive.domain.model.TopographyType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The asset maps.json lists map entities with their variations; the app works on one MapData per
 * variation, with the asset and drawable names computed from the identifiers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalMapDataSourceTest {

    private val module = MapDataModule()
    private val repository = module.provideMapDataRepository(
        module.provideLocalMapDataSource(ApplicationProvider.getApplicationContext())
    )

    @After
    fun tearDown() {
        System.clearProperty(LocalMapDataSource.FILES_URL_PROPERTY)
    }

    @Test
    fun `each variation becomes a map with its base's assets and its own download`() {
        val maps = repository.maps.blockingGet()

        // Two maps come out, uid 101 then 102, and the destructuring below names them by that
        // position.
        assertEquals(listOf("101", "102"), maps.map { it.uid })
        val (topographic, satellite) = maps
        assertEquals(GameCategory.DAYZ_STANDALONE, satellite.category)
        assertEquals(TopographyType.SATELLITE, satellite.type)
        assertEquals("chernarusplus/lootmap.json", satellite.lootMapAssetsName)
        assertEquals("chernarusplus/citynames.json", satellite.cityNamesAssetsName)
        assertEquals("map_chernarusplus_satellite_preview", satellite.previewDrawableName)
        assertEquals(true, satellite.themeDark)
        assertEquals(false, topographic.themeDark)
        assertEquals(listOf("", "chernarusplus"), topographic.linkNames)
        // The preference id joins the base name and the variation, and the download URL uses the
        // same string as its file name.
        assertEquals("chernarusplus_satellite", satellite.downloadPreferenceID)
        assertEquals("https://maps.example.com/chernarusplus_satellite.mbtiles", satellite.downloadUrl)
    }

    @Test
    fun `the map files setting replaces the server of the download url`() {
        // The property holds a base URL ending in a slash; the file name is appended to it
        // unchanged, as the assertion for the first map shows.
        System.setProperty(LocalMapDataSource.FILES_URL_PROPERTY, "http://127.0.0.1:9/files/")

        val maps = repository.maps.blockingGet()

        assertEquals("http://127.0.0.1:9/files/chernarusplus_topographic.mbtiles", maps[0].downloadUrl)
    }
}
