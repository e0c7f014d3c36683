/*
 * Forwards a string preference to sink each time its key changes, using defaultValue when the key
 * has no stored value.
 */
package app.flow2;

import android.content.SharedPreferences;

public final class StringPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final String key;
    public final vo.w_2 sink;
    public final SharedPreferences preferences;
    public final String defaultValue;

    public StringPreferenceListener(String key, vo.w_2 sink, SharedPreferences preferences, String defaultValue) {
        this.key = key;
        this.sink = sink;
        this.preferences = preferences;
        this.defaultValue = defaultValue;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String changedKey) {
        String key = this.key;
        // A null changedKey never matches; the value is read from the preferences field, not the
        // callback argument.
        if (key.equals(changedKey)) {
            ((vo.v_2) this.sink).q(this.preferences.getString(key, this.defaultValue));
        }
    }
}
