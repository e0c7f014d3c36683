/*
 * Persists the last used group as a string preference under the key pref_last_used_group in the
 * default shared preferences. Reads fall back to null when the preference is unset.
 */
package com.galvovel.izurvive.data.group

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.galvovel.izurvive.data.StringPreference

class LastUsedGroupStorage(context: Context) {

    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private var storedLastUsedGroup by StringPreference(prefs, "pref_last_used_group", null)

    fun getLastUsedGroup() = storedLastUsedGroup

    fun setLastUsedGroup(lastUsedGroup: String?) {
        this.storedLastUsedGroup = lastUsedGroup
    }

    companion object
}
