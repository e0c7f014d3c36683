/*
 * Loads loot for the first map and checks the categories, items, tiers and icon style read from
 * the assets. A category switched off through one repository must still be off in a new one. A
 * loot type filter must leave only the matching category shown. Every repository comes from
 * newRepository, and loot() blocks for the first emission that meets a condition, failing after
 * five seconds.
 */
package com.galvovel.izurvive.data.loot

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.R
import com.galvovel.izurvive.data.map.MapDataModule
import com.galvovel.izurvive.data.prefs.SharedPreferenceStorage
import com.galvovel.izurvive.model.Loot
import com.galvovel.izurvive.model.LootIconStyle
import com.galvovel.izurvive.model.StaticLootTypeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The loot of the map (M9, M10) as the map's view model gets it: one LootRepository per view model,
 * built like the Hilt component builds it, over the real maps.json and lootmap.json assets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LootRepositoryTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The first entry of the map list; every getLoot call below uses it.
     */
    private val map = MapDataModule().let { module ->
        module.provideMapDataRepository(module.provideLocalMapDataSource(context)).maps.blockingGet().first()
    }

    private fun newRepository() = LootRepository(
        LootDataStorage(context, Dispatchers.IO),
        LootResourceProvider(context),
        LootStateStorage(context),
        SharedPreferenceStorage(context),
        Dispatchers.IO
    )

    /**
     * Blocks for the first emitted Loot that passes until, with a 5,000 ms timeout; the default
     * accepts the first emission.
     */
    private fun LootRepository.loot(until: (Loot) -> Boolean = { true }) =
        runBlocking { withTimeout(5_000) { getLoot(map).first(until) } }

    /** The types drawn on the map: loot on, category on, type on. */
    private fun Loot.shownTypes() =
        if (!enabled) emptyList()
        else categories.filter { it.enabled }.flatMap { category -> category.items.filter { it.enabled }.map { it.type } }

    @Test
    fun `the map's loot loads, a disabled category is hidden and kept, a link's loot type shows alone`() {
        val loot = newRepository().loot()

        assertEquals(listOf("military", "medical", "crashsite", "animal", "water"), loot.categories.map { it.category })
        assertEquals("Military", loot.categories[0].name)
        assertEquals(
            listOf(listOf("barracks"), listOf("hospital"), listOf("statichelicrash"), listOf("bear"), listOf("waterpump")),
            loot.categories.map { category -> category.items.map { it.type } }
        )
        // single() fails unless the military category holds exactly one item, and the cast
        // requires a static loot type item.
        val barracks = loot.categories[0].items.single() as StaticLootTypeItem
        assertEquals("Barracks", barracks.name)
        assertEquals(R.drawable.loot_icon_military_barracks, barracks.iconResId)
        assertEquals(R.drawable.loot_icon_military_generic, barracks.simpleIconResId)
        assertEquals(listOf("Land_Mil_Barracks1", "Land_Mil_Barracks2"), barracks.objects.map { it.name })
        assertEquals(listOf(1, 2, 3, 4), loot.lootTiers.map { it.tier })
        assertEquals(LootIconStyle.DETAILED, loot.iconStyle)
        assertEquals(listOf("barracks", "hospital", "statichelicrash", "bear", "waterpump"), loot.shownTypes())

        // Written through a throwaway repository, so only persisted state can carry the switch to
        // the next one.
        newRepository().setLootCategoryEnabled("medical", false)
        // The next map screen gets a new repository; the switch is still off there.
        val withoutMedical = newRepository().loot()
        assertFalse(withoutMedical.categories[1].enabled)
        assertEquals(listOf("barracks", "statichelicrash", "bear", "waterpump"), withoutMedical.shownTypes())

        val repository = newRepository()
        // The wait below takes the first emission in which medical is on and military is off,
        // since earlier emissions may come before the filter applies.
        runBlocking { repository.setLootTypesFilter(map, listOf("Hospital")) }
        val filtered = repository.loot { it.categories[1].enabled && !it.categories[0].enabled }
        assertTrue(filtered.enabled)
        assertEquals(listOf("hospital"), filtered.shownTypes())
    }
}
