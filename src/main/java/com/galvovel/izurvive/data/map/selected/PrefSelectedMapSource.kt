/*
 * Keeps the selected map id in SharedPreferences and exposes it as one stream shared by all
 * subscribers. A change listener is registered while the stream is subscribed. Changes to other
 * keys are dropped, and each remaining change triggers a fresh read of the stored id.
 */
package com.galvovel.izurvive.data.map.selected

import android.content.SharedPreferences
import com.galvovel.izurvive.util.Optional
import com.jakewharton.rx.ReplayingShare
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class PrefSelectedMapSource(private val preferences: SharedPreferences) {
    private val keyChanges = Observable.create<String> { this.registerListener(it) }
            .filter(this::isMapKey)

    private fun registerListener(emitter: ObservableEmitter<String>) {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener({ sharedPreferences, key -> this.emitChange(emitter, sharedPreferences, key) })
        // Disposing the stream unregisters the listener.
        emitter.setCancellable { unregisterListener(listener) }
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    private fun emitChange(emitter: ObservableEmitter<String>, sharedPreferences: SharedPreferences, key: String) {
        emitter.onNext(key)
    }

    private fun unregisterListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    private fun isMapKey(key: String): Boolean {
        return KEY_MAP == key
    }
    /**
     * This must stay below keyChanges, which has to be initialized first. startWith makes one read
     * on subscription, and ReplayingShare replays the latest Optional to late subscribers.
     */
    val valueObservable = keyChanges.startWith(KEY_MAP).map(this::readMapId).compose<Optional<String>>(ReplayingShare.instance<Optional<String>>())

    fun saveMapId(mapId: Optional<String>): Completable {
        // Nothing is written until the Completable is subscribed.
        return Completable.fromCallable { writeMapId(mapId) }
    }
    private fun writeMapId(mapId: Optional<String>) {
        preferences.edit()
                .putString(KEY_MAP, mapId.value)
                .apply()
    }
    private fun readMapId(keys: String) : Optional<String> {
        return Optional(preferences.getString(KEY_MAP, null))
    }
    companion object {
        private const val KEY_MAP = "MAP_PREFERENCE"
    }

}
