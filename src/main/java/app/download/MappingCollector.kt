/*
 * Adapts values passing through a coroutine flow chain. MappingCollector receives each upstream
 * value in emit, picks a behaviour from the fixed branch number given at construction, and
 * forwards at most one result to the downstream collector. Depending on the branch, a value is
 * dropped, converted (download events to progress, map states to a load status, arrays to lists),
 * or turned into an exception that propagates to whoever collects the flow. No state is kept
 * between calls, so each emission is handled on its own.
 */
package app.download

import android.app.DownloadManager
import android.content.Intent
import android.graphics.Rect
import app.boarding.BoardingEvent
import app.boarding.ForwardedBoardingEvent
import app.map.LoadStatus
import app.map.LootArticleSelector
import app.map.LootState2
import app.map.usecase.EntitlementType
import app.mapedit.MarkersSummary
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.domain.model.MapStatus
import com.galvovel.izurvive.model.SkinPack
import com.galvovel.izurvive.model.Theme
import com.galvovel.izurvive.model.UserState
import com.galvovel.izurvive.model.getModels
import com.galvovel.izurvive.model.themeFromStorageKey
import e1.d_2
import e1.l0_2
import e1.n0_2
import e1.v0_2
import e1.x0_2
import iz.dayzkit.LootWiki
import wo.j_2

/**
 * Flow collector that filters or transforms each value according to [branch]
 * and forwards the result to [downstream].
 */
internal class MappingCollector(
    private val downstream: j_2<Any?>,
    private val branch: Int,
) : j_2<Any?> {

    /**
     * Each branch first casts value to the type it expects, so a value of another type fails with
     * ClassCastException before anything is emitted. Branch numbers outside 0 to 28 fall through
     * to the else case.
     */
    override suspend fun emit(value: Any?) {
        when (branch) {
            // Branch 0 — pass on only DOWNLOAD_COMPLETE intents
            0 -> {
                // A null value fails this non-null cast instead of being skipped.
                val intent = value as Intent
                if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                    downstream.emit(intent)
                }
            }

            // Branch 1 — map DownloadEvent → Double progress
            1 -> {
                when (val event = value as DownloadEvent) {
                    is RunningState -> {
                        // NaN is replaced by -1.0 so downstream always receives an ordinary
                        // number; a progress of 0.42 passes through as 0.42.
                        val progress = event.progress.let { p -> if (p.isNaN()) -1.0 else p }
                        downstream.emit(progress)
                    }
                    is DownloadCompleted -> {
                        // Completion always reports 1.0, whatever the last running progress was.
                        downstream.emit(1.0)
                    }
                    is DownloadFailed -> {
                        throw RuntimeException("Download failed because it was not found")
                    }
                    is DownloadError -> {
                        val cause = ""
                        // Only ERROR_INSUFFICIENT_SPACE becomes a DownloadException, which lets
                        // collectors tell it apart. Every other code becomes a RuntimeException
                        // whose message names the code.
                        if (event.code == DownloadManager.ERROR_INSUFFICIENT_SPACE) {
                            throw DownloadException(cause)
                        }
                        throw RuntimeException("Download failed due to ${event.code}")
                    }
                }
            }

            // Branch 2 — progress mapped to MapStatus.InProgress
            2 -> {
                // Accepts any Number, so an Int 1 becomes InProgress(1.0).
                val progress = (value as Number).toDouble()
                downstream.emit(MapStatus.InProgress(progress))
            }

            // Branch 3 — whether the loot wiki has any items
            3 -> {
                // A null value, null items or an empty collection all emit false. Items that are
                // not a Collection fail the cast.
                downstream.emit(
                    value
                        ?.let { (it as LootWiki).items }
                        ?.let { it as Collection<*> }
                        .let { it != null && !it.isEmpty() } == true
                )
            }

            // Branch 4 — whether the list is not empty
            4 -> {
                // Both null and an empty list emit false.
                downstream.emit(value?.let { it as List<*> }?.isNotEmpty() == true)
            }

            // Branch 5 — rect height
            5 -> {
                // Rect.height() is bottom minus top, so a rect with top 10 and bottom 50 emits 40.
                downstream.emit((value as Rect).height())
            }

            // Branch 6 — id of the logged-in user, or null
            6 -> {
                val state = value as UserState
                // Any state other than LoggedIn emits null rather than being dropped.
                downstream.emit((state as? UserState.LoggedIn)?.id)
            }

            // Branch 7 — distinct colors of all markers
            7 -> {
                val summary = value as MarkersSummary
                // Position markers contribute their fill color and the other three kinds their
                // stroke color. The list keeps marker order, and distinct keeps first occurrences,
                // so colors red, blue, red emit red, blue.
                val hasColors = summary.positionMarkers.map { it.fillColor } +
                    summary.polylineMarkers.map { it.strokeColor } +
                    summary.polygonMarkers.map { it.strokeColor } +
                    summary.circleMarkers.map { it.strokeColor }
                downstream.emit(hasColors.distinct())
            }

            // Branch 8 — filter out deprecated skin packs that are not owned
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val packs = value as List<SkinPack>
                // A pack is dropped only when it is both deprecated and not owned. Owned
                // deprecated packs and all non-deprecated packs stay.
                downstream.emit(packs.filter { !(it.isDeprecated && !it.isOwned) })
            }

            // Branch 9 — mapData != null
            9 -> downstream.emit(value != null)

            // Branch 10 — combine map states → LoadStatus
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val states = value as List<MapState>
                // Available takes precedence over InProgress, so states InProgress and Available
                // give AVAILABLE. An empty list gives NOT_AVAILABLE.
                val status = when {
                    states.any { it.status is MapStatus.Available } -> LoadStatus.AVAILABLE
                    states.any { it.status is MapStatus.InProgress } -> LoadStatus.NOT_AVAILABLE_BUT_RUNNING
                    else -> LoadStatus.NOT_AVAILABLE
                }
                downstream.emit(status)
            }

            // Branch 11 — locationParams.supportsGps()
            11 -> downstream.emit((value as MapData?)?.locationParams?.supportsGps() == true)

            // Branch 12 — filter editMarker != null
            12 -> {
                val summary = value as MarkersSummary
                // Summaries without an edit marker are dropped, so downstream sees only summaries
                // that have one.
                if (summary.editMarker != null) downstream.emit(summary)
            }

            // Branch 13 — loot wiki with its items sorted
            13 -> {
                // A null wiki emits null. Otherwise items are ordered by SELECT_R, with ties
                // broken by SELECT_D, and placed in a new LootWiki that reuses presets and recipes
                // as they are. The incoming wiki's list is not reordered.
                val wiki = value as LootWiki?
                val mappedWiki = wiki?.let { w ->
                    val sortedItems = w.items.sortedWith(
                        compareBy(LootArticleSelector.SELECT_R, LootArticleSelector.SELECT_D)
                    )
                    LootWiki(sortedItems, w.presets, w.recipes)
                }
                downstream.emit(mappedWiki)
            }

            // Branch 14 — whether map data is present
            14 -> downstream.emit(value != null)

            // Branch 15 — flatMap categories → entity models
            15 -> {
                val mapper = value as LootState2
                // A null loot or null categories short-circuits to emitting null. Otherwise the
                // items of all categories are concatenated in category order before getModels.
                val models = mapper.loot
                    ?.categories
                    ?.flatMap { it.items }
                    ?.getModels()
                downstream.emit(models)
            }

            // Branch 16 — filter Available + map to mapData
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val states = value as List<MapState>
                // List order is kept, and a list with no Available state emits an empty list.
                downstream.emit(
                    states.filter { it.status is MapStatus.Available }.map { it.map }
                )
            }

            // Branch 17 — any Available NotUpToDate
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val states = value as List<MapState>
                // The is-check smart-casts status so its version can be read. An empty list emits
                // false.
                downstream.emit(
                    states.any { entry ->
                        entry.status is MapStatus.Available &&
                            entry.status.version == MapStatus.Available.Version.NotUpToDate
                    }
                )
            }

            // Branch 18 — unwrap the DataStore state
            18 -> when (val wrapper = value as v0_2) {
                is n0_2 -> throw wrapper.b
                is d_2 -> downstream.emit(wrapper.b)
                is l0_2, is x0_2 ->
                    error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            }

            // Branches 19-24 — array → list
            19, 20, 21, 22, 23, 24 -> {
                @Suppress("UNCHECKED_CAST")
                val arr = value as Array<Any?>
                // Elements are kept in their original order. A primitive array such as IntArray is
                // not an Array<Any?>, so it would fail this cast.
                downstream.emit(arr.toList())
            }

            // Branch 25 — whether the string is not blank
            25 -> {
                // Null, empty and whitespace-only strings all emit false.
                val str = value as String?
                downstream.emit(!str.isNullOrBlank())
            }

            // Branch 26 — stored theme key → Theme, defaulting to SYSTEM
            26 -> {
                // Both a null stored value and a null result from themeFromStorageKey fall back to
                // Theme.SYSTEM.
                val stored = value as String?
                val theme = stored?.let { themeFromStorageKey(it) } ?: Theme.SYSTEM
                downstream.emit(theme)
            }

            // Branch 27 — pass on only ForwardedBoardingEvent values
            27 -> {
                val event = value as BoardingEvent
                // Other boarding events are dropped without emitting.
                if (event is ForwardedBoardingEvent) downstream.emit(event)
            }

            // Branch 28 — emit Unit for every event
            28 -> {
                // The cast still runs, so a value that is not a BoardingEvent fails here instead
                // of emitting Unit.
                val event = value as BoardingEvent
                downstream.emit(Unit)
            }

            // Branch 29 — filter non-free, non-deprecated-unless-owned, not SKINPACK_RANK
            else -> {
                @Suppress("UNCHECKED_CAST")
                val packs = value as List<SkinPack>
                // A pack survives the first filter only if it is not free and is owned whenever it
                // is deprecated. The second filter then removes SKINPACK_RANK entitlements. For
                // example, a free pack is dropped at once, and so is a paid, deprecated, unowned
                // pack. A paid owned pack with SKINPACK_RANK passes the first filter but is
                // removed by the second.
                val afterFirst = packs.filter { pack ->
                    !pack.isFree && (!pack.isDeprecated || pack.isOwned)
                }
                downstream.emit(afterFirst.filter { pack ->
                    pack.entitlement != EntitlementType.SKINPACK_RANK
                })
            }
        }
    }
}
