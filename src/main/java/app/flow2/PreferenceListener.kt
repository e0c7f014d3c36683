/*
 * Listens for preference changes, re-reads one key and sends its new value into a producer
 * channel. The reader is chosen by kind.
 */
package app.flow2

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope

// kind: 0 = Boolean preference, 1 = Float preference, otherwise Long preference (-1 means no value)
class PreferenceListener(
    val key: String,
    val emitter: ProducerScope<Any?>,
    val preferences: SharedPreferences,
    val kind: Int,
) : SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Swapping the order of the last two arguments selects this constructor, which fixes kind at 2
     * (Long), as longPreferenceFlow uses.
     */
    constructor(key: String, preferences: SharedPreferences, emitter: ProducerScope<Any?>) :
        this(key, emitter, preferences, 2)

    /**
     * Reads from the captured preferences and ignores the sharedPreferences argument. Changes to
     * other keys are skipped, and since key is non-null, a null changedKey never matches.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, changedKey: String?) {
        when (kind) {
            0 -> {
                if (key == changedKey) {
                    val value = preferences.getBoolean(key, true)
                    emitter.trySend(value)
                }
            }

            1 -> {
                if (key == changedKey) {
                    val value = preferences.getFloat(key, 1.0f)
                    emitter.trySend(value)
                }
            }

            else -> {
                if (key == changedKey) {
                    // Uses the same -1 sentinel as longPreferenceFlow, so an unset key or a stored
                    // -1 both send null.
                    val value = preferences.getLong(key, -1L)
                    if (value == -1L) {
                        emitter.trySend(null)
                    } else {
                        emitter.trySend(value)
                    }
                }
            }
        }
    }
}
