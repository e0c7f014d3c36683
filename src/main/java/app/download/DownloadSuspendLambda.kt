/*
 * Turns each upstream value into a downstream flow for a collector, with caseIndex picking one of
 * six bodies built around a download id, a custom icon store, a map repository, a loot entity, an
 * entitlement or a product id. invoke receives the collector, the upstream value and a completion.
 * It copies the two captures into a fresh instance with the same caseIndex, stores collector and
 * value in that instance's fields and runs invokeSuspend there. invokeSuspend is a label-driven
 * state machine: label 0 builds the flow and hands it off, and later labels only finish after a
 * suspension. Captures and the upstream value are cast to case-specific types, so a pairing that
 * doesn't match caseIndex fails with ClassCastException.
 */
package app.download

import androidx.appcompat.widget.t3

import com.applovin.impl.r8_2
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.model.LootEntity

import app.deferred.LongArgFunction
import app.dispatch.DispatchHolder
import app.loot.flow.LootBuilder
import app.loot.flow.LootCategoryBuilder
import app.loot.flow.LootCombineContinuation
import app.loot.flow.LootFlowBranch
import app.loot.flow.LootFlowOperator
import app.loot.flow.LootMapLoader
import app.loot.flow.LootNameResolver
import app.loot.flow.LootTierFilter
import app.loot.flow.LootTypeTransform
import app.loot.flow.TripleConstructorAdapter
import app.loot.flow.TripleConstructorRef
import app.lootsettings.LootPreferences
import app.map.usecase.DispatchRouter
import app.map.usecase.EntitlementType
import app.map.usecase.PurchaseRepository
import app.map.usecase.TriStateOrLambda
import app.loot.flow.LootCollectorWrapper
import app.mapdownload.MapFlowOperator2
import app.mapdownload.MapRepository
import app.prefs.PreferenceFlows
import app.purchases.PurchasesManager
import app.resolver.ImportResolver
import app.loot2.AppSettings
import app.settings.SharedAppSettings

import re.t1_2

// caseIndex selects which of the six flow-building bodies this lambda runs.
class DownloadSuspendLambda(
    val caseIndex: Int,
    val capture1: Any?,
    val capture2: Any?,
    completion: pl.c_2?
) : rl.i(3, completion), yl.g_2 {

    /**
     * Position in the state machine: 0 before the first run and 1 after suspending on the hand-off
     * (or, in case 2, on the map load). Only case 2 uses 2, after suspending on emit, and any
     * other value throws IllegalStateException.
     */
    var label: Int = 0
    /**
     * Set by invoke on the fresh instance; only case 2 reads it again after a resume, and it
     * clears it before its emit.
     */
    var collector: wo.j_2? = null
    var result: Any? = null

    /**
     * Builds a case 2 instance capturing the map repository and the map to load.
     */
    constructor(mapRepository: MapRepository, data: MapData, completion: pl.c_2?) :
        this(2, mapRepository, data, completion)

    /**
     * p1 is the collector, v the upstream value and p3 the completion. The receiver is never run
     * itself, so each call gets its own label and fields even if invoked again while an earlier
     * run is suspended.
     */
    override fun invoke(p1: Any?, v: Any?, p3: Any?): Any? {
        val collector = p1 as wo.j_2
        when (caseIndex) {
            0 -> {
                val completion = p3 as pl.c_2
                val continuation = DownloadSuspendLambda(0, capture1 as DownloadRepository, capture2 as String, completion)
                continuation.collector = collector
                continuation.result = v
                return continuation.invokeSuspend(Unit)
            }
            1 -> {
                val completion = p3 as pl.c_2
                val continuation = DownloadSuspendLambda(1, capture1 as CustomIconStore, capture2 as String, completion)
                continuation.collector = collector
                continuation.result = v
                return continuation.invokeSuspend(Unit)
            }
            2 -> {
                // Here the upstream value is read as a nullable Throwable; case 2 loads and emits
                // map data only when it is null.
                val error = v as Throwable?
                val completion = p3 as pl.c_2
                val continuation = DownloadSuspendLambda(capture1 as MapRepository, capture2 as MapData, completion)
                continuation.collector = collector
                continuation.result = error
                return continuation.invokeSuspend(Unit)
            }
            3 -> {
                val completion = p3 as pl.c_2
                val continuation = DownloadSuspendLambda(3, capture1 as t3, capture2 as MapData, completion)
                continuation.collector = collector
                continuation.result = v
                return continuation.invokeSuspend(Unit)
            }
            4 -> {
                val completion = p3 as pl.c_2
                val continuation = DownloadSuspendLambda(4, capture1 as DispatchHolder, capture2 as EntitlementType, completion)
                continuation.collector = collector
                continuation.result = v
                return continuation.invokeSuspend(Unit)
            }
            else -> {
                // Any caseIndex outside 0 to 4 ends up here and is rebuilt as case 5 with a
                // purchase repository and a product id.
                val completion = p3 as pl.c_2
                val continuation = DownloadSuspendLambda(5, capture1 as PurchaseRepository, capture2 as String, completion)
                continuation.collector = collector
                continuation.result = v
                return continuation.invokeSuspend(Unit)
            }
        }
    }

    /**
     * x1 and w are the two captures. Every case sets label before handing its flow or value on, so
     * a resume after suspension skips the building step and just returns Unit.
     */
    public override fun invokeSuspend(result: Any?): Any? {
        val x1 = capture1
        val w = capture2
        when (caseIndex) {
            0 -> {
                val suspended2 = ql.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        t1_2.f0(result)
                        val collector = this@DownloadSuspendLambda.collector
                        // The upstream value must be a Number, such as a Long id; -1 aborts the
                        // flow with DownloadNotFoundException, whose message appends the captured
                        // id string w.
                        val downloadId = (this@DownloadSuspendLambda.result as Number).toLong()
                        if (downloadId == -1L) {
                            throw DownloadNotFoundException(r8_2.l("No download found for id ", w as String))
                        }
                        // downloadManager here holds the repository's DownloadStore, which the
                        // status query and DownloadFlowCollector both receive together with the
                        // same downloadId.
                        val downloadManager = (x1 as DownloadRepository).database
                        val queryFlow = DownloadStatusQuery(downloadManager, downloadId, null, 0)
                        // The flowed DownloadStatusQuery goes through wo.v_2.x with
                        // DownloadFlowCollector, the same shape DownloadRepository.findFlow uses
                        // to wrap this lambda.
                        val source = wo.v_2.x(wo.f1(queryFlow), DownloadFlowCollector(null, downloadManager, downloadId))
                        label = 1
                        // If the hand-off returns the COROUTINE_SUSPENDED marker, that marker is
                        // returned so the caller suspends; resuming re-enters with label 1.
                        if (wo.v_2.m(collector!!, source, this) == suspended2) {
                            return suspended2
                        }
                    }
                    // Resumed after the hand-off: the resumption result goes through t1_2.f0 and
                    // the body ends with Unit.
                    1 -> t1_2.f0(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            1 -> {
                // Case 1 takes the map id from the upstream value but starts any loader with the
                // captured string w, so the two need not match.
                val repo = x1 as CustomIconStore
                val suspended2 = ql.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        t1_2.f0(result)
                        val collector = this@DownloadSuspendLambda.collector
                        val mapId = this@DownloadSuspendLambda.result as String
                        // An entry in repo.flows for this id wins; only when it is absent is
                        // repo.isCached consulted.
                        val cachedIcons = repo.flows[mapId] as wo.b1_2?
                        val target: wo.i = if (cachedIcons != null) {
                            val loop = wo.l0_2(0, cachedIcons, SessionErrorHandler(3, null, 2), null)
                            wo.f1(loop)
                        } else if (repo.isCached(mapId)) {
                            // For a cached id with no entry, the fixed wo.h_2.b flow is handed off
                            // and no loader starts.
                            wo.h_2.b
                        } else {
                            // With neither an entry nor a cache hit, a MapDataLoader for w is
                            // flowed.
                            val loader = MapDataLoader(w as String, null, 1)
                            wo.f1(loader)
                        }
                        label = 1
                        // Same suspend rule as case 0: the marker is returned and resumption takes
                        // label 1.
                        if (wo.v_2.m(collector!!, target, this) == suspended2) {
                            return suspended2
                        }
                    }
                    1 -> t1_2.f0(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            2 -> {
                val suspended2 = ql.a_2.COROUTINE_SUSPENDED
                val collector: wo.j_2?
                val data: Any?
                when (label) {
                    0 -> {
                        t1_2.f0(result)
                        collector = this@DownloadSuspendLambda.collector
                        // A non-null upstream value ends the body at once with Unit, so no load or
                        // emit happens.
                        if (this@DownloadSuspendLambda.result == null) {
                            val repo = x1 as MapRepository
                            val mapData = w as MapData
                            // The collector is written back to the field before the suspending
                            // load, because the local is lost across suspension and branch 1
                            // restores it from there.
                            this@DownloadSuspendLambda.collector = collector
                            label = 1
                            // loadMapData gets this instance as its continuation; a non-suspended
                            // call yields the data directly and falls through to the emit.
                            val deferred = MapRepository.loadMapData(repo, mapData, this)
                            if (deferred == suspended2) {
                                return suspended2
                            }
                            data = deferred
                        } else {
                            return Unit
                        }
                    }
                    // Resumed after the load: the resumption result is the loaded data.
                    1 -> {
                        collector = this@DownloadSuspendLambda.collector
                        t1_2.f0(result)
                        data = result
                    }
                    // Resumed after a suspended emit; nothing remains to do.
                    2 -> {
                        t1_2.f0(result)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The field is cleared and label set to 2 before emitting. Trace: null upstream,
                // the load suspends at label 1, the resume emits with label 2, and a suspended
                // emit resumes into branch 2.
                this@DownloadSuspendLambda.collector = null
                label = 2
                if (collector!!.emit(data, this) != suspended2) return Unit
                return suspended2
            }
            3 -> {
                val mapData = w as MapData
                // markerHelper's f, g, h_3 and i_2 fields are cast below to LootNameResolver,
                // LootPreferences, AppSettings and to.v_2; a different runtime type fails the
                // cast.
                val markerHelper = x1 as t3
                val suspended2 = ql.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        t1_2.f0(result)
                        val collector = this@DownloadSuspendLambda.collector
                        // The upstream value is a nullable LootEntity; null hands off
                        // LootBuilderEmpty(16, null) and skips all marker building.
                        val builtData = this@DownloadSuspendLambda.result as LootEntity?
                        val source: wo.i = if (builtData == null) {
                            LootBuilderEmpty(16, null)
                        } else {
                            // Six groups (static, events, animals, nature, infected, areas) repeat
                            // one recipe: a null list counts as empty, and a category with empty
                            // types yields no flow.
                            val staticCategories = builtData.static ?: emptyList()
                            val staticFlows = staticCategories.mapNotNull { i ->
                                if (i.types.isEmpty()) {
                                    return@mapNotNull null
                                }
                                // preferHighestSortValue holds the resolver's display name for the
                                // category and hidePoolNames its categoryVisible value; both feed
                                // the flows built next.
                                val preferHighestSortValue = (markerHelper.f as LootNameResolver).displayName(i.name)
                                val hidePoolNames = (markerHelper.g as LootPreferences).categoryVisible(i.name)
                                // The last LootTypeTransform argument and the last
                                // LootCategoryBuilder argument differ per group. They are 2 and 5
                                // here; events use 3 and 2, animals 4 and 0, nature 5 and 4,
                                // infected 0 and 3, areas 1 and 1. Keep the right pair when
                                // editing a group.
                                val defaultPlacement = wo.v_2.r(LootBuilderEmpty(16, i.types), LootTypeTransform(null, markerHelper, i, 2))
                                val flowedSource = LootCategoryBuilder(i, preferHighestSortValue, null, 5)
                                // LootFlowOperator takes the visibility value, the type-based flow
                                // and the category builder and becomes this category's flow.
                                LootFlowOperator(hidePoolNames, defaultPlacement, flowedSource)
                            }
                            val eventCategories = builtData.events ?: emptyList()
                            val eventFlows = eventCategories.mapNotNull { i ->
                                if (i.types.isEmpty()) {
                                    return@mapNotNull null
                                }
                                val preferHighestSortValue = (markerHelper.f as LootNameResolver).displayName(i.name)
                                val hidePoolNames = (markerHelper.g as LootPreferences).categoryVisible(i.name)
                                val defaultPlacement = wo.v_2.r(LootBuilderEmpty(16, i.types), LootTypeTransform(null, markerHelper, i, 3))
                                val flowedSource = LootCategoryBuilder(i, preferHighestSortValue, null, 2)
                                LootFlowOperator(hidePoolNames, defaultPlacement, flowedSource)
                            }
                            val animalCategories = builtData.animals ?: emptyList()
                            val animalFlows = animalCategories.mapNotNull { i ->
                                if (i.types.isEmpty()) {
                                    return@mapNotNull null
                                }
                                val preferHighestSortValue = (markerHelper.f as LootNameResolver).displayName(i.name)
                                val hidePoolNames = (markerHelper.g as LootPreferences).categoryVisible(i.name)
                                val defaultPlacement = wo.v_2.r(LootBuilderEmpty(16, i.types), LootTypeTransform(null, markerHelper, i, 4))
                                val flowedSource = LootCategoryBuilder(i, preferHighestSortValue, null, 0)
                                LootFlowOperator(hidePoolNames, defaultPlacement, flowedSource)
                            }
                            val natureCategories = builtData.nature ?: emptyList()
                            val natureFlows = natureCategories.mapNotNull { i ->
                                if (i.types.isEmpty()) {
                                    return@mapNotNull null
                                }
                                val preferHighestSortValue = (markerHelper.f as LootNameResolver).displayName(i.name)
                                val hidePoolNames = (markerHelper.g as LootPreferences).categoryVisible(i.name)
                                val defaultPlacement = wo.v_2.r(LootBuilderEmpty(16, i.types), LootTypeTransform(null, markerHelper, i, 5))
                                val flowedSource = LootCategoryBuilder(i, preferHighestSortValue, null, 4)
                                LootFlowOperator(hidePoolNames, defaultPlacement, flowedSource)
                            }
                            val infectedCategories = builtData.infected ?: emptyList()
                            val infectedFlows = infectedCategories.mapNotNull { i ->
                                if (i.types.isEmpty()) {
                                    return@mapNotNull null
                                }
                                val preferHighestSortValue = (markerHelper.f as LootNameResolver).displayName(i.name)
                                val hidePoolNames = (markerHelper.g as LootPreferences).categoryVisible(i.name)
                                val defaultPlacement = wo.v_2.r(LootBuilderEmpty(16, i.types), LootTypeTransform(null, markerHelper, i, 0))
                                val flowedSource = LootCategoryBuilder(i, preferHighestSortValue, null, 3)
                                LootFlowOperator(hidePoolNames, defaultPlacement, flowedSource)
                            }
                            val areaCategories = builtData.areas ?: emptyList()
                            // Areas are built last here but come first in the joined list below.
                            val areaFlows = areaCategories.mapNotNull { i ->
                                if (i.types.isEmpty()) {
                                    return@mapNotNull null
                                }
                                val preferHighestSortValue = (markerHelper.f as LootNameResolver).displayName(i.name)
                                val hidePoolNames = (markerHelper.g as LootPreferences).categoryVisible(i.name)
                                val defaultPlacement = wo.v_2.r(LootBuilderEmpty(16, i.types), LootTypeTransform(null, markerHelper, i, 1))
                                val flowedSource = LootCategoryBuilder(i, preferHighestSortValue, null, 1)
                                LootFlowOperator(hidePoolNames, defaultPlacement, flowedSource)
                            }
                            // Groups are joined in the reverse of build order: areas, infected,
                            // nature, animals, events, static. For example, one area and two
                            // static categories give three flows with the area first.
                            val lootCategories: List<wo.i> = areaFlows.plus(infectedFlows).plus(natureFlows).plus(animalFlows).plus(eventFlows).plus(staticFlows).toList()
                            // All category flows go into one LootFlowBranch with flag 0; the tier
                            // flows below use flag 1.
                            val branch = LootFlowBranch(lootCategories.toTypedArray(), 0)
                            val config = builtData.config
                            val tiers = config?.tiers
                            // A null config or null tiers list gives no tier flows.
                            val tierFlows: List<wo.i> = if (tiers != null) {
                                tiers.map { tier ->
                                    val lootPreferences = markerHelper.g as LootPreferences
                                    val tierNumber = tier.tier
                                    // Each tier reuses the shared tierSelection state and is
                                    // filtered by its own tier number, so tiers 1 to 4 give four
                                    // LootTierFilter instances over one selection.
                                    val tierSelection = lootPreferences.tierSelection as wo.u1_2
                                    val tierFilter = LootTierFilter(tierSelection, tierNumber)
                                    LootFlowOperator(tierFilter, tier, markerHelper, 0)
                                }
                            } else {
                                emptyList()
                            }
                            // Without tiers, an empty LootBuilderEmpty takes the branch's place so
                            // combiner1 still receives three flows.
                            val lootTierFlowBranch: wo.i = if (tierFlows.isNotEmpty()) LootFlowBranch(tierFlows.toList().toTypedArray(), 1) else LootBuilderEmpty(16, emptyList<Any?>())

                            // The LootMapLoader for this mapData is flowed and later combined with
                            // filter state and settings changes.
                            val mapLoader = LootMapLoader(markerHelper, mapData, null, 1)
                            val mapLoaderFlow = wo.f1(mapLoader)

                            val lootPreferences = markerHelper.g as LootPreferences
                            val appSettings = markerHelper.h_3 as AppSettings
                            val lootSp = lootPreferences.lootSp
                            // elUser follows the boolean preference_name_loot_global in the loot
                            // SharedPreferences; diskSize below follows the float
                            // pref_loot_icon_scale in the app settings prefs.
                            val elUser = PreferenceFlows.booleanFlow(lootSp, "preference_name_loot_global")
                            val gvOpt = (markerHelper.g as LootPreferences).filterState as wo.u1_2
                            // settings requires appSettings to be a SharedAppSettings, or the cast
                            // fails.
                            val settings = (appSettings as SharedAppSettings).changes()
                            val prefs = appSettings.prefs
                            val diskSize = PreferenceFlows.floatFlow(prefs, "pref_loot_icon_scale")
                            val settingsBuilder = LootBuilder(mapData, null)
                            // Combining happens in three steps. combiner1 joins the global toggle
                            // with both branches via TripleConstructorRef, and combiner2 joins
                            // filter state, map loader and settings via TripleConstructorAdapter.
                            // combiner3 then joins both results with the icon scale through
                            // LootCombineContinuation over a LootBuilder for this map.
                            val combiner1 = LootCollectorWrapper(
                                19,
                                arrayOf<wo.i>(elUser, branch, lootTierFlowBranch),
                                TripleConstructorRef.INSTANCE
                            )
                            val combiner2 = LootCollectorWrapper(
                                19,
                                arrayOf<wo.i>(gvOpt, mapLoaderFlow, settings),
                                TripleConstructorAdapter.INSTANCE
                            )
                            val combineStep = LootCombineContinuation(settingsBuilder, null)
                            val combiner3 = LootCollectorWrapper(
                                19,
                                arrayOf<wo.i>(combiner1, combiner2, diskSize),
                                combineStep
                            )
                            val debounce = LongArgFunction(50L, 1)
                            val combined = wo.o_2(debounce, combiner3, null)

                            val processing = wo.f1(combined)
                            // The value of this branch, and so the handed-off source, is whatever
                            // wo.v_2.s returns for the processing flow and markerHelper.i_2.
                            wo.v_2.s(processing, markerHelper.i_2 as to.v_2)
                        }
                        this@DownloadSuspendLambda.label = 1
                        // As in the other cases, a returned marker suspends and resumption lands
                        // in label 1; otherwise branch 0 returns Unit itself.
                        if (wo.v_2.m(collector!!, source, this@DownloadSuspendLambda) == suspended2) {
                            return suspended2
                        }
                        return Unit
                    }
                    1 -> t1_2.f0(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            4 -> {
                // Case 4 reads an EntitlementType capture and a DispatchHolder whose resolver must
                // be an ImportResolver.
                val entitlement = w as EntitlementType
                val holder = x1 as DispatchHolder
                val importDelegate = holder.resolver as ImportResolver
                val suspended2 = ql.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        t1_2.f0(result)
                        val collector = this@DownloadSuspendLambda.collector
                        // The upstream Boolean selects the source. false hands off
                        // importDelegate.observe(entitlement) alone, while true merges it with the
                        // PurchasesManager entitlements filtered for this entitlement by
                        // DispatchRouter.
                        val flow: wo.i = if ((this@DownloadSuspendLambda.result as Boolean)) {
                            // Each merged stream passes through an EntitlementEmitter whose last
                            // argument differs per use: 3 and 4 here, 5 and 6 in case 5.
                            val flowFlow = wo.a0_2(importDelegate.observe(entitlement), EntitlementEmitter(2, null, 3))
                            // The purchase resolver's source must be a PurchasesManager.
                            val repo = (holder.purchaseResolver as ImportResolver).source as PurchasesManager
                            val allEntitlements = repo.entitlements
                            val filterFlow = DispatchRouter(allEntitlements, entitlement, 1)
                            val filteredEnt = wo.a0_2(filterFlow, EntitlementEmitter(2, null, 4))
                            // The two streams meet in LootFlowOperator with TriStateOrLambda(3,
                            // null, 0), and the result is wrapped in MapFlowOperator2 with 15;
                            // case 5 uses the same shape with a final 1.
                            val combined = LootFlowOperator(flowFlow, filteredEnt, TriStateOrLambda(3, null, 0))
                            MapFlowOperator2(combined, 15)
                        } else {
                            importDelegate.observe(entitlement)
                        }
                        this@DownloadSuspendLambda.label = 1
                        if (wo.v_2.m(collector!!, flow, this@DownloadSuspendLambda) == suspended2) {
                            return suspended2
                        }
                        return Unit
                    }
                    1 -> t1_2.f0(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            else -> {
                // Case 5 follows case 4's shape but keys everything on the captured productId.
                val productId = w as String
                val repository = x1 as PurchaseRepository
                val suspended2 = ql.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        t1_2.f0(result)
                        val collector = this@DownloadSuspendLambda.collector
                        // false hands off repository.store.observeProduct(productId) alone; true
                        // merges it with the manager's purchases bound to productId through
                        // LootFlowOperator.
                        val flow: wo.i = if ((this@DownloadSuspendLambda.result as Boolean)) {
                            val flowFlow = wo.a0_2(repository.store.observeProduct(productId), EntitlementEmitter(2, null, 5))
                            val manager = repository.manager
                            val boundFlow = LootFlowOperator(manager.purchases, productId, manager, 1)
                            val boundFilt = wo.a0_2(boundFlow, EntitlementEmitter(2, null, 6))
                            // Only TriStateOrLambda's final argument (1 versus 0) and the emitter
                            // arguments set this merge apart from case 4's.
                            val combined = LootFlowOperator(flowFlow, boundFilt, TriStateOrLambda(3, null, 1))
                            MapFlowOperator2(combined, 15)
                        } else {
                            repository.store.observeProduct(productId)
                        }
                        label = 1
                        // A returned marker suspends; resumption lands in label 1, where t1_2.f0
                        // receives the result and the body returns Unit.
                        if (wo.v_2.m(collector!!, flow, this@DownloadSuspendLambda) == suspended2) {
                            return suspended2
                        }
                        return Unit
                    }
                    1 -> t1_2.f0(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }
}
