/*
 * Pushes the loot icon style into sink whenever that preference changes: the stored int, or a
 * default computed from styleKey, is passed through transform and handed to sink.q.
 */
package app.flow2;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function1;

public final class LootIconStyleListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final vo.w_2 sink;
    public final Function1 transform;
    public final SharedPreferences preferences;
    public final Function1 defaultValueFn;
    public final Enum styleKey;

    public LootIconStyleListener(vo.w_2 sink, Function1 transform, SharedPreferences preferences, Function1 defaultValueFn, Enum styleKey) {
        this.sink = sink;
        this.transform = transform;
        this.preferences = preferences;
        this.defaultValueFn = defaultValueFn;
        this.styleKey = styleKey;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key fails the match. The value is read from the preferences field, not from the
        // callback's sharedPreferences argument.
        if ("pref_loot_icon_style".equals(key)) {
            ((vo.v_2) this.sink).q(this.transform.invoke(Integer.valueOf(this.preferences.getInt("pref_loot_icon_style", ((Number) this.defaultValueFn.invoke(this.styleKey)).intValue()))));
        }
    }
}
