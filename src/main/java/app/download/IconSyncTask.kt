/*
 * Turns a custom-icon download and several callback APIs into suspend steps and flows.
 * fetchAndCache is the main path: it downloads url into target through the store's config and
 * throttles progress. Once the file exists it sets the store's "_custom" flag for cacheKey, then
 * publishes progress, or the failure that ended the run, to source as Result values. setupStyle
 * and watchLayout wrap listeners and remove them when collection ends. buildGroups folds DataStore
 * migrations into one value.
 */
package app.download

import android.app.Activity
import android.content.SharedPreferences
import androidx.core.util.Consumer
import androidx.datastore.core.DataMigration
import androidx.window.layout.WindowBackend
import androidx.window.layout.WindowLayoutInfo
import app.flow2.Result
import app.map.LifecycleCoordinatorDeps
import app.flow2.LootIconStyleListener
import app.util.asResult
import com.galvovel.izurvive.domain.model.MapState
import java.io.File
import java.util.concurrent.Executor
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.sync.withLock

internal class IconSyncTask(
    private val store: CustomIconStore,
    private val url: String,
    private val target: File,
    private val cacheKey: String,
    private val source: MutableSharedFlow<Result>,
) {
    /**
     * Emits the preferred loot icon style now and on every change of the preference,
     * until the collector goes away.
     */
    fun <E : Enum<E>, T> setupStyle(
        sync: SharedPreferences,
        groupTitle: (Int) -> T,
        itemName: (E) -> Int,
        defaultStyle: E,
    ): Flow<T> = callbackFlow {
        // The listener gets this producer scope so it can send later styles. It is registered
        // before the current value is read, so a change right after the read is still delivered.
        val listener = LootIconStyleListener(this, groupTitle, sync, itemName, defaultStyle)
        sync.registerOnSharedPreferenceChangeListener(listener)
        // A missing preference falls back to the int that itemName gives for defaultStyle.
        val current = sync.getInt("pref_loot_icon_style", itemName(defaultStyle))
        val stored = groupTitle(current)
        // trySend does not suspend; the first value waits in the callbackFlow buffer until the
        // collector takes it.
        trySend(stored)
        // awaitClose keeps the producer open until the collector cancels. Without it, callbackFlow
        // fails once the block returns.
        awaitClose {
            sync.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

    /** Runs every migration that applies and queues its clean-up; returns the migrated data. */
    suspend fun <T> buildGroups(
        migrations: List<DataMigration<T>>,
        cleanUps: MutableList<suspend () -> Unit>,
        startingData: T,
    ): T {
        var data = startingData
        for (migration in migrations) {
            // Migrations run in list order, and each one sees the data left by the earlier ones.
            // For example, with two migrations where only the second applies, cleanUps gains one
            // entry. The clean-up is queued before migrate runs, so it stays queued even if
            // migrate throws.
            if (migration.shouldMigrate(data)) {
                cleanUps.add { migration.cleanUp() }
                data = migration.migrate(data)
            }
        }
        return data
    }

    /** Forwards layout changes of [activity]; the callback is removed when collection ends. */
    fun watchLayout(backend: WindowBackend, activity: Activity): Flow<WindowLayoutInfo> = flow {
        // A full buffer drops its oldest entry, so trySend never fails for lack of space. A burst
        // of 15 layouts keeps only the last 10.
        val channel = Channel<WindowLayoutInfo>(
            capacity = 10,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
        val listener = Consumer<WindowLayoutInfo> { info -> channel.trySend(info) }
        // This executor runs the callback inline on whatever thread the backend calls it from.
        backend.registerLayoutChangeCallback(activity, Executor { it.run() }, listener)
        try {
            for (info in channel) {
                emit(info)
            }
        } finally {
            // The channel is never closed, so the loop ends only through cancellation or an
            // exception. The finally block still removes the callback in both cases.
            backend.unregisterLayoutChangeCallback(listener)
        }
    }

    /**
     * The emit runs under the coordinator's mutex. If it suspends, the lock stays held and other
     * users of that mutex wait.
     */
    suspend fun seedSeasonEntries(coordinator: LifecycleCoordinatorDeps, state: MapState) {
        coordinator.mutex.withLock {
            coordinator.mapStates.emit(state)
        }
    }

    /**
     * Downloads [url] into [target], sampling progress once a second, and forwards the
     * results, or the failure that ended the download, to [source].
     */
    @OptIn(FlowPreview::class)
    suspend fun fetchAndCache() {
        // sample passes at most one value per second. onStart and sample sit above flowOn, so they
        // run on the config's dispatcher, while the onCompletion steps run in the caller's
        // context. The completion steps run in order: the flag is set, then 100 is emitted, then
        // asResult wraps the values, then mapFailure reports a non-null cause.
        val downloader = store.config
        downloader
            .download(url, target)
            .sample(1000.milliseconds)
            .onStart { emit(0) }
            .flowOn(downloader.dispatcher)
            .onCompletion { cause ->
                if (cause == null && target.exists()) {
                    // The flag is written only after a normal completion with the file present.
                    // Its key follows the same "${id}_custom" form that isCustom and purgeOverride
                    // use.
                    store.prefs.edit().putBoolean("${cacheKey}_custom", true).apply()
                }
            }
            .onCompletion { cause -> if (cause == null) emit(100) }
            .asResult()
            .onCompletion { cause -> SessionErrorHandler.mapFailure(source, cause) }
            .collect { source.emit(it) }
    }
}
