package storage;

import android.content.SharedPreferences;

import to.v_2;

/**
 * Pairs shared preferences with a v_2; both fields are final.
 */
public final class PreferencesStore {

    public final SharedPreferences preferences;

    public final v_2 store;

    public PreferencesStore(SharedPreferences sharedPreferences, v_2 coroutineDispatcher) {
        this.preferences = sharedPreferences;
        this.store = coroutineDispatcher;
    }
}
