/*
 * Holds stateless suspend helpers that flow builders and catch operators call with their
 * FlowCollector. Each helper emits one transformed value, forwards a whole inner flow through
 * emitAll, or rethrows. The catch helpers decide which failures become a fallback flow or a
 * TimeoutException. The emit helpers unpack positional argument arrays by casting each index. The
 * emitAll helpers pick an empty, single-value or live inner flow from a user id, session state or
 * name list. Because the class has no fields, any instance behaves the same, including the new one
 * created per map in MapDownloadAllCoroutine.
 */
package app.mapdownload

import app.account.AccountRepository
import app.download.DownloadNotFoundException
import app.download.IconRepository
import app.flow.MapStateController
import app.flow.mapFor
import app.flow.orderFor
import app.flow.selectFor
import app.location.LocationRepository
import app.maplist.forService
import app.prefs.keyFlow
import app.map.usecase.PurchaseRepository
import app.purchase.purchaseStateOf
import app.session.SessionState
import app.sync.syncStates
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.ui.App
import com.revenuecat.purchases.CustomerInfo
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import java.util.concurrent.TimeoutException

/**
 * Collector steps used by the map download, map list, account and purchase flows.
 */
internal class MapDownloadFlowCoroutine {

    // Catch handler: a timeout is passed on to the icon repository and reported as a TimeoutException.
    suspend fun awaitDownloadTimeout(
        result: Throwable,
        iconRepository: IconRepository,
        data: MapData
    ): Nothing {
        // Only a coroutine timeout is translated, and the config fetch for the map's preference id
        // runs before the TimeoutException replaces it.
        if (result is TimeoutCancellationException) {
            iconRepository.fetchConfig(data.downloadPreferenceId)
            throw TimeoutException("Error when downloading due to timeout")
        }
        // Any other error propagates unchanged, including a cancellation that is not a timeout.
        throw result
    }

    // Catch handler: a missing download falls back to the given flow, anything else is rethrown.
    suspend fun <T> retryOnNotFound(collector: FlowCollector<T>, result: Throwable, fallback: Flow<T>) {
        // The fallback's values follow whatever was already emitted, and an error thrown by the
        // fallback escapes this handler.
        when (result) {
            is DownloadNotFoundException -> collector.emitAll(fallback)
            else -> throw result
        }
    }

    suspend fun collectStates(collector: FlowCollector<Any?>, app: App) {
        val syncService = app.groupSyncService
        collector.emitAll(syncService.accountRepository.getState().syncStates().forService(syncService))
    }

    suspend fun collectMapStates(
        collector: FlowCollector<Any?>,
        ids: List<*>,
        controller: MapStateController
    ) {
        // The same id list drives selection, ordering and mapping, so all three steps see
        // identical ids.
        collector.emitAll(
            controller.store.states
                .selectFor(ids)
                .orderFor(ids)
                .mapFor(ids)
        )
    }

    // Combines six values into one result.
    suspend fun <R> emitCombined(
        collector: FlowCollector<R>,
        values: Array<Any?>,
        transform: suspend (String?, Long?, String?, String?, String?, String?) -> R
    ) {
        // Index 1 must hold a Long or null and the other indices a String or null, otherwise the
        // cast throws ClassCastException. An array shorter than six throws
        // ArrayIndexOutOfBoundsException.
        collector.emit(
            transform(
                values[0] as String?,
                values[1] as Long?,
                values[2] as String?,
                values[3] as String?,
                values[4] as String?,
                values[5] as String?
            )
        )
    }

    // Purchases are only observed for a non-blank user id.
    suspend fun emitPurchases(
        collector: FlowCollector<Any?>,
        repository: PurchaseRepository,
        userId: String?
    ) {
        // Starts empty, so a null or blank id completes at once without emitting.
        var purchases: Flow<Any?> = emptyFlow()
        if (userId != null && userId.isNotBlank()) {
            // combine waits until all five sources have emitted once, then emits again on any
            // change, using the latest value from each source.
            purchases = combine(
                repository.billing.purchases().purchaseIds(),
                repository.billing.purchaseHistory().historyIds(),
                repository.store.products().productIds(),
                repository.store.subscriptions().subscriptionIds(),
                repository.customer.customerInfo
            ) { first, second, third, fourth, info ->
                purchaseStateOf(userId, first, second, third, fourth, info)
            }
        }
        collector.emitAll(purchases)
    }

    suspend fun emitStatus(
        collector: FlowCollector<Any?>,
        repository: AccountRepository,
        state: SessionState
    ) {
        // Any state other than Active forwards an empty flow, which completes immediately.
        var states: Flow<Any?> = emptyFlow()
        if (state is SessionState.Active) {
            // distinctUntilChanged drops repeated account states before activeStates sees them.
            states = repository.getState().distinctUntilChanged().activeStates()
        }
        collector.emitAll(states)
    }

    suspend fun emitLocations(
        collector: FlowCollector<Any?>,
        repository: LocationRepository,
        names: List<*>?
    ) {
        // With no names, collectors receive exactly one null instead of nothing.
        val locations: Flow<Any?> = if (names == null) {
            flowOf(null)
        } else {
            val cityNamesSp = repository.storage.cityNamesSp
            cityNamesSp.keyFlow("pref_locations").withNames(names)
        }
        collector.emitAll(locations)
    }

    suspend fun <T, R> forwardResult(collector: FlowCollector<R>, value: T, transform: suspend (T) -> R) {
        collector.emit(transform(value))
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <A, B, C, R> emitWithArgs(
        collector: FlowCollector<R>,
        args: Array<Any?>,
        transform: suspend (A, B, C) -> R
    ) {
        // These casts are to erased type parameters and are unchecked, so a wrong element type
        // fails only where the transform uses it, not here.
        collector.emit(transform(args[0] as A, args[1] as B, args[2] as C))
    }

    suspend fun <R> emitCustomerInfo(
        collector: FlowCollector<R>,
        args: Array<Any?>,
        transform: suspend (List<*>?, List<*>?, List<*>?, List<*>?, CustomerInfo?) -> R
    ) {
        // Unlike emitWithArgs, these casts are to concrete types and fail here on a mismatched
        // element. A null element passes through as null.
        collector.emit(
            transform(
                args[0] as List<*>?,
                args[1] as List<*>?,
                args[2] as List<*>?,
                args[3] as List<*>?,
                args[4] as CustomerInfo?
            )
        )
    }
}
