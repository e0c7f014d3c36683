/*
 * Turns one SharedPreferences key into a channel stream of values. Each helper registers a
 * PreferenceListener first, then sends the current value, then suspends in awaitClose until the
 * channel closes. At that point a ListenerUnregisterTask runs to remove the listener. Registering
 * before reading means a change made just after the read is still delivered.
 */
package app.flow2

import android.content.SharedPreferences
import app.listeners.ListenerUnregisterTask
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<Any?>.booleanPreferenceFlow(
    preferences: SharedPreferences,
    key: String
) {
    val listener = PreferenceListener(key, this, preferences, 0)
    preferences.registerOnSharedPreferenceChangeListener(listener)
    // A key that has never been set reads as true.
    val b1 = preferences.getBoolean(key, true)
    // trySend does not suspend, and its result is ignored, so a value the channel cannot accept is
    // dropped.
    trySend(b1)
    awaitClose(
        ListenerUnregisterTask(
            14,
            preferences,
            listener,
        )
    )
}

suspend fun ProducerScope<Any?>.floatPreferenceFlow(
    preferences: SharedPreferences,
    key: String
) {
    val listener = PreferenceListener(key, this, preferences, 1)
    preferences.registerOnSharedPreferenceChangeListener(listener)
    // A key that has never been set reads as 1.0f.
    val f = preferences.getFloat(key, 1.0f)
    trySend(f)
    awaitClose(
        ListenerUnregisterTask(
            16,
            preferences,
            listener,
        )
    )
}

suspend fun ProducerScope<Any?>.longPreferenceFlow(
    preferences: SharedPreferences,
    key: String
) {
    val listener = PreferenceListener(key, preferences, this)
    preferences.registerOnSharedPreferenceChangeListener(listener)
    val l = preferences.getLong(key, -1L)
    // -1 means the key is missing, and it is sent as null, so a stored value of -1 also arrives as
    // null.
    if (l == -1L) {
        trySend(null)
    } else {
        trySend(l)
    }
    awaitClose(
        ListenerUnregisterTask(
            17,
            preferences,
            listener
        )
    )
}
