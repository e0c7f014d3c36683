/*
 * A property delegate that reads and writes a nullable string in SharedPreferences.
 */
package com.galvovel.izurvive.data

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StringPreference(
    private val preferences: SharedPreferences,
    private val name: String,
    private val defaultValue: String?,
) : ReadWriteProperty<Any, String?> {

    /**
     * A missing key reads as defaultValue.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): String? =
        preferences.getString(name, defaultValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        preferences.edit {
            // In SharedPreferences, putting null removes the key, so the next read returns
            // defaultValue rather than null. edit applies asynchronously.
            putString(name, value)
        }
    }
}
