package storage;

import android.content.SharedPreferences;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Pairs shared preferences with a coroutine dispatcher; both fields are final.
 */
public final class PreferencesStore {

    public final SharedPreferences preferences;

    public final CoroutineDispatcher dispatcher;

    public PreferencesStore(SharedPreferences sharedPreferences, CoroutineDispatcher coroutineDispatcher) {
        this.preferences = sharedPreferences;
        this.dispatcher = coroutineDispatcher;
    }
}
