/*
 * Turns SharedPreferences entries into streams: each extension registers a change listener, emits
 * the re-read value whenever the watched key changes, may emit the current value once right after
 * registering, and unregisters the listener when the consumer stops. The Flow variants use
 * callbackFlow and end in awaitClose. The Observable variants use Observable.create with a
 * cancellable. The Long, enum and String variants also map the stored value before emitting it.
 */
package com.galvovel.izurvive.data

import android.content.SharedPreferences
import com.galvovel.izurvive.util.Optional
import io.reactivex.Observable
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun SharedPreferences.observeBoolean(key: String, defaultValue: Boolean, emitInitialValue: Boolean): Flow<Boolean> {
    // trySend never suspends, so it can be called from inside the listener callback; a value the
    // channel cannot buffer is dropped instead of blocking the caller.
    return callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            if (key == changedKey) {
                trySend(getBoolean(key, defaultValue))
            }
        }

        // The listener is registered before the initial read, so a change landing between the two
        // is still delivered, at worst as a repeated value.
        registerOnSharedPreferenceChangeListener(listener)

        if (emitInitialValue) { trySend(getBoolean(key, defaultValue)) }

        // awaitClose suspends until the collector cancels or the channel closes, and its lambda
        // keeps the listener referenced while the flow is active.
        awaitClose {
            unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}

fun SharedPreferences.observeBooleanChanges(key: String,
                                            defaultValue: Boolean,
                                            emitInitialValue: Boolean
): Observable<Boolean> = Observable.create { emitter ->
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, changedKey ->
        if (key == changedKey) {
            emitter.onNext(sharedPreferences.getBoolean(key, defaultValue))
        }
    }
    // The cancellable is set before registering, so disposing at any later point removes the
    // listener.
    emitter.setCancellable { unregisterOnSharedPreferenceChangeListener(listener) }
    registerOnSharedPreferenceChangeListener(listener)
    if (emitInitialValue) { emitter.onNext(getBoolean(key, defaultValue)) }
}

// A stored value equal to nullValue is emitted as null.
fun SharedPreferences.observeLong(key: String, defaultValue: Long, nullValue: Long, emitInitialValue: Boolean): Flow<Long?> {
    return callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            if (key == changedKey) {
                // Example: with nullValue -1L, a stored -1 is emitted as null, and so is a missing
                // key when defaultValue is also -1; a stored 5 is emitted as 5.
                val value = getLong(key, defaultValue)
                if (value == nullValue) trySend(null)
                else trySend(value)
            }
        }

        registerOnSharedPreferenceChangeListener(listener)

        if (emitInitialValue) {
            val value = getLong(key, defaultValue)
            if (value == nullValue) trySend(null)
            else trySend(value)
        }

        awaitClose {
            unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}

fun SharedPreferences.observeFloat(key: String, defaultValue: Float, emitInitialValue: Boolean): Flow<Float> {
    return callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            if (key == changedKey) {
                val value = getFloat(key, defaultValue)
                trySend(value)
            }
        }

        registerOnSharedPreferenceChangeListener(listener)

        if (emitInitialValue) {
            val value = getFloat(key, defaultValue)
            trySend(value)
        }

        awaitClose {
            unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}

fun <T : Enum<T>> SharedPreferences.observeEnum(key: String,
                                                defaultValue: T,
                                                emitInitialValue: Boolean,
                                                fromEnum: (T) -> Int,
                                                toEnum: (Int) -> T
): Flow<T> {
    return callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            if (key == changedKey) {
                // The default enum is turned into its int form so that getInt can fall back to it;
                // toEnum must handle every int that may be stored under the key.
                trySend(toEnum(getInt(key, fromEnum(defaultValue))))
            }
        }

        registerOnSharedPreferenceChangeListener(listener)

        if (emitInitialValue) {
            trySend(toEnum(getInt(key, fromEnum(defaultValue))))
        }

        awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
    }
}

fun SharedPreferences.observeString(key: String, defaultValue: String?, emitInitialValue: Boolean): Flow<String?> {
    return callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            if (key == changedKey) {
                trySend(getString(key, defaultValue))
            }
        }

        registerOnSharedPreferenceChangeListener(listener)

        if (emitInitialValue) { trySend(getString(key, defaultValue)) }

        awaitClose {
            unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}

fun SharedPreferences.observeStringChanges(
    key: String, defaultValue: String?, emitInitialValue: Boolean
): Observable<Optional<String>> = Observable.create { emitter ->
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, changedKey ->
        if (key == changedKey) {
            // RxJava does not accept null items, so the possibly-null string is wrapped in
            // Optional instead of being emitted directly.
            emitter.onNext(Optional(sharedPreferences.getString(key, defaultValue)))
        }
    }
    emitter.setCancellable { unregisterOnSharedPreferenceChangeListener(listener) }
    registerOnSharedPreferenceChangeListener(listener)
    if (emitInitialValue) { emitter.onNext(Optional(getString(key, defaultValue))) }
}
